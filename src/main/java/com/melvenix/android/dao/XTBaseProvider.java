/*
 * Gives subclasses the same SQLite-backed insert, bulk insert, query, update and delete as
 * BaseProvider, but against the StoreManager database and under the .xt authority. Subclasses
 * register paths with addUri and resolve them in getTableName, which each data method calls. Every
 * method still synchronises on DbManager.LOCK, so its work is serialised with the DbManager-backed
 * providers. Writes run in a transaction and notify on the request URI, which query sets as its
 * cursor's notification URI.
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
import com.dornemex.eas.eclite.store.StoreManager;

public abstract class XTBaseProvider extends ContentProvider {
	
	private static final String TAG="BaseProvider";
	public static final String AUTHORITY = "com.sysadex.enterprise.provider.xt";
	public static final String CONTENT_SCHEME = "content://";
	/**
	 * A separate static field from BaseProvider's, so codes here may reuse the values
	 * MelvenixProvider registers.
	 */
	protected static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	
	/**
	 * Adds a path, without a leading slash, under the .xt authority; subclasses call it from a
	 * static block.
	 */
	protected static void addUri(String path, int code) {
		URI_MATCHER.addURI(AUTHORITY, path, code);
	}
	
	protected abstract String getTableName(Uri uri);
	
	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		// The lock is DbManager's even though the database comes from StoreManager, so calls here
		// are serialised with those of BaseProvider and StatusProvider.
		synchronized (DbManager.LOCK) {
			String table = getTableName(uri);
			SQLiteDatabase db = StoreManager.getInstance().getWritable();
			db.beginTransaction();
			try {
				for (ContentValues cv : values) {
					// CONFLICT_IGNORE skips conflicting rows, but they still count in the
					// values.length returned.
					db.insertWithOnConflict(table, BaseColumns._ID, cv, SQLiteDatabase.CONFLICT_IGNORE);
				}
				db.setTransactionSuccessful();
				getContext().getContentResolver().notifyChange(uri, null);
				return values.length;
			} catch (Exception e) {
			} finally {
				// If any insert threw, the transaction is not marked successful and the batch
				// rolls back here before the SQLException.
				db.endTransaction();
			}
			throw new SQLException("Failed to insert row into " + uri);
		}
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		synchronized (DbManager.LOCK) {
			SQLiteDatabase db = StoreManager.getInstance().getWritable();
			String table = getTableName(uri);
			int count = 0;
			db.beginTransaction();
			try {
				count = db.delete(table, selection, selectionArgs);
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
			getContext().getContentResolver().notifyChange(uri, null);
			return count;
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) throws SQLException {
		synchronized (DbManager.LOCK) {
			String table = getTableName(uri);
			SQLiteDatabase db = StoreManager.getInstance().getWritable();
			long rowId = 0;
			db.beginTransaction();
			try {
				rowId = db.insert(table, null, values);
				db.setTransactionSuccessful();
			} catch (Exception e) {
			} finally {
				db.endTransaction();
			}
			// A caught exception leaves rowId at 0 and a rejected row gives -1, so both throw
			// below. Row 5 returns the URI with /5 appended.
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
			// Query reads through the same writable handle that the write methods use.
			SQLiteDatabase db = StoreManager.getInstance().getWritable();
			Cursor cursor = qb.query(db, projection, selection, selectionArgs,null, null, sortOrder);
			// Ties the cursor to the request URI so that the write methods' notifyChange calls
			// reach its observers.
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
			return cursor;
		}
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		synchronized (DbManager.LOCK) {
			SQLiteDatabase db = StoreManager.getInstance().getWritable();
			String table = getTableName(uri);
			int count = 0;
			db.beginTransaction();
			try {
				count = db.update(table, values, selection, selectionArgs);
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
			// Reached only when the update did not throw.
			getContext().getContentResolver().notifyChange(uri, null);
			return count;
		}
	}

}
