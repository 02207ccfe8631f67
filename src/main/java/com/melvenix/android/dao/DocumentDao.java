/*
 * Caches attachment records in the "documents" table, one row per file id, holding the
 * attachment's JSON and the moment the row was written. Inserts go through BaseDao's bulkInsert
 * and insertOne, and reads go through its query. The deletes open the writable database themselves
 * while holding DbManager.LOCK. queryAll returns the most recently written rows first.
 */
package com.melvenix.android.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melvenix.android.database.FeedCacheTable;
import com.melvenix.android.database.Column.ColumnType;
import com.melvenix.android.database.SqlTable;
import com.melvenix.android.database.TableColumns;
import com.melvenix.android.domain.Attachment;

import java.util.ArrayList;
import java.util.List;

public class DocumentDao extends BaseDao {

	public static final class DocumentTable implements TableColumns {
		public static final String TABLE_NAME = "documents";

		public static final String COLUMN_DOWNLOAD_TIME = "downloadTime";

		public static final SqlTable SCHEMA = new FeedCacheTable(TABLE_NAME)
				.addColumn(COLUMN_DOWNLOAD_TIME, ColumnType.TEXT);

		private DocumentTable() {
		}
	}

	public DocumentDao(String network) {
		super(network);
	}

	/**
	 * The download time is the current millisecond count stored as text. Sorting that TEXT column
	 * DESC compares strings, which matches numeric order only while all values have the same
	 * number of digits.
	 */
	private ContentValues toContentValues(Attachment a) {
		long curTime = System.currentTimeMillis();
		ContentValues cv = new ContentValues();
		cv.put("json", a.toJson());
		cv.put("id", a.getFileId());
		cv.put(DocumentTable.COLUMN_DOWNLOAD_TIME, "" + curTime);
		return cv;
	}

	/**
	 * Every element must be an Attachment, or the cast throws ClassCastException. Each row reads
	 * the clock separately, so rows in one batch can carry slightly different times. All rows
	 * reach bulkInsert in a single call.
	 */
	@Override
	public void replaceAll(List t) {
		List<ContentValues> cvs = new ArrayList<ContentValues>();
		for (Attachment a : (List<Attachment>) t) {
			cvs.add(toContentValues(a));
		}
		bulkInsert(DocumentTable.TABLE_NAME,
				cvs.toArray(new ContentValues[cvs.size()]));
	}

	@Override
	public int deleteAll() {
		synchronized (DbManager.LOCK) {
			SQLiteDatabase db = DbManager.getInstance().getWritableDatabase();
			return db.delete(DocumentTable.TABLE_NAME, null, null);
		}
	}

	/**
	 * Rows come back newest download time first. An empty table gives an empty list.
	 */
	public List<Attachment> queryAll() {

		List<Attachment> as = new ArrayList<Attachment>();
		Cursor cursor = query(DocumentTable.TABLE_NAME, null, null, null,
				DocumentTable.COLUMN_DOWNLOAD_TIME + " DESC");
		if (null != cursor && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				Attachment item = Attachment.fromDocumentCursor(cursor);
				as.add(item);
			}
		}
		cursor.close();
		return as;
	}

	/**
	 * Inserts only when queryById finds no row for the file id, so an existing row keeps its
	 * original download time.
	 */
	public void saveIfAbsent(Attachment a) {
		if (queryById(a.getFileId()) == null) {
			ContentValues cv = toContentValues(a);
			insertOne(DocumentTable.TABLE_NAME, cv);
		}
	}

	@Override
	public Object findById(String id) {
		return queryById(id);
	}

	/**
	 * Returns the first row with the file id, or null when there is none.
	 */
	public Attachment queryById(String fileId) {
		Cursor cursor = query(DocumentTable.TABLE_NAME, null,
				"id=?", new String[] { fileId }, null);
		Attachment item = null;
		if (null != cursor && cursor.moveToFirst()) {
			item = Attachment.fromDocumentCursor(cursor);
		}
		cursor.close();
		return item;
	}

	/**
	 * Returns the number of rows deleted, which is 0 when no row has that id.
	 */
	public int deleteById(String id) {
		synchronized (DbManager.LOCK) {
			SQLiteDatabase db = DbManager.getInstance().getWritableDatabase();
			return db.delete(DocumentTable.TABLE_NAME, "id=?",
					new String[] { id });
		}
	}

}
