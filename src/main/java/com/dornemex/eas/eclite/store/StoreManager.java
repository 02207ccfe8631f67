/*
 * Manages the app's SQLite database for the current data prefix, plus a static registry of entity
 * types and their columns. DbOpenHelper creates every registered table on a new database. On a
 * version change it rebuilds each table whose generated CREATE text differs from sqlite_master and
 * copies the columns the old and new tables share. getInstance builds the singleton lazily; the
 * singleton registers the built-in cache types and opens a writable and a readable handle. insert,
 * update and the deletes go through the writable handle, keyed by rid or by a caller's condition.
 */
package com.dornemex.eas.eclite.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.dornemex.eas.eclite.common.AppConfig;
import com.dornemex.eas.eclite.cache.DraftCacheItem;
import com.dornemex.eas.eclite.cache.GroupCacheItem;
import com.dornemex.eas.eclite.cache.InviteCacheItem;
import com.dornemex.eas.eclite.cache.MsgCacheItem;
import com.dornemex.eas.eclite.cache.MsgUnreadCacheItem;
import com.dornemex.eas.eclite.cache.NewColleaguesCacheItem;
import com.dornemex.eas.eclite.cache.ParticipantCacheItem;
import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.cache.PublicGroupCacheItem;
import com.dornemex.eas.eclite.cache.TodoMsgStatusCacheItem;
import com.dornemex.eas.eclite.ui.utils.AppUtils;
import com.dornemex.eas.eclite.ui.utils.DebugLog;
import com.dornemex.eas.eclite.ui.utils.StrUtils;
import com.dornemex.eas.eclite.ui.utils.ToastUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class StoreManager {

	public final static String TAG = "StoreManager";
    private static StoreManager instance;
    /**
     * Entities whose tables onCreate and onUpgrade build, in registration order. clear empties
     * this list, and each new StoreManager refills it with the built-in types.
     */
    static List< CacheEntity> tables = new ArrayList<CacheEntity>();
    /**
     * Only registerExtraTable adds here, and each entry is also added to tables.
     */
    static List< CacheEntity> extraTables = new ArrayList<CacheEntity>();
    /**
     * Passed to the base helper as the schema version for every database this class opens.
     */
    private static int DB_VERSION = 81;
    
    //store all cache table define
    static HashMap <String,String[]> tableColumns = new HashMap<String,String[]>();
    
    
    public static class DbOpenHelper extends BaseDbOpenHelper {
        
    	
        private Context context;
        
       
        public DbOpenHelper(Context context, String name, String lastPath, int version) {
            // The version argument is not used; DB_VERSION always goes to the base class, with no
            // cursor factory.
            super(context, name, lastPath, null, DB_VERSION);
            this.context = context;
        }
        
        
        /**
         * Writes through the db passed in, not the singleton's handle, and copies the returned id
         * (or -1 on failure) into obj.rid.
         */
        private void insertRow(CacheEntity obj, SQLiteDatabase db) throws Exception {
			ContentValues values = obj.getValues();
			obj.rid = db.insert(obj.getStoreName(), null, values);
		}
        
        
        
        public void insertAll(List<? extends CacheEntity> items, SQLiteDatabase db) throws Exception {
			for (CacheEntity o : items) {
				insertRow(o, db);
			}
		}


		@Override
		public void onOpen(SQLiteDatabase db) {
			super.onOpen(db);
		}
     
        /**
         * A blank create SQL stops the loop, so later tables are not created and onTablesReady is
         * not called. SQLException is logged and rethrown, so the database is not stamped as created.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
        	try {
        		String sql = null;
        		for(CacheEntity t : tables){
        			sql = t.getCreateSQL();
        			if(StrUtils.isBlankString(sql)){
        				return;
        			}
        			DebugLog.logInfoTagged(TAG, sql);
        			db.execSQL(sql);
        			
        			sql = t.getPostCreatSQL();
        			if(StrUtils.isBlankString(sql)){
        				continue;
        			}
        			DebugLog.logInfoTagged(TAG, sql);
        			db.execSQL(sql);
        		}
        		onTablesReady(context, this, db);
        	}catch(SQLException ex){
        		DebugLog.logDebugWithThrowable(TAG, "appdb create error:", ex);
        		throw ex;
        	}
        }
        
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			DebugLog.logInfoTagged(TAG, "db update  oldversion:" + oldVersion + "   newversion:" + newVersion);
			Cursor cursor = null;
			Map<String,String> ctables = new HashMap<String, String>();
			try{
				// Maps each existing table name to the CREATE text SQLite stored for it. If this
				// query fails, tables not yet read into the map count as missing.
				cursor = db.rawQuery("select name, sql from sqlite_master where type=?", new String[]{"table"});
				cursor.moveToFirst();
				for(int i=0, count=cursor.getCount(); i<count; i++) {
					ctables.put(cursor.getString(cursor.getColumnIndex("name")), cursor.getString(cursor.getColumnIndex("sql")));
					cursor.moveToNext();
				}
			} catch(Exception e){
				DebugLog.logLevelNWithThrowable(TAG, e.getMessage(), e);
			}finally{
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
			
			
			// Post-create SQL runs only for tables that were created or rebuilt in this loop.
			for(CacheEntity t : tables){
				//if table exist check if need updat by compare create sql
				boolean needCreate = false;
				if(ctables.containsKey(t.getStoreName())){
					String sql = t.getCreateSQL();
					// This is an exact text match, so any difference in the generated SQL, even in
					// column order, leads to a rebuild.
					if(sql.equals(ctables.get(t.getStoreName()))){
						DebugLog.logInfoTagged(TAG, t.getStoreName() + " not need update");
						continue;
					}
				} else {
					needCreate = true;
				}
				
				boolean isNeadReInsert = false;
				if(!needCreate){
					try{
						// Renaming keeps the old rows so the shared columns can be copied into the
						// new table.
						String sql = "ALTER TABLE "+t.getStoreName()+" RENAME TO "+t.getStoreName()+"_tmp";
						db.execSQL(sql);
						DebugLog.logInfoTagged(TAG, "move " + t.getStoreName() + " to tmptable");
						isNeadReInsert = true;
					} catch(Exception e){
						// If the rename fails, the table is dropped and its rows are lost.
						String sql = "DROP TABLE IF EXISTS "+t.getStoreName();
						DebugLog.logInfoTagged(TAG, sql);
						db.execSQL(sql);
					}
				}
				String sql = t.getCreateSQL();
				DebugLog.logInfoTagged(TAG, sql);
    			db.execSQL(sql);
    			
    			//copy data if table name exist
    			if(isNeadReInsert){
    				// Column names of the newly created table, lowercased so the match below
    				// ignores case.
    				Set <String> olds = new HashSet<String>();
    				try {
      					cursor = db.rawQuery("select * from "+t.getStoreName()+" limit 1", new String[]{});
      					cursor.moveToFirst();
    					for(String col : cursor.getColumnNames()){
    						olds.add(col.toLowerCase(Locale.US));
    					}
    				} catch(Exception e){
    					DebugLog.logLevelNWithThrowable(TAG, e.getMessage(), e);
    				}finally{
    					if (cursor != null && !cursor.isClosed()) {
    						cursor.close();
    					}
    				}
    				
    				
    				// Lists the old table's columns that the new one also has, in the old order.
    				// Example: old rid,a,b,c and new rid,a,b,d give "rid,a,b", so rid values
    				// survive.
    				String news = "";
    				try{
      					cursor = db.rawQuery("select * from "+t.getStoreName()+"_tmp limit 1", new String[]{});
      					cursor.moveToFirst();
    					for(String col : cursor.getColumnNames()){
    						String lower = col.toLowerCase(Locale.US);
    						if(olds.contains(lower)){
    							if(news.length()>0){
    								news += ",";
    							}
    							news += lower;
    						}
    					}
    				}catch(Exception e){
    					DebugLog.logLevelNWithThrowable(TAG, e.getMessage(), e);
    				}finally{
    					if (cursor != null && !cursor.isClosed()) {
    						cursor.close();
    					}
    				}
    				
    				if(news.length()>0){
    					DebugLog.logInfoTagged(TAG, "move " + t.getStoreName() + " data");
    					// With that example this becomes: insert into X (rid,a,b) select rid,a,b
    					// from X_tmp. Dropped columns are lost, and added ones are left NULL.
    					String moveSQL = "insert into "+t.getStoreName()+" ("+news+") select "+ news+" from " + t.getStoreName()+"_tmp";
    					
    					db.execSQL(moveSQL);
    				}
    				// The temporary table is dropped even when no columns were shared.
    				String dropSQL = "DROP TABLE IF EXISTS "+t.getStoreName()+"_tmp";
    				db.execSQL(dropSQL);
    				DebugLog.logInfoTagged(TAG, "DROP " + t.getStoreName() + " tmptable");
    			}
    			
    			sql = t.getPostCreatSQL();
    			if(StrUtils.isBlankString(sql)){
    				continue;
    			}
    			DebugLog.logInfoTagged(TAG, sql);
    			db.execSQL(sql);
    			
			}
			
			
			// One-off data fixes, keyed on the version being upgraded from. They run after every
			// table has its new shape.
			if(oldVersion < 34){
				String scrptSql = "update GroupCacheItem set lastChangedTime = lastMsgSendTime";
				db.execSQL(scrptSql);
			}
			if(oldVersion<36){
				AppUtils.resetCacheState();
			}
			
			if(oldVersion<55){
				String scrptSql = "update GroupCacheItem set stickFlag=10 where groupType=8";
				db.execSQL(scrptSql);
			}
			
			if(oldVersion<66){
			    try{
                    String sql = "delete from MsgCacheItem where groupId in (select groupId from GroupCacheItem where groupType=8)";
                    db.execSQL(sql);
                    String upSql = "update GroupCacheItem set lastUpdateTime='' where groupType=8";
                    db.execSQL(upSql);
                }catch (Exception e) {
                    DebugLog.logLevelNWithThrowable(TAG, e.getMessage(), e);
                }finally{
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                }
                String scrptSql = "update GroupCacheItem set stickFlag=0, status=7 where groupId='Android_PublicAccount'";
                db.execSQL(scrptSql);
			}
			
			// A database older than 66 runs both this update and the previous one, so stickFlag=5
			// and status=7 are what remain.
			if(oldVersion<67){
				String scrptSql = "update GroupCacheItem set stickFlag=5, status=7 where groupId='Android_PublicAccount'";
				db.execSQL(scrptSql);
			}
			
			onTablesReady(context, this, db);
        }


    }

 /**
  * Both handles come from dbHelper. close and reset set them to null, and ensureDatabases reopens
  * them.
  */
 private SQLiteDatabase writableDb,readableDb;
 private String dbName = "appdb";
 private String dbPrefix = "";
 private DbOpenHelper dbHelper;

 // Hook run after the tables have been created or upgraded
 protected static void onTablesReady(Context ctx, DbOpenHelper helper, SQLiteDatabase db){}
 
 /**
  * dbName is fixed to "xt" and the prefix comes from AppConfig; reset compares that prefix to
  * decide whether to keep this instance.
  */
 private StoreManager(Context context) {
	 dbName 	= "xt";
	 dbPrefix 	= AppConfig.getDbPrefix();
	 clear();
	 registerTables( DraftCacheItem.DUMY,
			 GroupCacheItem.DUMY,
			 MsgCacheItem.DUMY,
			 ParticipantCacheItem.DUMY,
			 PersonCacheItem.DUMY,
			 InviteCacheItem.DUMY, 
			 PublicGroupCacheItem.DUMY,
			 NewColleaguesCacheItem.DUMY,
			 TodoMsgStatusCacheItem.DUMY,
			 MsgUnreadCacheItem.DUMY
	);
	 // The databases are opened here, before init registers its own tables. So any create or
	 // upgrade this open performs sees only the built-in types.
	 createHelper(context);
	 ensureDatabases();
 }


 
 /**
  * Builds a new singleton, then adds args to the registry.
  */
 public static void init(Context context, CacheEntity... args){
	 instance = new StoreManager(context);
	 registerTables(args);
 }
 /**
  * Registering the same type twice adds it to tables twice and replaces its column entry.
  */
 public static void registerTable(CacheEntity table) {
	 tableColumns.put(table.getStoreName(), table.genCOLS());
	 tables.add(table);
    }

 /**
  * filter is a raw WHERE clause with no bound arguments; null deletes every row in the table.
  */
 public static void deleteByCondition(CacheEntity obj, String filter) {
	 StoreManager session = StoreManager.getInstance();
	 session.writableDb.delete(obj.getStoreName(), filter, null);
    }

 public static void registerTables( CacheEntity... tables ) {
	 for( CacheEntity table : tables )
		 registerTable( table );
 }

 /**
  * The lock guards only creation. The context comes from ToastUtils2.
  */
 public static StoreManager getInstance(){
	 synchronized( StoreManager.class ){
		 if( instance == null ){
			 instance = new StoreManager(ToastUtils2.getAppContext());
		 }
	 }
	 return instance;
 }

  /**
   * The app's database; same as getWritableDatabase.
   */
  public static SQLiteDatabase getDatabase(){
	return getWritableDatabase();
  }

  public static SQLiteDatabase getWritableDatabase(){
	return StoreManager.getInstance().getWritable();
  }



 /**
  * Opens only the handles that are null, so after close or reset has cleared them, the next call
  * reopens them through dbHelper.
  */
 private void ensureDatabases(){
	 if(writableDb == null){
		 writableDb = dbHelper.getWritableDatabase();
	 }
	 if(readableDb == null){
		 readableDb = dbHelper.getReadableDatabase();
	 }
 }


 public static void registerExtraTable(CacheEntity dataCache) {
	 extraTables.add(dataCache);
	 registerTable(dataCache);
	}

 /**
  * Same as CacheEntity.store: rid becomes the new row id, or -1 if SQLiteDatabase.insert fails.
  */
 public static void insert(CacheEntity obj) throws Exception {
	 StoreManager store = StoreManager.getInstance();
	 ContentValues values = obj.getValues();
	 obj.rid = store.writableDb.insert(obj.getStoreName(), null, values);
 }


 /**
  * Calling close() on the new object has no open handles to release, but it does null the static
  * instance. Callers assign the new object after the constructor returns.
  */
 private void createHelper(Context context){

     dbHelper = new DbOpenHelper(context, dbPrefix, dbName, DB_VERSION);
     close();
     ensureDatabases();
 }

 /**
  * Clears only the static registries; open databases and the singleton are left as they are.
  */
 public static void clear(){
	 tableColumns.clear();
	 tables.clear();
	 extraTables.clear();
 }


 /**
  * Matches on the entity's rid. AUTOINCREMENT ids are positive, so an entity still at -1 updates
  * no row.
  */
 public static void update(CacheEntity obj) throws Exception{
	 StoreManager session = StoreManager.getInstance();
	 ContentValues values = obj.getValues();
	 session.writableDb.update(obj.getStoreName(), values, "rid="+obj.rid, null);
 }


 public static void delete(CacheEntity obj) throws Exception{
	 StoreManager session = StoreManager.getInstance();
	 session.writableDb.delete(obj.getStoreName(), "rid="+obj.rid, null);
 }


 /**
  * Empties the entity's whole table; the entity supplies only the table name.
  */
 public static void deleteAll(CacheEntity obj) throws Exception{
	 getInstance().writableDb.delete(obj.getStoreName(), null, null);
 }

 /**
  * Returns null for a name that was never registered.
  */
 public static String[] getColumns(String tableName) {
	 return tableColumns.get(tableName);
 }

 /**
  * The next getInstance() reopens the database and re-registers only the built-in tables. Extra
  * tables must be registered again. The signed-in user's database, when it is the one open (a
  * renewed session), stays open: closing it would break the loaders and transactions running on it.
  */
 public static void reset(){
     // A null instance skips the prefix check. Otherwise both handles of the old instance are
     // closed before it is dropped.
     if(instance!=null && instance.dbPrefix.equals(AppConfig.getDbPrefix())){
         return;
     }
     if(instance!=null){
         if(instance.writableDb != null && instance.writableDb.isOpen()){
             instance.writableDb.close();
             instance.writableDb = null;
         }
         if(instance.readableDb != null && instance.readableDb.isOpen()){
             instance.readableDb.close();
             instance.readableDb = null;
         }
     }
     instance = null;
 }


 /**
  * Reopens the handle first if close or reset set it to null.
  */
 public SQLiteDatabase getWritable(){
	 ensureDatabases();
	 return writableDb;
 }

 
 public SQLiteDatabase getReadable(){
	 ensureDatabases();
	 return readableDb;
 }


 /**
  * Also drops the singleton, so the next getInstance builds a new StoreManager. This object can
  * still reopen its handles through getWritable.
  */
 public void close(){
     if(writableDb != null && writableDb.isOpen()){
         writableDb.close();
         writableDb = null;
     }
     if(readableDb != null && readableDb.isOpen()){
         readableDb.close();
         readableDb = null;
     }
     instance = null;
 }

}
