/*
 * Keeps a per-network cache of recommended apps, storing each app's JSON, its app id as text and
 * its portal type. replaceAll clears the current network's rows and bulk-inserts the list.
 * insertIfAbsent adds one app only when no row has its id, and rows can also be deleted by portal
 * type or by app id. Reads return all apps, their ids, or one app by id, and every statement
 * filters on the network captured from CurrentUser in the constructor. The delete methods run
 * under DbManager.LOCK.
 */
package com.melvenix.android.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melvenix.android.database.FeedCacheTable;
import com.melvenix.android.database.Column.ColumnType;
import com.melvenix.android.database.SqlTable;
import com.melvenix.android.database.TableColumns;
import com.dornemex.eas.eclite.model.AppInfo;
import com.dornemex.eas.eclite.model.CurrentUser;

import java.util.ArrayList;
import java.util.List;

public class PortalRecommendDao extends BaseDao{

    public static final class PortalModelTable implements
            TableColumns {
    	
    	private PortalModelTable() {
    	}
    	
    	public static final String tableName = "recommend_portalmodel";
    	
    	public static final String portalTypeColumn = "portal_type";
    	
        public static final SqlTable SCHEMA = new FeedCacheTable(tableName)
    	.addColumn(portalTypeColumn, ColumnType.INTEGER);
    	 
    }
	
	public PortalRecommendDao(String category) {
		super(category);
        network = CurrentUser.get().open_eid;
	}
    
	private ContentValues toContentValues(AppInfo appInfo){
        ContentValues values = new ContentValues();
        values.put("network", network);
        values.put("category", mCategory);
        values.put("json", appInfo.toJson());
        // The id is stored as text, and queryById and deleteById bind it the same way, so app id
        // 42 matches as "42".
        values.put("id", String.valueOf(appInfo.getAppId()));
        values.put(PortalModelTable.portalTypeColumn, appInfo.getPortalType());
		return values;
	}
	@Override
	public void replaceAll(List listData) {
        // The delete runs before the empty check, so a null or empty list clears the network's
        // rows.
        this.deleteAll();
        if (listData == null || listData.size() == 0) {
            return;
        }
        List<AppInfo> list = (List<AppInfo>) listData;
        ArrayList<ContentValues> array = new ArrayList<ContentValues>();
        for (AppInfo org : list) {
            array.add(toContentValues(org));
        }
        ContentValues[] values = new ContentValues[array.size()];
        bulkInsert(PortalModelTable.tableName, array.toArray(values));
	}
	
	
	 /**
	  * Each row of the network becomes one entry through AppInfo.fromIdCursor. The list is empty
	  * when there are no rows.
	  */
	 public ArrayList<String> getIds() {
	        ArrayList<String> list = new ArrayList<String>();
	        Cursor cursor = query(PortalModelTable.tableName, null, "network=?", new String[] {network}, null);
	        if (cursor != null && cursor.getCount() > 0) {
	            while (cursor.moveToNext()) {
	                list.add(AppInfo.fromIdCursor(cursor));
	            }
	        }
	        cursor.close();
	        return list;
	    }

	@Override
	public int deleteAll() {
        synchronized (DbManager.LOCK) {
            SQLiteDatabase db = DbManager.getInstance().getWritableDatabase();
            // SCHEMA.createTable runs on the database before the delete, as in DepartmentModelDao.
            PortalModelTable.SCHEMA.createTable(db);
            return db.delete(PortalModelTable.tableName, "network=?", new String[] { network });
        }
	}

	public ArrayList<AppInfo> getAll() {
        ArrayList<AppInfo> list = new ArrayList<AppInfo>();
        Cursor cursor = query(PortalModelTable.tableName, null, "network=?", new String[] { network }, null);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                list.add(AppInfo.fromCursor(cursor));
            }
        }
        cursor.close();
        return list;
	}

	/**
	 * An existing row with the same id is left as it is, not updated, even if the app's other
	 * fields differ. For example, if id 42 is stored, nothing is written.
	 */
	public void insertIfAbsent(AppInfo app) {
		String id = String.valueOf(app.getAppId());
		ContentValues values = toContentValues(app);
        if (queryById(id) == null) {
        	insertOne(PortalModelTable.tableName, values);
        }
	}

	/**
	 * portalType is bound as text, but SQLite applies the INTEGER column's affinity in the
	 * comparison, so "3" matches a stored 3. Unlike deleteAll, this does not run createTable
	 * first.
	 */
	public int deleteByPortalType(int portalType) {
        synchronized (DbManager.LOCK) {
            SQLiteDatabase db = DbManager.getInstance().getWritableDatabase();
            int delete = db.delete(PortalModelTable.tableName,
            		"network=? AND " + PortalModelTable.portalTypeColumn + "=?", new String[] {network, String.valueOf(portalType)});
            return delete;
        }
	}

	/**
	 * Removes only this network's row for the app's id and returns the number of rows deleted.
	 */
	public int deleteById(AppInfo app) {
        synchronized (DbManager.LOCK) {
            SQLiteDatabase db = DbManager.getInstance().getWritableDatabase();
            int delete = db.delete(PortalModelTable.tableName,
                    "network=? AND id=?", new String[] {network, String.valueOf(app.getAppId())});
            return delete;
        }
	}

	@Override
	public Object findById(String id) {
		return this.queryById(id);
	}
	
	/**
	 * Takes the first matching row, or returns null when none exists. No order is given.
	 */
	public AppInfo queryById(String id) {
		
		Cursor cursor = query(PortalModelTable.tableName, null, "network=? AND id=?", new String[] { network, id }, null);
        AppInfo app = null;
        if (cursor != null && cursor.moveToFirst()) {
            app = AppInfo.fromCursor(cursor);
        }
        cursor.close();
        return app;
	}

}
