/*
 * Stores status drafts in the status_draft table, one row per draft holding its JSON, status id
 * and creation time. Every read, count, update and delete filters on both the network captured
 * from the current user at construction and mCategory, so an instance sees only its own network
 * and category. buildValues is the single place rows are built, shared by insertDraft, updateDraft
 * and replaceAll. Deletes and the update run inside DbManager.LOCK.
 */
package com.melvenix.android.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.melvenix.android.database.Column;
import com.melvenix.android.database.FeedCacheTable;
import com.melvenix.android.database.SqlTable;
import com.melvenix.android.database.TableColumns;
import com.melvenix.android.domain.Draft;
import com.dornemex.eas.eclite.model.CurrentUser;

import java.util.ArrayList;
import java.util.List;

public class StatusDraftDao extends BaseDao {

	public static final class StatusDraftTable implements TableColumns {
		private StatusDraftTable() {}

		public static final String TABLE_NAME = "status_draft";

		public static final String COLUMN_STATUS_ID = "status_id";

		public static final String COLUMN_STATUS_CREATE = "status_create";

		/**
		 * Adds status_id as TEXT and status_create as INTEGER to a FeedCacheTable named
		 * status_draft.
		 */
		public static final SqlTable SCHEMA = new FeedCacheTable(
				TABLE_NAME)//
				.addColumn(COLUMN_STATUS_ID, Column.ColumnType.TEXT)//
				.addColumn(COLUMN_STATUS_CREATE, Column.ColumnType.INTEGER);
	}

	public StatusDraftDao() {
		super("");
		// Read once here, so an instance created before the current user changes keeps filtering
		// on the earlier network.
		network = CurrentUser.get().open_eid;
	}

	/**
	 * Builds a complete row. status_create is stored from getCreateAt as a Long so that
	 * deleteByStatusId can match it with String.valueOf of the same value.
	 */
	private ContentValues buildValues(Draft draft) {
		ContentValues values = new ContentValues();
		values.put("network", network);
		values.put("category", mCategory);
		values.put(StatusDraftTable.COLUMN_STATUS_ID, draft.getStatusId());
		values.put(StatusDraftTable.COLUMN_STATUS_CREATE, Long.valueOf(draft.getCreateAt()));
		values.put("json", draft.toJson());
		return values;
	}

	/**
	 * Converts every element to a row before the single bulkInsert call. Because the raw List is
	 * cast to List<Draft>, a non-Draft element throws ClassCastException in the loop, before
	 * anything is written.
	 */
	@Override
	public void replaceAll(List list) {
		ArrayList<ContentValues> valueList = new ArrayList<ContentValues>();
		for (Draft draft : (List<Draft>) list) {
			valueList.add(buildValues(draft));
		}
		ContentValues[] values = valueList.toArray(new ContentValues[valueList
				.size()]);
		bulkInsert(StatusDraftTable.TABLE_NAME, values);
	}

	/**
	 * A count(*) query always yields exactly one row, so moveToFirst followed by getInt(0) reads
	 * the total, which is 0 when nothing matches.
	 */
	public int countAll() {
		StringBuffer sb = new StringBuffer();
		sb.append("select count(*) from ").append(StatusDraftTable.TABLE_NAME)
				.append(" where ")
				.append("network=? AND category=?");
		Cursor cursor = DbManager.getInstance().getWritableDatabase()
				.rawQuery(sb.toString(), new String[] { network, mCategory });
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();
		return count;
	}

	/**
	 * Removes only this network's and category's drafts, not the whole table, and returns the
	 * number of rows deleted.
	 */
	@Override
	public int deleteAll() {
		int num;
		synchronized (DbManager.LOCK) {
			num = DbManager
					.getInstance()
					.getWritableDatabase()
					.delete(StatusDraftTable.TABLE_NAME,
							"network=? AND category=?",
							new String[] { network, mCategory });

		}
		return num;
	}

	/**
	 * Returns an empty list, never null, when the cursor is null or has no rows; otherwise returns
	 * one Draft per row in cursor order.
	 */
	public List<Draft> queryAll() {
		List<Draft> list = new ArrayList<Draft>();
		Cursor cursor = query(
				StatusDraftTable.TABLE_NAME,
				null,
				"network=? AND category=?", new String[] {
						network, mCategory }, null);
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				list.add(Draft.fromCursor(cursor));
			}
		}
		if (cursor != null)
			cursor.close();
		return list;
	}

	/**
	 * A row is removed only when both its status id and its creation time match. The draft
	 * supplies just the time, so two drafts of one status saved at different times are deleted
	 * separately.
	 */
	public int deleteByStatusId(String statusId, Draft draft) {
		int n;
		synchronized (DbManager.LOCK) {
			n = DbManager
					.getInstance()
					.getWritableDatabase()
					.delete(StatusDraftTable.TABLE_NAME,
							"network=? AND category=? AND "
									+ StatusDraftTable.COLUMN_STATUS_CREATE
									+ "=? AND "
									+ StatusDraftTable.COLUMN_STATUS_ID + "=?",
							new String[] { network, mCategory,
									String.valueOf(draft.getCreateAt()),
									statusId });
		}
		return n;
	}

	/**
	 * Rewrites every column of the row whose _id equals draft.getId(). It returns 0 when no such
	 * row exists in this network and category.
	 */
	public int updateDraft(Draft draft) {
		int n;
		synchronized (DbManager.LOCK) {
			ContentValues values = buildValues(draft);
			n = DbManager
					.getInstance()
					.getWritableDatabase()
					.update(StatusDraftTable.TABLE_NAME,
							values,
							"network=? AND category=? AND _id=?",
							new String[] { network, mCategory,
									String.valueOf(draft.getId()) });
		}
		return n;
	}

	public int deleteDraft(Draft draft) {
		int n;
		synchronized (DbManager.LOCK) {
			n = DbManager
					.getInstance()
					.getWritableDatabase()
					.delete(StatusDraftTable.TABLE_NAME,
							"network=? AND category=? AND _id=?",
							new String[] { network, mCategory,
									String.valueOf(draft.getId()) });
		}
		return n;
	}

	public long insertDraft(Draft draft) {
		ContentValues values = buildValues(draft);
		return insertOne(StatusDraftTable.TABLE_NAME, values);
	}

	/**
	 * Returns null when no row with this _id exists in the current network and category.
	 */
	public Draft queryById(String id) {
		Cursor cursor = query(StatusDraftTable.TABLE_NAME, null,
				"network=? AND category=? AND _id= ?", new String[] { network,
						mCategory, id }, null);
		Draft draft = null;
		if (cursor.moveToFirst()) {
			draft = Draft.fromCursor(cursor);
		}
		cursor.close();
		return draft;
	}

	public boolean existsById(String id) {
		Cursor cursor = query(StatusDraftTable.TABLE_NAME, null,
				"network=? AND category=? AND _id= ?", new String[] { network,
						mCategory, id }, null);
		int num = cursor == null ? 0 : cursor.getCount();
		cursor.close();
		return num > 0;

	}

	/**
	 * Gathers every draft saved for one status id, in cursor order; the list is empty, not null,
	 * when there are none.
	 */
	public List<Draft> queryByStatusId(String statusId) {
		List<Draft> draftList = new ArrayList<Draft>();
		Cursor cursor = query(
				StatusDraftTable.TABLE_NAME,
				null,
				"network=? AND category=? AND "
						+ StatusDraftTable.COLUMN_STATUS_ID + "=?",
				new String[] { network, mCategory, statusId }, null);
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				draftList.add(Draft.fromCursor(cursor));
			}
		}
		if (cursor != null)
			cursor.close();
		return draftList;
	}

	@Override
	public Object findById(String id) {
		return queryById(id);
	}

}
