/*
 * Caches portal app entries (AppInfo) in the portalmodel table, one row per app id within the
 * current network and category. Each row holds the full app as JSON plus sort, type and name
 * columns. Writes go through toValues and either batch-insert new rows or update existing ones
 * matched on network, category and id. getApp is the existence check that replaceAll, saveAll and
 * save run before choosing between the two. Reads return AppInfo objects, getAll in seq order,
 * while getNextSeq and updateOrder maintain that order, and deletes hold DbManager.LOCK and go
 * straight to the writable database.
 */
package com.melvenix.android.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.database.Column;
import com.melvenix.android.database.FeedCacheTable;
import com.melvenix.android.database.SqlTable;
import com.melvenix.android.database.TableColumns;
import com.melvenix.android.util.DebugLog;
import com.melvenix.android.util.StringUtils2;
import com.dornemex.eas.eclite.model.AppInfo;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.dornemex.eas.eclite.ui.utils.PackageChecker;

import java.util.ArrayList;
import java.util.List;

public class PortalAppDao extends BaseDao {
	
	/**
	 * The network set by the base class is overwritten with the current user's open_eid, so the
	 * network column written and filtered below holds that value, not networkId.
	 */
	public PortalAppDao(String networkId) {
		super(networkId);
		CurrentUser user = CurrentUser.get();
		this.network = user.open_eid;
	}
	
	public static final class PortalAppColumns implements TableColumns {
	    private PortalAppColumns() {
	    }
	
	    public static final String TABLE_NAME = "portalmodel";

        public static final String PORTAL_TYPE_COLUMN = "portal_type";
        
        public static final String APPACTION_MODE_COLUMN = "appaction_mode";
	    
	    public static final String SEQ = "seq";
	    
	    public static final String APP_NAME_COLUMN = "appName";
        
        public static final String APP_TYPE_COLUMN = "appType";

	    /**
	     * Adds portal type, action mode, seq, name and app type to the shared feed-cache columns;
	     * seq is the column getAll sorts on and getNextSeq reads.
	     */
	    public static final SqlTable SCHEMA = new FeedCacheTable(TABLE_NAME)
        .addColumn(PORTAL_TYPE_COLUMN, Column.ColumnType.INTEGER)
        .addColumn(APPACTION_MODE_COLUMN, Column.ColumnType.INTEGER)
        .addColumn(SEQ, Column.ColumnType.INTEGER)
        .addColumn(APP_NAME_COLUMN, Column.ColumnType.TEXT)
        .addColumn(APP_TYPE_COLUMN, Column.ColumnType.INTEGER);
	
	}
	
	/**
	 * Builds one row from the scope columns of this DAO, the string form of getAppId as id, the
	 * whole app as JSON, and copies of the fields that queries filter or sort on.
	 */
	private ContentValues toValues(AppInfo app) {
		ContentValues values = new ContentValues();
		values.put("network", network);
		values.put("category", mCategory);
		values.put("json", app.toJson());
		values.put("id", String.valueOf(app.getAppId()));
        values.put(PortalAppColumns.PORTAL_TYPE_COLUMN, app.getPortalType());
        values.put(PortalAppColumns.APPACTION_MODE_COLUMN, app.getAppActionMode());
        values.put(PortalAppColumns.APP_TYPE_COLUMN, app.getAppType());
        values.put(PortalAppColumns.SEQ, app.seq);
        values.put(PortalAppColumns.APP_NAME_COLUMN, app.getAppName());
		return values;
	}

	/**
	 * Upserts each app, but inserts only those whose package name is non-empty and installed on
	 * the device; stored apps are updated whatever their install state, their logo is dropped from
	 * the image cache, and stored rows missing from the list are left as they are. Updates run one
	 * by one inside the loop while inserts are collected and sent in one bulkInsert at the end, so
	 * an id that is not yet stored and appears twice in values is queued twice.
	 */
	@Override
	public void replaceAll(List values) {
		ArrayList<ContentValues> valuesList = new ArrayList<ContentValues>();
		
        for(AppInfo app : (List<AppInfo>) values) {
        	AppInfo old = getApp(String.valueOf(app.getAppId()));
        	ContentValues cv = toValues(app);
        	
        	if(old == null) {
        		//add if not exist
        		if(!StringUtils2.isEmpty(app.getPackageName()) && PackageChecker.getInstance(EContactApplication.getInstance().getApplicationContext())
                        .isInstalled(app.getPackageName()))
        		{
        			valuesList.add(cv);
        		}
        	}else {
        		 //app被更新，移除缓存
                ImageLoaderUtils.removeCache(app.getAppLogo());
        		 update(PortalAppColumns.TABLE_NAME, cv,
        				 "network=? AND category=? AND id=?",
							new String[] { network, mCategory, old.getAppId() });
        	}
        }
        bulkInsert(PortalAppColumns.TABLE_NAME,valuesList.toArray(new ContentValues[valuesList.size()]));
        DebugLog.logWithTag("PortalAppResponse","" + values.size());
	}

    /**
     * Works like replaceAll but with no install check, so every new app is inserted, and the logo
     * image cache is cleared for every app, new or stored.
     */
    public void saveAll(List values) {
		ArrayList<ContentValues> valuesList = new ArrayList<ContentValues>();
		
        for(AppInfo app : (List<AppInfo>) values) {
        	AppInfo old = getApp(String.valueOf(app.getAppId()));
        	ContentValues cv = toValues(app);
	   		ImageLoaderUtils.removeCache(app.getAppLogo());
        	if(old == null) {
        		valuesList.add(cv);
        	}else {
	   		   	
        		update(PortalAppColumns.TABLE_NAME, cv,
	            		"network=? AND category=? AND id=?",
				   				new String[]{network, mCategory, old.getAppId()});
        	}
        }
        bulkInsert(PortalAppColumns.TABLE_NAME,valuesList.toArray(new ContentValues[valuesList.size()]));
        DebugLog.logWithTag("PortalAppResponse","" + values.size());
	}
	
	/**
	 * True when this scope holds a row whose id is the literal 103; the cursor is only used to
	 * test for a first row.
	 */
	public boolean hasDefaultApp() {
		Cursor cursor = query(PortalAppColumns.TABLE_NAME, null, 
				"network=? AND category=? AND id=?",
			new String[] { network, mCategory, "103" }, null);
		boolean exist = false;
		if(cursor != null ) {
			exist = cursor.moveToFirst();
			cursor.close();
		}
		return exist;
	}
	
	/**
	 * Collects each row's id through AppInfo.fromIdCursor in no set order; an empty scope gives an
	 * empty list.
	 */
	public ArrayList<String>getIds() {
		ArrayList<String> ids = new ArrayList<String>();
		
		Cursor cursor = query(PortalAppColumns.TABLE_NAME, null, 
				"network=? AND category=?",
				new String[] { network, mCategory }, null);
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				ids.add(AppInfo.fromIdCursor(cursor));
			}
		}
		cursor.close();
		return ids;
	}

	/**
	 * Asks SQLite for MAX(seq) in this scope and adds one, so stored seqs 0 to 4 give 5; a null
	 * cursor or one with no first row leaves the result at 0.
	 */
	public int getNextSeq() {
		int seq = 0;
		Cursor cursor = query(PortalAppColumns.TABLE_NAME,
				new String[]{" MAX(" + PortalAppColumns.SEQ + ") "}, 
				"network=? AND category=?",
				new String[] { network, mCategory }, null);
		if (cursor != null) {
			if(cursor.moveToFirst()) {
				seq = cursor.getInt(0) + 1;
			}
			cursor.close();
		}
		return seq;
	}

	/**
	 * Deletes rows in this scope whose app type is neither 1 nor 3 and returns the count; by SQL
	 * rules a row with a NULL app type also survives, because NULL NOT IN (1,3) is not true.
	 */
	public int deleteNonSystem() {
		 synchronized (DbManager.LOCK) {
	            SQLiteDatabase db =  DbManager.getInstance().getWritableDatabase();
	            int affected = db.delete(PortalAppColumns.TABLE_NAME,
	            		"network=? AND category=? AND " + PortalAppColumns.APP_TYPE_COLUMN + " not in (1,3) ",
					new String[]{network, mCategory});
	            return affected;
	        }
	}
	
	/**
	 * Empties only this network and category; other scopes in the same table are kept.
	 */
	@Override
	public int deleteAll() {
        synchronized (DbManager.LOCK) {
            SQLiteDatabase db =  DbManager.getInstance().getWritableDatabase();
            int affected = db.delete(PortalAppColumns.TABLE_NAME,
            		"network=? AND category=?",
				new String[]{network, mCategory});
            return affected;
        }
	}
	
	/**
	 * Rows come back in ascending seq, the order that updateOrder writes.
	 */
	public ArrayList<AppInfo> getAll() {
		ArrayList<AppInfo> items = new ArrayList<AppInfo>();
		Cursor cursor = query(PortalAppColumns.TABLE_NAME, null, 
				"network=? AND category=?",
				new String[] { network, mCategory }, PortalAppColumns.SEQ + " ASC");
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				items.add(AppInfo.fromCursor(cursor));
			}
		}
		cursor.close();
		return items;
	}
	
	/**
	 * Writes each app's list index into its seq and updates its row, changing the passed objects
	 * too. Null entries and the entry whose id equals the fixed literal are skipped but still use
	 * up an index, so [A, literal, B] gives A seq 0 and B seq 2. Apps with no stored row are not
	 * inserted.
	 */
	public void updateOrder(List<AppInfo> apps) {
		for(int i = 0; i<apps.size(); i++ ) {
			AppInfo app = apps.get(i);
			if(app != null && !"添加应用".equals(app.getAppId())) {
				app.seq = i;
				ContentValues values = toValues(app);
				update(PortalAppColumns.TABLE_NAME, values,
						"network=? AND category=? AND id=?",
						new String[]{network, mCategory,app.getAppId()});
			}
		}
	}
	
	
    /**
     * Single-item upsert that inserts when getApp finds no row in scope and otherwise overwrites
     * it; unlike replaceAll it does no install check and leaves the image cache alone.
     */
    public void save(AppInfo item) {
    	String id = String.valueOf(item.getAppId());
		ContentValues values = toValues(item);
		if(getApp(id) == null) {
			insertOne(PortalAppColumns.TABLE_NAME, values);
		}else {
			update(PortalAppColumns.TABLE_NAME, values,
					"network=? AND category=? AND id=?",
					new String[]{network, mCategory, id});
		}
	}
    
    
    /**
     * Update only: when no row in this scope has the id, nothing is written.
     */
    public void update(AppInfo item) {
    	String id = String.valueOf(item.getAppId());
		ContentValues values = toValues(item);
			update(PortalAppColumns.TABLE_NAME, values,
					"network=? AND category=? AND id=?",
					new String[]{network, mCategory, id});
	}
    
    /**
     * Returns the number of rows deleted, which is 0 when the app is not stored.
     */
    public int delete(AppInfo item) {
        synchronized (DbManager.LOCK) {
            SQLiteDatabase db =  DbManager.getInstance().getWritableDatabase();
            int affected = db.delete(PortalAppColumns.TABLE_NAME,
            		"network=? AND category=? AND id=?",
            		new String[]{network, mCategory, String.valueOf(item.getAppId())});
            return affected;
        }
	}

	@Override
	public Object findById(String id) {
		return getApp(id);
	}

	/**
	 * Returns the first row matching the id in this scope, or null.
	 */
	public AppInfo getApp(String id) {
		Cursor cursor = query(PortalAppColumns.TABLE_NAME, null, 
				"network=? AND category=? AND id=?",
				new String[] { network, mCategory, id }, null);
		AppInfo app = null;

		if (cursor != null && cursor.moveToFirst()) {
			app = AppInfo.fromCursor(cursor);
		}
		cursor.close();
		return app;
	}
}
