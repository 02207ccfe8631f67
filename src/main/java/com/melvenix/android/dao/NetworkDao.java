/*
 * Caches Network objects in the networks table, one row per network. Each row holds the id, the
 * sub-domain name in the "network" column, the current mCategory, and the whole object as JSON. It
 * uses the query and bulkInsert helpers from BaseDao. Every read and the delete filter on
 * mCategory, so rows stored under other categories are never touched.
 */
package com.melvenix.android.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.melvenix.android.database.FeedCacheTable;
import com.melvenix.android.database.SqlTable;
import com.melvenix.android.database.TableColumns;
import com.melvenix.android.domain.Network;

import java.util.ArrayList;
import java.util.List;

public class NetworkDao extends BaseDao{
	public NetworkDao(String network) {
		super(network);
	}

	public static final class NetworksTable implements TableColumns {
		public static final String TABLE_NAME = "networks";

		/**
		 * Adds no columns of its own; the id, network, category and json columns that
		 * toContentValues writes are not declared here.
		 */
		public static final SqlTable SCHEMA = new FeedCacheTable(TABLE_NAME);

		private NetworksTable() {
		}
	}

	private ContentValues toContentValues(Network network) {
		ContentValues values = new ContentValues();
		values.put("id", network.getId());
		values.put("network", network.sub_domain_name);
		values.put("category", mCategory);
		values.put("json", network.toJson());
		return values;
	}
	
	@Override
	public void replaceAll(List list) {
		List<ContentValues> valuelist = new ArrayList<ContentValues>();
		List<Network> networks = (List<Network>)list;
		for(Network network:networks){
			ContentValues value = toContentValues(network);
			valuelist.add(value);
		}
		bulkInsert(NetworksTable.TABLE_NAME, valuelist.toArray(new ContentValues[valuelist.size()]));
	}

	@Override
	public int deleteAll() {
		synchronized (DbManager.LOCK) {
			return DbManager.getInstance().getWritableDatabase().delete(NetworksTable.TABLE_NAME, "category=?", new String[] { mCategory });
		}
	}

	public List<Network> getAll() {
		List<Network> networks = new ArrayList<Network>();
		Cursor cursor = query(NetworksTable.TABLE_NAME, null,
				"category=?", new String[] { mCategory }, null);
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				networks.add(Network.fromCursor(cursor));
			}
		}
		cursor.close();
		return networks;
	}
	
	@Override
	public Object findById(String id) {
		return findById2(id);
	}
	
	/**
	 * A null id returns null before any query runs. Only the "network" column is projected, so
	 * index 0 is the sub-domain name. With no match the result stays null.
	 */
	public String findSubDomainName(String id) {
		if (id == null)
			return null;
		String subDomainName = null;
		Cursor cursor = query(NetworksTable.TABLE_NAME, new String[] { "network" }, "category=? AND id= ?",
				new String[] { mCategory, id }, null);
		
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				subDomainName = cursor.getString(0);
			}
		}
		if (cursor != null)
			cursor.close();
		return subDomainName;
	}

	/**
	 * Returns the first row matching both category and id, rebuilt by Network.fromCursor, or null
	 * when none matches.
	 */
	public Network findById2(String id) {
		Cursor cursor = query(NetworksTable.TABLE_NAME, null, "category=? AND id= ?",
				new String[] { mCategory, id }, null);
		Network netork = null;
		if (cursor.moveToFirst()) {
			netork = Network.fromCursor(cursor);
		}
		cursor.close();
		return netork;
	}
}
