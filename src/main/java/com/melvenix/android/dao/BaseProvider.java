/*
 * Supplies the SQLite work behind a content provider's insert, bulk insert, query, update and
 * delete, and leaves subclasses to map URIs to tables. Subclasses register paths into one static
 * matcher with addUri and resolve matches in getTableName, which each data method calls. Every
 * method holds DbManager.LOCK and uses the DbManager database. Writes run in a transaction and
 * notify on the request URI, which query sets as its cursor's notification URI.
 */
package com.melvenix.android.dao;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;

public abstract class BaseProvider extends ContentProvider {
	
	private static final String TAG="BaseProvider";
	public static final String AUTHORITY = "com.sysadex.enterprise.provider";
	public static final String CONTENT_SCHEME = "content://";
	/**
	 * Static, so all subclasses share this matcher, and their codes must differ from one another
	 * and from NO_MATCH (-1).
	 */
	protected static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	
	protected static void addUri(String path, int code) {
		URI_MATCHER.addURI(AUTHORITY, path, code);
	}
	
	protected abstract String getTableName(Uri uri);
	
	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		synchronized (DbManager.LOCK) {
			String table = getTableName(uri);
			SQLiteDatabase db = DbManager.getInstance().getWritableDatabase();
			db.beginTransaction();
			try {
				// CONFLICT_IGNORE skips conflicting rows, yet the return below still counts them:
				// 3 values give 3 even if one was skipped.
				for (ContentValues cv : values) {
					db.insertWithOnConflict(table, BaseColumns._ID, cv, SQLiteDatabase.CONFLICT_IGNORE);
				}
				db.setTransactionSuccessful();
				getContext().getContentResolver().notifyChange(uri, null);
				return values.length;
			} catch (Exception e) {
			} finally {
				// If the loop threw, the transaction was never marked successful, so every row of
				// the batch rolls back here before the SQLException below.
				db.endTransaction();
			}
			throw new SQLException("Failed to insert row into " + uri);
		}
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		synchronized (DbManager.LOCK) {
			SQLiteDatabase db = DbManager.getInstance().getWritableDatabase();
			String table = getTableName(uri);
			int count = 0;
			db.beginTransaction();
			try {
				count = db.delete(table, selection, selectionArgs);
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
			// Reached only when the delete did not throw, so a failed delete notifies no one.
			getContext().getContentResolver().notifyChange(uri, null);
			return count;
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) throws SQLException {
		synchronized (DbManager.LOCK) {
			String table = getTableName(uri);
			SQLiteDatabase db = DbManager.getInstance().getWritableDatabase();
			long rowId = 0;
			db.beginTransaction();
			try {
				rowId = db.insert(table, null, values);
				db.setTransactionSuccessful();
			} catch (Exception e) {
			} finally {
				db.endTransaction();
			}
			// db.insert gives -1 when SQLite rejects the row, and a caught exception leaves rowId
			// at 0, so both cases throw below. A new row 42 on .../user returns .../user/42, while
			// observers are told of .../user.
			if (rowId > 0) {
				Uri insertUri = ContentUris.withAppendedId(uri, rowId);
				getContext().getContentResolver().notifyChange(uri, null);
				return insertUri;
			}
			throw new SQLException("Failed to insert row into " + uri);
		}
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		synchronized (DbManager.LOCK) {
			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
			String table = getTableName(uri);
			qb.setTables(table);
			SQLiteDatabase db = DbManager.getInstance().getReadableDatabase();
			Cursor cursor = qb.query(db, projection, selection, selectionArgs,null, null, sortOrder);
			// Observers of this cursor hear the notifyChange calls that the write methods make on
			// the same URI, and so can requery after a write.
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
			return cursor;
		}
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		synchronized (DbManager.LOCK) {
			SQLiteDatabase db = DbManager.getInstance().getWritableDatabase();
			String table = getTableName(uri);
			int count = 0;
			db.beginTransaction();
			try {
				count = db.update(table, values, selection, selectionArgs);
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
			getContext().getContentResolver().notifyChange(uri, null);
			return count;
		}
	}

}
