/*
 * Serves the one table status_timeline under its own authority, as a standalone ContentProvider
 * with its own matcher, and follows the same steps as BaseProvider. getTableName accepts only the
 * status path, and each data method calls it before any transaction starts. Every method holds
 * DbManager.LOCK and uses the DbManager database. Writes run in a transaction and notify on the
 * request URI, which query sets as its cursor's notification URI.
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

public class StatusProvider extends ContentProvider {
	
	private static final String TAG="StatusProvider";
	
	public static final String AUTHORITY = "com.melvenix.provider";
	
	public static final String CONTENT_SCHEME = "content://";
	public static final String STATUS_PATH = "/status";
	private static final String CONTENT_ITEM_SUBTYPE = "vnd.melvenix.";
	public static final String STATUS_TYPE = "vnd.android.cursor.dir/" + CONTENT_ITEM_SUBTYPE + "status";
	private static final int STATUS_CODE = 0;
	
	/**
	 * Private to this class, so its code 0 does not clash with MelvenixProvider's codes in
	 * BaseProvider's matcher.
	 */
	private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	
	static {
		URI_MATCHER.addURI(AUTHORITY, "status", STATUS_CODE);
	}
	
	public static final Uri STATUS_URI = Uri.parse(CONTENT_SCHEME + AUTHORITY + STATUS_PATH);
	
	/**
	 * Each data method calls this before starting a transaction, so an unknown URI throws
	 * IllegalArgumentException with nothing written.
	 */
	private String getTableName(Uri uri) {
		switch (URI_MATCHER.match(uri)) {
		case STATUS_CODE:
			return "status_timeline";
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		synchronized (DbManager.LOCK) {
			String table = getTableName(uri);
			SQLiteDatabase db = DbManager.getInstance().getWritableDatabase();
			db.beginTransaction();
			try {
				for (ContentValues cv : values) {
					// CONFLICT_IGNORE skips conflicting rows, while the count returned is still
					// values.length.
					db.insertWithOnConflict(table, BaseColumns._ID, cv, SQLiteDatabase.CONFLICT_IGNORE);
				}
				db.setTransactionSuccessful();
				getContext().getContentResolver().notifyChange(uri, null);
				return values.length;
			} catch (Exception e) {
			} finally {
				// If any insert threw, the transaction was not marked successful, so the whole
				// batch rolls back here before the SQLException below.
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
			// Reached only after a delete that did not throw.
			getContext().getContentResolver().notifyChange(uri, null);
			return count;
		}
	}

	@Override
	public String getType(Uri uri) {
		switch (URI_MATCHER.match(uri)) {
		case STATUS_CODE:
			return STATUS_TYPE;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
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
			// Lets this cursor's observers hear the notifyChange calls made by insert, bulkInsert,
			// update and delete on the same URI.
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
			// Reached only when the update did not throw; the count may be 0 if nothing matched
			// the selection.
			getContext().getContentResolver().notifyChange(uri, null);
			return count;
		}
	}

}
