/*
 * Caches GroupMessage items in the "inbox" table. Rows are grouped by network and by the string
 * form of an InteractionType category, and each row carries its update time in milliseconds. Reads
 * use queryRows, or a CursorLoader on INBOX_URI sorted newest first. Inserts go through
 * bulkInsertRows. clearAll deletes this category's rows directly while holding DbManager.LOCK, and
 * updateMessage and deleteById use ProviderDao's updateRows and deleteRows, selecting by id alone.
 */
package com.melvenix.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

import com.melvenix.android.model.InteractionType;
import com.melvenix.android.database.FeedCacheTable;
import com.melvenix.android.database.Column.ColumnType;
import com.melvenix.android.database.SqlTable;
import com.melvenix.android.database.TableColumns;
import com.melvenix.android.domain.GroupMessage;

import java.util.ArrayList;
import java.util.List;

public class InboxDao extends ProviderDao {

	public static final class InboxTable implements TableColumns {
		public static final String TABLE_NAME = "inbox";
		public static final String COLUMN_UPDATE_TIME = "update_time";

		public static final SqlTable SCHEMA = new FeedCacheTable(TABLE_NAME)
				.addColumn(COLUMN_UPDATE_TIME, ColumnType.INTEGER);

		private InboxTable() {
		}
	}

	/**
	 * Must be non-null, since every filter and row calls toString on it.
	 */
	private InteractionType category;

	public InboxDao(Context c, InteractionType category) {
		super(c);
		this.category = category;
	}

	/**
	 * gm.getUpdateTime() must be non-null, because its millisecond value fills update_time.
	 */
	private ContentValues toContentValues(GroupMessage gm) {
		ContentValues cv = new ContentValues();
		cv.put("id", gm.getId());
		cv.put("network", network);
		cv.put("category", category.toString());
		cv.put("json", gm.toJson());
		cv.put(InboxTable.COLUMN_UPDATE_TIME, gm.getUpdateTime().getTime());
		return cv;
	}

	/**
	 * Adds one row per message in a single bulkInsertRows call. Removing old rows first is left to
	 * clearAll.
	 */
	public void saveAll(List<GroupMessage> gms) {
		List<ContentValues> cvs = new ArrayList<ContentValues>();
		for (GroupMessage gm : gms) {
			cvs.add(toContentValues(gm));
		}
		bulkInsertRows(cvs.toArray(new ContentValues[cvs.size()]));
	}

	/**
	 * Deletes only this network's rows for this category and returns how many were removed.
	 */
	public int clearAll() {
		synchronized (DbManager.LOCK) {
			SQLiteDatabase db = DbManager.getInstance().getWritableDatabase();
			return db.delete(InboxTable.TABLE_NAME,
					"network=? AND category=?", new String[] {
					network, String.valueOf(category.toString()) });
		}
	}

	public CursorLoader createLoader() {
		String selection = "network=? AND category=?";
		String[] selectionArgs = new String[] { network,
				String.valueOf(category.toString()) };
		String sortOrder = InboxTable.COLUMN_UPDATE_TIME + " DESC";
		return new CursorLoader(getContext(), getContentUri(), null, selection,
				selectionArgs, sortOrder);
	}

	@Override
	protected Uri getContentUri() {
		return ZWYMelvenixProvider.INBOX_URI;
	}

	/**
	 * Rewrites every column of rows with the message's id, including category, which becomes this
	 * DAO's category. The row count is discarded.
	 */
	public void updateMessage(GroupMessage message) {
		updateRows(toContentValues(message), "id=?",
				new String[] { message.getId() });
	}

	/**
	 * Returns the first message with that id in this network and category, or null. The cursor is
	 * closed in finally even if parsing throws.
	 */
	public GroupMessage queryById(String id) {
		String selection = "network=? AND category=? AND id= ?";
		String[] selectionArgs = new String[] { network,
				String.valueOf(category.toString()), id };

		Cursor c = null;
		GroupMessage message = null;
		try {
			c = queryRows(null, selection, selectionArgs, null);
			if (c != null && c.moveToFirst()) {
				message = GroupMessage.fromCursor(c);
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return message;
	}

	/**
	 * Deletes every row with that id, whatever its network or category, and returns the count.
	 */
	public int deleteById(String id) {
		return deleteRows("id=?", new String[] { id });
	}

}
