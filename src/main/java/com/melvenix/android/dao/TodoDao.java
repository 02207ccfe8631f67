package com.melvenix.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

import com.melvenix.android.domain.TodoItem;
import com.melvenix.android.model.FeedType;
import com.melvenix.android.database.Column;
import com.melvenix.android.database.FeedCacheTable;
import com.melvenix.android.database.SqlTable;
import com.melvenix.android.database.TableColumns;

import java.util.ArrayList;
import java.util.List;

public class TodoDao extends ProviderDao {

    
	/**
	 * FeedType whose string form fills and filters the category column of every row this DAO
	 * touches.
	 */
	private FeedType category;

    public TodoDao(Context context, FeedType category) {
    	super(context);
        this.category = category;
    }


	public static final class TodoColumns implements TableColumns {
	    private TodoColumns() {
	    }
	
	    public static final String TABLE_NAME = "todo";
	
	    public static final String UPDATE_TIME_COLUMN = "update_time";

	    public static final SqlTable SCHEMA = new FeedCacheTable(TABLE_NAME)
	            .addColumn(new Column(UPDATE_TIME_COLUMN, null, Column.ColumnType.INTEGER));
	}

    private ContentValues toValues(TodoItem item) {
        ContentValues values = new ContentValues();
        values.put("id", item.getTodoId());
        values.put("network", network);
        values.put("category", category.toString());
        values.put("json", item.toJson());
        // The update date's getTime value is stored as an integer so createLoader can sort on it.
        values.put(TodoColumns.UPDATE_TIME_COLUMN, item.getUpdateDate().getTime());
        return values;
    }

    /**
     * Only inserts through the provider with nothing deleted first, so rows already in scope stay
     * unless deleteAll ran before.
     */
    public void replaceAll(List<TodoItem> itemList) {
        ArrayList<ContentValues> valuesList = new ArrayList<ContentValues>();
        for(TodoItem item : itemList) {
            valuesList.add(toValues(item));
        }
        bulkInsertRows(valuesList
                .toArray(new ContentValues[valuesList.size()]));
    }

    /**
     * Counts the rows in this scope by taking the size of the whole result cursor while holding
     * DbManager.LOCK; a null cursor counts as 0.
     */
    public int countByCategory() {
        synchronized (DbManager.LOCK) {
			Cursor cursor = queryRows(null, "network=? AND category=?",
					new String[] { network, String.valueOf(category.toString()) }, null);
			int count = 0;
			if (cursor != null) {
				count = cursor.getCount();
				cursor.close();
			}
			return count;
		}
    }

    public int deleteAll() {
        synchronized (DbManager.LOCK) {
            SQLiteDatabase db =  DbManager.getInstance().getWritableDatabase();
            int affected = db.delete(TodoColumns.TABLE_NAME,
            		"network=? AND category=?",
            		new String[]{network, String.valueOf(category.toString())});
            return affected;
        }
    }
    

    public CursorLoader createLoader() {
		return new CursorLoader(getContext(), getContentUri(), 
				null, "network=? AND category=?",
						new String[] {network, String.valueOf(category.toString()) }, TodoColumns.UPDATE_TIME_COLUMN + " DESC");
	}
	

	@Override
	protected Uri getContentUri() {
		return ZWYMelvenixProvider.TODO_URI;
	}

    
    /**
     * 待办已处理：从当前分类的列表中移除。
     */
    public int updateTodo(String todoId) {
        // Returns the number of rows removed; unlike countById, this delete is limited to this
        // network and category.
        return deleteRows("id=? AND network=? AND category=?",
                new String[]{todoId, network, String.valueOf(category.toString())});
    }

    /**
     * Rewrites the row with the item's id in this scope; nothing is inserted when that row is
     * missing.
     */
    public void update(TodoItem item) {
    	updateRows(toValues(item),
											   "id=? AND network=? AND category=?",
											   new String[]{item.getTodoId(), network, String.valueOf(category.toString())});
    }
    
	/**
	 * Keeps the size rows with the highest ids in this scope and deletes the rest. The query
	 * returns at most size ids in descending order, and only when it returns exactly size rows is
	 * the last one taken as the cut-off, after which rows with a smaller id are deleted. For
	 * example, ids 1 to 10 with size 3 read 10, 9, 8, so the ids below 8 go and 7 rows are
	 * deleted. With fewer than size rows, or with size below 1, nothing is deleted and 0 is
	 * returned.
	 */
	public int trimTo(int size) {
		int affected = 0;
		if(size < 1) {
			return affected;
		}
		String sql = "select id,network,category from todo"
				+ " where network=? AND category=?"
				+ " order by ID DESC"
				+ " limit " + size;

		synchronized (DbManager.LOCK) {
			SQLiteDatabase db = DbManager.getInstance().getWritableDatabase();
			final String[] whereArgs = { network, String.valueOf(category.toString()) };

			// Find the oldest id to keep
			String oldestVisible = null;
			Cursor cursor = db.rawQuery(sql, whereArgs);
			if (cursor != null && cursor.getCount() == size && cursor.moveToLast()) {
				oldestVisible = cursor.getString(0);
			}
			cursor.close();

			if (oldestVisible != null) {
				affected = db.delete(TodoColumns.TABLE_NAME,
						"network=? AND category=? AND id<?",
						new String[]{network, String.valueOf(category.toString()), oldestVisible});
			}
		}
		return affected;
	}

	public TodoItem getTodo(String id) {
		Cursor cursor = queryRows(null, "network=? AND category=? AND id= ?",
				new String[] {network, String.valueOf(category.toString()), id }, null);
		TodoItem item = null;

		if (cursor != null && cursor.moveToFirst()) {
			item = TodoItem.fromCursor(cursor);
		}
		if (cursor != null) {
			cursor.close();
		}
		return item;
	}

	/**
	 * Removes the handled todo (every row with this id) from the cache and returns how many rows
	 * went; the approve and reject callbacks refresh the list when that is above 0.
	 */
	public int countById(String id) {
		return deleteRows("id=?", new String[] {id});
	}
	

}
