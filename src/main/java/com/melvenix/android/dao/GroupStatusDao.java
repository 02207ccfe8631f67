/*
 * Keeps a per-group timeline of Status rows in group_status_timeline. The category column holds a
 * group id, and send_status marks each row's sending state. replaceAll merges a fresh list into
 * the table: it first deletes the group's rows with send_status 2, then updates rows whose id is
 * already stored and bulk-inserts the rest. insertStatus gives a new local row the id of the
 * newest row plus one. deleteById(int) trims the group down to its newest rows. Deletes that open
 * the database directly take DbManager.LOCK, while the update and delete by id use ProviderDao's
 * updateRows and deleteRows.
 */
package com.melvenix.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

import com.melvenix.android.database.FeedCacheTable;
import com.melvenix.android.database.Column.ColumnType;
import com.melvenix.android.database.SqlTable;
import com.melvenix.android.database.TableColumns;
import com.melvenix.android.domain.Status;

import java.util.ArrayList;
import java.util.List;

public class GroupStatusDao extends
		CategoryDao {

	public static final class GroupStatusTable implements TableColumns {
		public static final String TABLE_NAME = "group_status_timeline";
		public static final String COLUMN_UPDATE_TIME = "updatetime";
		public static final String COLUMN_SEND_STATUS = "send_status";

		public static final SqlTable SCHEMA = new FeedCacheTable(TABLE_NAME)
				.addColumn(COLUMN_UPDATE_TIME, ColumnType.INTEGER)
				.addColumn(COLUMN_SEND_STATUS, ColumnType.INTEGER);

		private GroupStatusTable() {
		}
	}

	/**
	 * The group id every filter in this class uses for the category column, in place of mCategory.
	 */
	private String mGroupId;

	public GroupStatusDao(Context c, String groupId) {
		super(c, groupId);
		this.mGroupId = groupId;
		// mCategory is cleared because this class filters on mGroupId. toContentValues writes
		// s.groupId into category, so a row lands in the group named by the Status itself.
		this.mCategory = null;
	}

	/**
	 * Takes the row with the latest update time, not the largest id, and returns its id. It
	 * returns "0" when the group has no rows or the row cannot be parsed into a Status.
	 */
	private String getLatestId() {
		Cursor c = null;
		try {
			String selection = "network=? AND category=?";
			String[] selectionArgs = new String[] { network, mGroupId };
			String sortOrder = GroupStatusTable.COLUMN_UPDATE_TIME + " DESC";
			c = queryRows(null, selection, selectionArgs, sortOrder);
			if (c != null && c.moveToFirst()) {
				Status s = Status.fromCursor(c);
				return s != null ? s.id : "0";
			}
			return "0";
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	/**
	 * s.updateAt must be non-null, because getTime is called on it. The update time is stored in
	 * milliseconds.
	 */
	private ContentValues toContentValues(Status s) {
		ContentValues cv = new ContentValues();
		cv.put("id", s.getId());
		cv.put("network", network);
		cv.put("category", s.groupId);
		cv.put(GroupStatusTable.COLUMN_UPDATE_TIME, s.updateAt.getTime());
		cv.put(GroupStatusTable.COLUMN_SEND_STATUS, s.sendStatus);
		String json = s.toJson();
		cv.put("json", json);
		return cv;
	}

	@Override
	public void saveAll(List ss) {
		replaceAll(ss);
	}

	/**
	 * 保存该组所有的Status
	 * 
	 * 
	 * @param ss
	 *            saved status
	 */
	public void replaceAll(List<Status> ss) {
		// 先删除发送状态为2的
		deleteSent();
		List<ContentValues> cvs = new ArrayList<ContentValues>();
		for (Status s : ss) {
			// A stored row gets send status 0 and an in-place update. updateCommentIsRead(false)
			// is called only when the stored row already had send status 0. Statuses not found are
			// collected for one bulk insert.
			Status _s = queryById(s.getId());
			if (_s != null) {
				s.sendStatus = 0;
				if (_s.sendStatus == 0) {
					s.updateCommentIsRead(false);
				}
				updateStatus(s);
			} else {
				cvs.add(toContentValues(s));
			}
		}
		bulkInsertRows(cvs.toArray(new ContentValues[cvs.size()]));

	}

	/**
	 * Looks only at rows with send_status 0 and returns the latest updatetime as a millisecond
	 * string, or null when there is none.
	 */
	public String getLastUpdateTime() {
		Cursor c = null;
		try {
			String selection = "network=? AND category=? AND "
					+ GroupStatusTable.COLUMN_SEND_STATUS + "=?";
			String[] selectionArgs = new String[] { network, mGroupId,
					String.valueOf(0) };
			String sortOrder = GroupStatusTable.COLUMN_UPDATE_TIME + " DESC";
			c = queryRows(null, selection, selectionArgs, sortOrder);
			if (c != null && c.moveToFirst()) {
				int column = c
						.getColumnIndex(GroupStatusTable.COLUMN_UPDATE_TIME);
				return c.getString(column);
			}
			return null;
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	/**
	 * 清除该组发送状态为2的status
	 */
	public int deleteSent() {
		synchronized (DbManager.LOCK) {
			SQLiteDatabase db = DbManager.getInstance().getWritableDatabase();
			return db
					.delete(GroupStatusTable.TABLE_NAME, "network=? AND category=? AND "
							+ GroupStatusTable.COLUMN_SEND_STATUS + "=?",
							new String[] { network, mGroupId,
									String.valueOf(2) });
		}
	}

	@Override
	public int deleteAll() {
		synchronized (DbManager.LOCK) {
			SQLiteDatabase db = DbManager.getInstance().getWritableDatabase();
			return db.delete(GroupStatusTable.TABLE_NAME,
					"network=? AND category=?", new String[] {
					network, mGroupId });
		}
	}

	@Override
	public CursorLoader createLoader() {
		String selection = "network=? AND category=?";
		String[] selectionArgs = new String[] { network, mGroupId };
		String sortOrder = GroupStatusTable.COLUMN_UPDATE_TIME + " DESC";
		return new CursorLoader(getContext(), getContentUri(), null, selection,
				selectionArgs, sortOrder);
	}

	@Override
	protected Uri getContentUri() {
		return ZWYMelvenixProvider.GROUPSTATUS_URI;
	}

	@Override
	public int update(Object obj) {
		Status s = (Status) obj;
		return updateStatus(s);
	}

	/**
	 * Matches rows by id alone, without the network and group filter the queries use; updateStatus
	 * and deleteStatus select the same way.
	 */
	public int updateStatusById(String id, Status s) {
		ContentValues cv = toContentValues(s);
		String selection = "id=?";
		String[] selectionArgs = new String[] { id };

		return updateRows(cv, selection, selectionArgs);
	}

	@Override
	public int deleteEntity(Object obj) {
		Status s = (Status) obj;
		return deleteStatus(s);
	}

	public String insertStatus(Status s) {
		if (s == null) {
			return null;
		}

		// For example, a newest row with id "41" gives the new row "42", and an empty group gives
		// "1". A non-numeric newest id makes Long.parseLong throw NumberFormatException.
		s.id = String.valueOf(Long.parseLong(getLatestId()) + 1);
		ContentValues cv = toContentValues(s);
		insertRow(cv);
		return s.id;
	}

	public int updateStatus(Status s) {
		ContentValues cv = toContentValues(s);
		return updateRows(cv, "id=?",
				new String[] { s.getId() });
	}

	public int deleteStatus(Status s) {
		String selection = "id=?";
		String[] selectionArgs = new String[] { s.getId() };
		return deleteRows(selection, selectionArgs);
	}

	// 只保留按id排序最新的len条
	@Override
	public int deleteById(int len) {
		// For example, with len 3 and ids 10, 9, 8, 7, 6, the query returns 10, 9, 8. The last of
		// these, 8, becomes the cut-off, so rows below 8 (7 and 6) are deleted. A group with fewer
		// than len rows is left untouched.
		if (len < 1) {
			return 0;
		}
		String maxId = null;
		String sql = "select id,network,category from " + GroupStatusTable.TABLE_NAME
				+ " where network=? AND category=? order by ID DESC limit "
				+ len;
		synchronized (DbManager.LOCK) {
			SQLiteDatabase db = DbManager.getInstance().getWritableDatabase();
			Cursor c = db.rawQuery(sql,
					new String[] { network, mGroupId });
			// The row count must equal len exactly; this is what stops a short group from being
			// trimmed.
			if (c != null && c.getCount() == len && c.moveToLast()) {
				maxId = c.getString(0);
			}
			c.close();
			int result = 0;
			if (maxId != null) {
				result = db.delete(GroupStatusTable.TABLE_NAME,
						"network=? AND category=? AND id<?",
						new String[] { network, mGroupId, maxId });
			}
			return result;
		}
	}

	@Override
	public Object findById(String id) {
		return queryById(id);
	}

	/**
	 * Uses Status.fromCursorWithoutCache and returns null when this network and group have no row
	 * with that id.
	 */
	public Status queryById(String id) {
		String selection = "network=? AND category=? AND id= ?";
		String[] selectionArgs = new String[] { network, mGroupId, id };

		Cursor c = null;
		Status s = null;
		try {
			c = queryRows(null, selection, selectionArgs, null);
			if (c != null && c.moveToFirst()) {
				s = Status.fromCursorWithoutCache(c);
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return s;
	}

	/**
	 * Changes only the send_status column of rows with that id, leaving the JSON and update time
	 * as they are.
	 */
	public int updateSendStatus(String id, int sendStatus) {
		ContentValues cv = new ContentValues();
		cv.put(GroupStatusTable.COLUMN_SEND_STATUS, sendStatus);
		return updateRows(cv, "id=?",
				new String[] { id });
	}
}
