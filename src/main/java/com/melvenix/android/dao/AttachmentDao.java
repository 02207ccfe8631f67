/*
 * Records attachments per network and category. Each row holds the attachment's JSON, the file id,
 * the timeline it was saved under, a name, a source and the time of saving. saveIfAbsent is the
 * write path: it looks for a row with the same file id and timeline and inserts only when none
 * exists, so a file is stored at most once per timeline. findAttachment matches the file id alone,
 * and updateRealName renames every row of a file.
 */
package com.melvenix.android.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melvenix.android.database.Column;
import com.melvenix.android.database.FeedCacheTable;
import com.melvenix.android.database.SqlTable;
import com.melvenix.android.database.TableColumns;
import com.melvenix.android.domain.Attachment;

import java.util.ArrayList;
import java.util.List;

public class AttachmentDao extends BaseDao<Attachment> {
	public AttachmentDao(String category) {
		super(category);
	}

	/**
	 * The id column holds the file id, and downloadTime is the text form of
	 * System.currentTimeMillis() taken when the values are built.
	 */
	private ContentValues buildValues(Attachment attachment, String timelineId, String realName, String comefrom) {
		long now = System.currentTimeMillis();
		ContentValues values = new ContentValues();
		values.put("network", network);
		values.put("category", mCategory);
		values.put("json", attachment.toJson());
		values.put("id", attachment.getFileId());
		values.put(AttachmentTable.TIMELINE_ID, timelineId);
		values.put(AttachmentTable.REAL_NAME, realName);
		values.put(AttachmentTable.COME_FROM, comefrom);
		values.put(AttachmentTable.DOWNLOAD_TIME, now + "");
		return values;
	}

	@Override
	public void replaceAll(List<Attachment> entities) {}

	@Override
	public int deleteAll() {
		synchronized (DbManager.LOCK) {
			SQLiteDatabase db = DbManager.getInstance().getWritableDatabase();
			int result = db.delete(AttachmentTable.TABLE_NAME, "network=? AND category=?", new String[] { network, mCategory });

			return result;
		}
	}

	public List<Attachment> getAll() {
		List<Attachment> result = new ArrayList<Attachment>();
		Cursor cursor = query(AttachmentTable.TABLE_NAME, null, "network=? AND category=?", new String[] { network, mCategory }, null);
		if (cursor != null && cursor.getCount() > 0) {

			while (cursor.moveToNext()) {
				Attachment att = Attachment.fromAttachmentCursor(cursor);
				result.add(att);
			}
		}

		cursor.close();
		return result;
	}

	/**
	 * Matches on both file id and timeline, the same pair saveIfAbsent uses to decide whether a
	 * row already exists.
	 */
	public Attachment findByFileAndTimeline(String fileId, String timelineId) {
		Cursor cursor = query(AttachmentTable.TABLE_NAME, null, "network=? AND category=? AND id=? AND timelineId=?", new String[] { network, mCategory, fileId, timelineId }, null);
		Attachment result = null;
		if (cursor != null && cursor.moveToFirst()) {
			result = Attachment.fromAttachmentCursor(cursor);
		}
		cursor.close();

		return result;
	}

	/**
	 * Only realName changes, and it changes on every row with this file id in scope, whatever
	 * timeline the row was saved under.
	 */
	public void updateRealName(String fileId, String realName) {
		ContentValues values = new ContentValues();
		values.put(AttachmentTable.REAL_NAME, realName);
		update(AttachmentTable.TABLE_NAME, values, "network=? AND category=? AND id=?", new String[] { network, mCategory, fileId });
	}

	/**
	 * The timelineTitle argument is what lands in the realName column. When a row for this file
	 * and timeline already exists nothing is written, so the older title and source are kept.
	 */
	public void saveIfAbsent(Attachment attachment, String timelineId, String timelineTitle, String comefrom) {
		Attachment item = findByFileAndTimeline(attachment.getFileId(), timelineId);

		if (item == null) {
			ContentValues values = buildValues(attachment, timelineId, timelineTitle, comefrom);
			// Inserts directly with SQLiteDatabase.insert, which reports failure by returning -1
			// instead of throwing the SQLException that insertOne would.
			synchronized (DbManager.LOCK) {
				SQLiteDatabase db = DbManager.getInstance().getWritableDatabase();
				db.insert(AttachmentTable.TABLE_NAME, null, values);
			}
		}
	}

	@Override
	public Attachment findById(String id) {
		return findAttachment(id);
	}

	/**
	 * Ignores the timeline, so when a file was saved under several timelines this returns
	 * whichever matching row the cursor yields first.
	 */
	public Attachment findAttachment(String id) {
		Cursor cursor = query(AttachmentTable.TABLE_NAME, null, "network=? AND category=? AND id=?", new String[] { network, mCategory, id }, null);
		Attachment result = null;
		if (cursor != null && cursor.moveToFirst()) {
			result = Attachment.fromAttachmentCursor(cursor);
		}
		cursor.close();

		return result;
	}

	/**
	 * 表
	 */
	public static final class AttachmentTable implements TableColumns {
		public static final String TABLE_NAME = "attachments";

		public static final String TIMELINE_ID = "timelineId";

		public static final String REAL_NAME = "realName";
		public static final String COME_FROM = "comeFrom";
		public static final String DOWNLOAD_TIME = "downloadTime";

		/** 表结构 */
		public static final SqlTable SCHEMA = new FeedCacheTable(TABLE_NAME)
				.addColumn(TIMELINE_ID, Column.ColumnType.TEXT)
				.addColumn(REAL_NAME, Column.ColumnType.TEXT)
				.addColumn(COME_FROM, Column.ColumnType.TEXT)
				.addColumn(DOWNLOAD_TIME, Column.ColumnType.TEXT);

		private AttachmentTable() {}
	}
}
