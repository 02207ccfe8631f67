/*
 * Keeps a list of recent files (DocInfo) per network and category in the myfile_recent table. Each
 * row holds the network, the category, the fileID as id, the file type and the object as JSON.
 * Reads, updates and the delete all filter on the inherited network and mCategory, plus id or file
 * type where given. insertMissing compares incoming files with the ids already stored for one file
 * type and inserts only the ones not found.
 */
package com.melvenix.android.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.melvenix.android.database.Column;
import com.melvenix.android.database.FeedCacheTable;
import com.melvenix.android.database.SqlTable;
import com.melvenix.android.database.TableColumns;
import com.melvenix.android.domain.DocInfo;

import java.util.ArrayList;
import java.util.List;

public class RecentFileDao extends BaseDao {
	public static final class RecentFileTable implements TableColumns {
		public static final String TABLE_NAME = "myfile_recent";

		public static final String FILE_TYPE = "myfile_type";

		public static final SqlTable SCHEMA = new FeedCacheTable(TABLE_NAME)
				.addColumn(FILE_TYPE, Column.ColumnType.TEXT);

		private RecentFileTable() {
		}

	}
	
	public RecentFileDao(String network) {
		super(network);
	}

	/**
	 * Stamps every row with this DAO's network and mCategory, so rows always land under the
	 * current scope.
	 */
	private ContentValues toContentValues(DocInfo docInfo){
		ContentValues values = new ContentValues();
		values.put("network", network);
		values.put("category", mCategory);
		values.put("json",docInfo.toJson());
		values.put("id", docInfo.fileID);
		values.put(RecentFileTable.FILE_TYPE, docInfo.filetype);
		return values;
	}
	
	@Override
	public void replaceAll(List list) {
		List<ContentValues> valuelist = new ArrayList<ContentValues>();
		List<DocInfo> docs = (List<DocInfo>)list;
		for(DocInfo doc:docs){
			ContentValues value = toContentValues(doc);
			valuelist.add(value);
		}
		bulkInsert(RecentFileTable.TABLE_NAME, valuelist.toArray(new ContentValues[valuelist.size()]));
	}

	/**
	 * Updates only rows matching network, category, fileID and filetype. A doc with no matching
	 * row is not created. A null list is ignored.
	 */
	public void updateAll(List<DocInfo> docInfos) {
		if (docInfos != null){
			for(int i=0;i<docInfos.size();i++){
				DocInfo doc = docInfos.get(i);
				ContentValues values = toContentValues(doc);
				update(RecentFileTable.TABLE_NAME,values, "network=? AND category=? AND id=? AND "+RecentFileTable.FILE_TYPE+"=?",
						new String[]{network,mCategory,doc.fileID,doc.filetype});
			}
		}
	}
	
	@Override
	public int deleteAll() {
		synchronized (DbManager.LOCK) {
			return DbManager.getInstance().getWritableDatabase().delete(RecentFileTable.TABLE_NAME, "network=? AND category=?", new String[]{network,mCategory});
		}
	}
	
	public void insert(DocInfo docInfo) {
		ContentValues values = toContentValues(docInfo);
		insertOne(RecentFileTable.TABLE_NAME, values);
	}
	
	/**
	 * Example: with stored ids a and b, incoming b and c inserts only c. Every incoming doc is
	 * checked against the stored ids for the filetype argument, whatever its own filetype.
	 * Duplicates within the incoming list are all inserted, because the id list is not updated
	 * during the loop.
	 */
	public void insertMissing(List<DocInfo> docInfos, String filetype){
		List<ContentValues> valuelist = new ArrayList<ContentValues>();
		
		List<DocInfo> docs = this.findRecentByType(filetype);
		List<String> docids = new ArrayList<String>();
		for(int i=0;i<docs.size();i++){
			DocInfo doc = docs.get(i);
			docids.add(doc.fileID);
		}
		for(DocInfo doc : docInfos){
			if(!docids.contains(doc.fileID)){
				ContentValues value = toContentValues(doc);
				valuelist.add(value);
			}
		}
		bulkInsert(RecentFileTable.TABLE_NAME, valuelist.toArray(new ContentValues[valuelist.size()]));
	}

	/**
	 * A null or empty list returns before any read or insert.
	 */
	public void insertMissingNonEmpty(List<DocInfo> docInfos, String filetype){
		if (docInfos == null || docInfos.size() <= 0) {
			return;
		}
		insertMissing(docInfos,filetype);
	}

	@Override
	public Object findById(String id) {
		return findRecentById(id);
	}

	/**
	 * Returns the first match rebuilt by DocInfo.fromRecentCursor, or null when none matches.
	 */
	public DocInfo findRecentById(String id){
		Cursor cursor = query(RecentFileTable.TABLE_NAME, null, "network=? AND category=? AND id=?",
				new String[]{network,mCategory,id}, null);
		DocInfo doc = null;
		if(cursor != null){
			if(cursor.moveToFirst()){
				doc = DocInfo.fromRecentCursor(cursor);
			}
		}
		cursor.close();
		return doc;
	}

	/**
	 * Returns an empty list, never null, when no row has this type.
	 */
	public List<DocInfo> findRecentByType(String filetype) {
		List<DocInfo> docs = new ArrayList<DocInfo>();
		Cursor cursor = query(RecentFileTable.TABLE_NAME, null, "network=? AND category=?"
				+" AND "+RecentFileTable.FILE_TYPE+"=?", new String[]{network,mCategory,filetype}, null);
		if(cursor != null && cursor.getCount() > 0){
			while (cursor.moveToNext()) {
				docs.add(DocInfo.fromRecentCursor(cursor));
			}
		}
		cursor.close();
		return docs;
	}
}
