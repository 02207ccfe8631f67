/*
 * Gives subclasses content-provider access to their data. Each subclass supplies one URI through
 * getContentUri. The query, insert, bulk insert, update and delete helpers send their requests
 * there through the ContentResolver of the Context captured at construction, while buildLoader
 * uses the Context it is given. query(Uri, ...) is the only helper that takes another URI. The
 * current account's network is read once when the object is built and kept for subclasses.
 */
package com.melvenix.android.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

import com.melvenix.android.config.AccountSession;

public abstract class ProviderDao {

	private Context mContext;
	/**
	 * Read once in the constructor, so an account change after construction is not seen by this
	 * instance.
	 */
	protected String network;

	public ProviderDao(Context context) {
		this.mContext = context;

		network = AccountSession.getNetwork();
	}

	protected abstract Uri getContentUri();

	/**
	 * Notifies observers registered on this DAO's URI.
	 */
	public void notifyContentChange() {
		mContext.getContentResolver().notifyChange(getContentUri(), null);
	}

	protected final int updateRows(ContentValues values, String where,
			String[] selectionArgs) {
		int result = mContext.getContentResolver().update(getContentUri(),
				values, where, selectionArgs);
		return result;
	}

	protected final int bulkInsertRows(ContentValues[] values) {
		int result = mContext.getContentResolver().bulkInsert(getContentUri(),
				values);
		return result;
	}

	protected final Cursor queryRows(String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		Cursor cursor = mContext.getContentResolver().query(getContentUri(),
				projection, selection, selectionArgs, sortOrder);
		return cursor;
	}

	protected final Uri insertRow(ContentValues value) {
		return mContext.getContentResolver().insert(getContentUri(), value);
	}

	/**
	 * Uses the context argument, not mContext, to build the loader.
	 */
	protected final CursorLoader buildLoader(Context context,
			String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		CursorLoader loader = new CursorLoader(context, getContentUri(),
				projection, selection, selectionArgs, sortOrder);

		return loader;
	}

	/**
	 * With no selection, the loader sees every row the provider returns for the URI, not only this
	 * network's rows.
	 */
	public CursorLoader getLoader(Context context) {
		return buildLoader(context, null, null, null, null);
	}

	/**
	 * Sends the same request as queryRows.
	 */
	protected final Cursor queryCursor(String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		Cursor cursor = mContext.getContentResolver().query(getContentUri(),
				projection, selection, selectionArgs, sortOrder);
		return cursor;
	}

	protected final int deleteRows(String where, String[] selectionArgs) {
		int result = mContext.getContentResolver().delete(getContentUri(),
				where, selectionArgs);
		return result;
	}

	public Context getContext() {
		return mContext;
	}

	protected final Cursor query(Uri uri, String[] projection,
			String selection, String[] selectionArgs, String sortOrder) {
		final ContentResolver resolver = mContext.getContentResolver();
		return resolver.query(uri, projection, selection, selectionArgs,
				sortOrder);
	}
}
