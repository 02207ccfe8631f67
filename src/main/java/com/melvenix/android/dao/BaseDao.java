package com.melvenix.android.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.provider.BaseColumns;

import com.melvenix.android.config.AccountSession;

import java.util.List;

/**
 * The network is read once from AccountSession in the constructor. An instance created before an
 * account switch keeps filtering by the old network.
 */
public abstract class BaseDao<T> {
	private static final String TAG = "BaseDao";

	protected String network;
	protected String mCategory;

	public BaseDao(String category) {
		network = AccountSession.getNetwork();

		this.mCategory = category;
	}

	public abstract void replaceAll(List<T> entities);

	/**
	 * The same as replaceAll.
	 */
	public void saveAll(List<T> entities) {
		replaceAll(entities);
	}

	public abstract int deleteAll();

	/**
	 * All writes run under DbManager.LOCK in one transaction. Any failure rolls back the whole
	 * batch and ends in SQLException.
	 */
	public int bulkInsert(String table, ContentValues[] values) {
		synchronized (DbManager.LOCK) {
			SQLiteDatabase db = null;

			db = DbManager.getInstance().getWritableDatabase();

			db.beginTransaction();

			try {
				// The count is the number of values passed in, not the rows written, because
				// conflicts are ignored silently. For example, 5 values with 2 conflicts still
				// return 5.
				int numInserted = values.length;
				int len = values.length;
				for (int i = 0; i < len; i++) {
					db.insertWithOnConflict(table, BaseColumns._ID, values[i], SQLiteDatabase.CONFLICT_IGNORE);
				}
				db.setTransactionSuccessful();
				return numInserted;
			} catch (Exception e) {

			} finally {
				db.endTransaction();
			}

			throw new SQLException("Failed to insert row into " + table);
		}
	}

	public long insertOne(String table, ContentValues values) throws SQLException {
		synchronized (DbManager.LOCK) {
			SQLiteDatabase db = null;

			db = DbManager.getInstance().getWritableDatabase();

			db.beginTransaction();

			// rowId stays 0 if insert throws, and SQLiteDatabase.insert returns -1 on failure.
			// Both cases fall through to the SQLException below.
			long rowId = 0;
			try {
				rowId = db.insert(table, null, values);
				db.setTransactionSuccessful();
			} catch (Exception e) {

			} finally {
				db.endTransaction();
			}

			if (rowId > 0) {
				return rowId;
			}

			throw new SQLException("Failed to insert row into " + table);
		}
	}

	/**
	 * Query the given table, returning a {@link Cursor} over the result set.
	 * 
	 * @param table
	 *            The table name to compile the query against.
	 * @param projection
	 *            A list of which columns to return. Passing null will return
	 *            all columns, which is discouraged to prevent reading data from
	 *            storage that isn't going to be used.
	 * @param selection
	 *            A filter declaring which rows to return, formatted as an SQL
	 *            WHERE clause (excluding the WHERE itself). Passing null will
	 *            return all rows for the given table.
	 * @param selectionArgs
	 *            You may include ?s in selection, which will be replaced by the
	 *            values from selectionArgs, in order that they appear in the
	 *            selection. The values will be bound as Strings.
	 * @param sortOrder
	 *            How to order the rows, formatted as an SQL ORDER BY clause
	 *            (excluding the ORDER BY itself). Passing null will use the
	 *            default sort order, which may be unordered.
	 * @return A {@link Cursor} object, which is positioned before the first
	 *         entry. Note that {@link Cursor#moveToFirst} will always hide the
	 *         {@link Cursor} before the first entry, regardless of where the
	 *         real "first" entry is.
	 */
	public Cursor query(String table, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// The lock covers only opening the cursor, not reading it. The caller owns the cursor and
		// must close it.
		synchronized (DbManager.LOCK) {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables(table);

			SQLiteDatabase db = DbManager.getInstance().getReadableDatabase();
			Cursor cursor = builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);

			return cursor;
		}
	}

	public Cursor queryWithLimit(String table, String[] projection, String selection, String[] selectionArgs, String sortOrder, String limit) {
		synchronized (DbManager.LOCK) {
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables(table);

			SQLiteDatabase db = DbManager.getInstance().getReadableDatabase();
			Cursor cursor = builder.query(db, projection, selection, selectionArgs, null, null, sortOrder, limit);

			return cursor;
		}
	}

	/**
	 * Exceptions from delete propagate after endTransaction rolls the change back.
	 */
	public int delete(String table, String where, String[] whereArgs) {
		synchronized (DbManager.LOCK) {
			SQLiteDatabase db = DbManager.getInstance().getWritableDatabase();

			db.beginTransaction();
			int result = 0;
			try {
				result = db.delete(table, where, whereArgs);
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
			return result;
		}
	}

	public abstract T findById(String id);

	/**
	 * Exceptions propagate and the transaction is rolled back. The return value is the number of
	 * rows changed, 0 when nothing matched.
	 */
	public int update(String table, ContentValues values, String where, String[] whereArgs) {
		synchronized (DbManager.LOCK) {
			SQLiteDatabase db = DbManager.getInstance().getWritableDatabase();

			db.beginTransaction();
			int result = 0;
			try {
				result = db.update(table, values, where, whereArgs);
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
			return result;
		}
	}
}
