/*
 * Keeps saved login profiles in the "login" table, one row per profile with an id, a name and a
 * profile text. Each method takes DbManager.LOCK before it uses the writable database from
 * DbManager.getInstance(), so calls that use this lock run one at a time. insertIfAbsent calls
 * findById while it already holds the lock. Java monitors are reentrant, so the nested
 * synchronized block does not deadlock. Rows are read back into Profile objects one field at a
 * time from the cursor.
 */
package com.melvenix.android.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melvenix.android.database.Column;
import com.melvenix.android.database.FeedCacheTable;
import com.melvenix.android.database.SqlTable;
import com.melvenix.android.database.TableColumns;
import com.melvenix.android.domain.Profile;

import java.util.ArrayList;
import java.util.List;

public class LoginDao {

	/**
	 * Holds the column names and SCHEMA, a FeedCacheTable with two TEXT columns added. The "id"
	 * column that toContentValues writes and the "_id" column that getAll sorts on are not added
	 * here.
	 */
	public static final class LoginTable implements TableColumns{
		public static final String TABLE_NAME = "login";

        public static final String NAME = "name";
        public static final String PROFILE = "profile";

        public static final SqlTable SCHEMA = new FeedCacheTable(TABLE_NAME)
        	.addColumn(NAME, Column.ColumnType.TEXT)
        	.addColumn(PROFILE, Column.ColumnType.TEXT);
		private LoginTable(){}
	}
	
	/**
	 * Writes "id" as a literal column name rather than a LoginTable constant. Every query in this
	 * class uses the same literal, so renaming it means changing all of them together.
	 */
	private ContentValues toContentValues(Profile p){
		ContentValues values = new ContentValues();
		values.put("id", p.id);
		values.put(LoginTable.NAME, p.name);
		values.put(LoginTable.PROFILE, p.profile);
		return values;
	}
	
	/**
	 * Passes no where clause, so every row in the table is removed. Returns the number of rows
	 * deleted.
	 */
	public int deleteAll(){
		synchronized(DbManager.LOCK){
			return DbManager.getInstance().getWritableDatabase().delete(LoginTable.TABLE_NAME, null, null);
		}
	}

	public List<Profile> getAll() {
		List<Profile> result = new ArrayList<Profile>();
    	synchronized(DbManager.LOCK){
    		SQLiteDatabase db = DbManager.getInstance().getWritableDatabase();
			// Sorts by "_id" descending, so rows with _id 1, 2 and 3 come back as 3, 2, 1.
			Cursor cursor = db.query(LoginTable.TABLE_NAME, null, null,null, null,null,"_id DESC");
   	       	// An empty table yields an empty list, not null.
   	       	if(cursor != null && cursor.getCount() > 0){
   	       		while(cursor.moveToNext()){
   	       			Profile p = new Profile();
   	       			p.id = cursor.getString(cursor.getColumnIndex("id"));
   	       			p.name = cursor.getString(cursor.getColumnIndex(LoginTable.NAME));
   	       			p.profile = cursor.getString(cursor.getColumnIndex(LoginTable.PROFILE));
   	       			result.add(p);
   	       		}
   	       	}
   	       	cursor.close();
   	       	return result;
    	}
	}
	
	/**
	 * A row matches only when both id and name equal the arguments, which are bound as ?
	 * parameters. With no match it returns null. If several rows match, only the first cursor row
	 * is used.
	 */
	public Profile findByIdAndName(String id, String name){
		synchronized(DbManager.LOCK){
			SQLiteDatabase db = DbManager.getInstance().getWritableDatabase();
			Cursor cursor = db.query(LoginTable.TABLE_NAME, null, "id= ? and " + LoginTable.NAME + "= ?", new String[]{id,name}, null, null, null);
			Profile result = null;
			if(cursor.moveToFirst()){
				result = new Profile();
				result.id = cursor.getString(cursor.getColumnIndex("id"));
				result.name = cursor.getString(cursor.getColumnIndex(LoginTable.NAME));
				result.profile = cursor.getString(cursor.getColumnIndex(LoginTable.PROFILE));
			}
			cursor.close();
			return result;
		}
    }
	
	/**
	 * Changes only the profile column of rows with this id; the name is left as it is. It returns
	 * the number of rows changed, which is 0 when no row has the id.
	 */
	public int updateProfile(String id, String profile){
		synchronized(DbManager.LOCK){
			SQLiteDatabase db = DbManager.getInstance().getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put(LoginTable.PROFILE, profile);
			return db.update(LoginTable.TABLE_NAME, values, "id= ?", new String[]{id});
		}
	}
	
	/**
	 * Deletes only rows matching both id and name, and returns how many were removed.
	 */
	public int deleteByIdAndName(String id, String name){
		synchronized(DbManager.LOCK){
			return DbManager.getInstance().getWritableDatabase().delete(LoginTable.TABLE_NAME, "id= ? and "+LoginTable.NAME + "= ?", new String[]{id, name});
		}
	}

	/**
	 * The lookup and the insert run inside one hold of the lock, so another caller using the same
	 * lock cannot insert the same id between them. An existing row is left unchanged, not updated.
	 */
	public void insertIfAbsent(Profile profile){
    	synchronized(DbManager.LOCK){
    		SQLiteDatabase db = DbManager.getInstance().getWritableDatabase();
    		Profile item = findById(profile.id);
    		if(item == null){
    			db.insert(LoginTable.TABLE_NAME, null, toContentValues(profile));
    		}
    	}
    }
	
	/**
	 * Returns the first row with this id, or null when there is none.
	 */
	public Profile findById(String id){
    	synchronized(DbManager.LOCK){
    		SQLiteDatabase db = DbManager.getInstance().getWritableDatabase();
    		Cursor cursor = db.query(LoginTable.TABLE_NAME, null, "id= ?", new String[]{id}, null, null, null);
   			Profile result = null;
   	       	if(cursor.moveToFirst()){
   	       		result = new Profile();
   	       		result.id = cursor.getString(cursor.getColumnIndex("id"));
   	       		result.name = cursor.getString(cursor.getColumnIndex(LoginTable.NAME));
   	       		result.profile = cursor.getString(cursor.getColumnIndex(LoginTable.PROFILE));
   	       	}
   	       	cursor.close();
   	       	return result;
    	}
	}
	
	/**
	 * Looks up by name alone. With no ORDER BY, when several rows share a name, the first one the
	 * cursor returns wins.
	 */
	public Profile findByName(String name){
    	synchronized(DbManager.LOCK){
    		SQLiteDatabase db = DbManager.getInstance().getWritableDatabase();
    		Cursor cursor = db.query(LoginTable.TABLE_NAME, null, LoginTable.NAME + "= ?", new String[]{name}, null, null, null);
   			Profile result = null;
   	       	if(cursor.moveToFirst()){
   	       		result = new Profile();
   	       		result.id = cursor.getString(cursor.getColumnIndex("id"));
   	       		result.name = cursor.getString(cursor.getColumnIndex(LoginTable.NAME));
   	       		result.profile = cursor.getString(cursor.getColumnIndex(LoginTable.PROFILE));
   	       	}
   	       	cursor.close();
   	       	return result;
    	}
	}
	
	/**
	 * Removes every row with this id and returns the count.
	 */
	public int deleteById(String id){
		synchronized(DbManager.LOCK){
			return DbManager.getInstance().getWritableDatabase().delete(LoginTable.TABLE_NAME, "id= ?", new String[]{id});
		}
    }
}
