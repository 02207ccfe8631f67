/*
 * Caches company network entries (Network2) in the MyCompany table. It reaches them through the
 * content URI from getContentUri and the row helpers inherited from CategoryDao. fromCursor and
 * toContentValues convert between rows and Network2 objects, and user and manager lists are stored
 * as JSON array text. saveOrUpdate and insertMissing first try an update keyed by networkId and
 * insert only when no row changed, so a networkId already stored is overwritten instead of added
 * again. saveAll inserts without that check. createLoader gives a CursorLoader for display that
 * leaves out rows whose unstatus is OTHER.
 */
package com.melvenix.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.CursorLoader;
import android.text.TextUtils;

import com.melvenix.android.database.Column;
import com.melvenix.android.database.FeedCacheTable;
import com.melvenix.android.database.SqlTable;
import com.melvenix.android.database.TableColumns;
import com.melvenix.android.domain.Network2;
import com.melvenix.android.domain.NetworkUser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class MyCompanyDao extends CategoryDao{
	/**
	 * Only hitcount, joinable and selected are INTEGER columns. membersCount and the other columns
	 * are TEXT, so the member count is stored and read back as a string.
	 */
	public static final class MyCompanyTable implements TableColumns {
		public static final String TABLE_NAME = "MyCompany";

		public static final String networkId = "networkId";
		public static final String networkPhotoUrl = "networkPhotoUrl";
		public static final String networkName = "networkName";
		public static final String MEMBERS_COUNT = "membersCount";// 公司人数
		public static final String applydata = "applydata";// 申请数量
		public static final String sendmsguserids = "sendmsguserids";

		public static final String HIT_COUNT = "hitcount";
		public static final String JOINABLE = "joinable";

		public static final String usersJson = "usersJson";
		public static final String managersJson = "managersJson";

		public static final String regdate = "regdate";
		public static final String unstatus = "unstatus";
		public static final String applyExtraContent = "applyExtraContent";

		public static final String SELECTED = "selected";

		public static final SqlTable SCHEMA = new FeedCacheTable(TABLE_NAME)
				.addColumn(networkId, Column.ColumnType.TEXT)
				.addColumn(networkPhotoUrl, Column.ColumnType.TEXT)
				.addColumn(networkName, Column.ColumnType.TEXT)
				.addColumn(MEMBERS_COUNT, Column.ColumnType.TEXT)
				.addColumn(applydata, Column.ColumnType.TEXT)
				.addColumn(sendmsguserids, Column.ColumnType.TEXT)
				.addColumn(HIT_COUNT, Column.ColumnType.INTEGER)
				.addColumn(JOINABLE, Column.ColumnType.INTEGER)
				.addColumn(usersJson, Column.ColumnType.TEXT)
				.addColumn(managersJson, Column.ColumnType.TEXT)
				.addColumn(regdate, Column.ColumnType.TEXT)
				.addColumn(unstatus, Column.ColumnType.TEXT)
				.addColumn(applyExtraContent, Column.ColumnType.TEXT)
				.addColumn(SELECTED, Column.ColumnType.INTEGER);
		private MyCompanyTable() {
		}
	}

	public MyCompanyDao(Context context) {
		super(context);
	}

	/**
	 * Reads the row the cursor is currently on, so the caller must position the cursor first. A
	 * null cursor yields null. Every column named here must be present in the cursor's projection.
	 */
	public static Network2 fromCursor(Cursor cursor){
		Network2 item = null;
		if(cursor != null){
			item = new Network2();
			item.networkId = cursor.getString(cursor.getColumnIndex(MyCompanyTable.networkId));
			item.networkPhotoUrl = cursor.getString(cursor.getColumnIndex(MyCompanyTable.networkPhotoUrl));
			item.networkName = cursor.getString(cursor.getColumnIndex(MyCompanyTable.networkName));
			item.usercount = cursor.getString(cursor.getColumnIndex(MyCompanyTable.MEMBERS_COUNT));
			item.applydata = cursor.getString(cursor.getColumnIndex(MyCompanyTable.applydata));
			item.sendmsguserids = cursor.getString(cursor.getColumnIndex(MyCompanyTable.sendmsguserids));
			item.hitcount = cursor.getInt(cursor.getColumnIndex(MyCompanyTable.HIT_COUNT));
			// joinable is true only when the stored integer is exactly 1. Stored values of 0 or 2
			// both give false.
			item.joinable = cursor.getInt(cursor.getColumnIndex(MyCompanyTable.JOINABLE))==1?true:false;
			String usersJson = cursor.getString(cursor.getColumnIndex(MyCompanyTable.usersJson));
			// Null or empty JSON text leaves users untouched. Text that does not parse as a JSON
			// array is dropped by the catch, which also leaves the field as it was.
			if(!TextUtils.isEmpty(usersJson)){
				try{
					item.users = NetworkUser.getUsers(new JSONArray(usersJson));
				}catch(JSONException e){
				}
			}
			
			String managersJson = cursor.getString(cursor.getColumnIndex(MyCompanyTable.managersJson));
			if(!TextUtils.isEmpty(managersJson)){
				try{
					item.managers = NetworkUser.getUsers(new JSONArray(managersJson));
				}catch(JSONException e){
				}
			}
			
			item.regdate = cursor.getString(cursor.getColumnIndex(MyCompanyTable.regdate));
			item.unstatus = cursor.getString(cursor.getColumnIndex(MyCompanyTable.unstatus));
			item.applyExtraContent = cursor.getString(cursor.getColumnIndex(MyCompanyTable.applyExtraContent));
			item.selected = cursor.getInt(cursor.getColumnIndex(MyCompanyTable.SELECTED));
		}
		return item;
	}
	
	/**
	 * The two JSON columns are put only when the matching field is non-null. When they are absent,
	 * an update using these values leaves those stored columns unchanged instead of clearing them.
	 */
	private ContentValues toContentValues(Network2 network){
		ContentValues values = new ContentValues();
		values.put(MyCompanyTable.networkId, network.networkId);
		values.put(MyCompanyTable.networkPhotoUrl, network.networkPhotoUrl);
		values.put(MyCompanyTable.networkName, network.networkName);
		values.put(MyCompanyTable.MEMBERS_COUNT,network.usercount);
		values.put(MyCompanyTable.applydata, network.applydata);
		values.put(MyCompanyTable.sendmsguserids, network.sendmsguserids);
		values.put(MyCompanyTable.HIT_COUNT,network.hitcount);
		values.put(MyCompanyTable.JOINABLE, network.joinable);
		
		if(network.usersJson != null){
			values.put(MyCompanyTable.usersJson, network.usersJson.toString());
		}
		if(network.managersJson != null){
			values.put(MyCompanyTable.managersJson, network.managersJson.toString());
		}
		
		values.put(MyCompanyTable.regdate, network.regdate);
		values.put(MyCompanyTable.unstatus, network.unstatus);
		values.put(MyCompanyTable.applyExtraContent, network.applyExtraContent);
		values.put(MyCompanyTable.SELECTED, network.selected);
		return values;
	}
	
	@Override
	public void saveAll(List data) {
		List<ContentValues> valueList = new ArrayList<ContentValues>();
    	@SuppressWarnings("unchecked")
    	List<Network2> networks = (List<Network2>)data;
		for(Network2 item : networks){			
			valueList.add(toContentValues(item));
		}
		bulkInsertRows(valueList.toArray(new ContentValues[valueList.size()]));
	}

	/**
	 * Each item first overwrites any row with its networkId. Only items whose update changed 0
	 * rows are collected and then inserted together. For example, if A is stored and B is not,
	 * passing A and B updates A and inserts B. An empty list passes a zero-length array to
	 * bulkInsertRows.
	 */
	public void insertMissing(List<Network2> data){
		List<ContentValues> valueList = new ArrayList<ContentValues>();
		for(Network2 item : data){			
			if( updateByNetworkId(item) == 0){
				valueList.add(toContentValues(item));
			}
		}
		bulkInsertRows(valueList.toArray(new ContentValues[valueList.size()]));
	}
	
	@Override
	public int deleteAll(){
		synchronized(DbManager.LOCK){
			return DbManager.getInstance().getWritableDatabase().delete(MyCompanyTable.TABLE_NAME, null, null);
		}
	}
	
	@Override
	public CursorLoader createLoader() {
		return new CursorLoader(getContext(), getContentUri(), null,
				MyCompanyTable.unstatus+"<>'OTHER'", null, MyCompanyTable.unstatus + " DESC, " + MyCompanyTable.SELECTED + " DESC");
	}

	@Override
	protected Uri getContentUri() {
		return ZWYMelvenixProvider.MYCOMPANY_URI;
	}

	/**
	 * Filters on the network and category columns using the inherited network and mCategory
	 * values. A null or empty cursor gives an empty list.
	 */
	public List<Network2> getAll() {
		List<Network2> results = new ArrayList<Network2>();
		Cursor cursor = query(getContentUri(), null, 
				"network=? AND category=?", new String[]{network,mCategory}, null);
		if(cursor != null && cursor.getCount() > 0){
			while(cursor.moveToNext()){
				results.add(fromCursor(cursor));
			}
		}
		if(cursor != null){
			cursor.close();
		}
		return results;
	}

	/**
	 * Overwrites every column toContentValues fills for rows with this networkId. It returns the
	 * count of rows changed, and insertMissing relies on that count to decide whether to insert.
	 */
	public int updateByNetworkId(Network2 network) {
		return updateRows(toContentValues(network), MyCompanyTable.networkId + "=?", new String[]{network.networkId});
	}

	@Override
	public int deleteEntity(Object o) {
		return deleteByNetworkId((Network2) o);
	}

	/**
	 * The same ContentValues serves both the update and the fallback insert, so the two write
	 * identical data.
	 */
	public void saveOrUpdate(Network2 n) {
		ContentValues values = toContentValues(n);
		if (updateRows(values, MyCompanyTable.networkId + "=?", new String[] { n.networkId }) <= 0) {
			insertRow(values);
		}
	}

	/**
	 * Removes every row with this networkId and returns the count. deleteEntity reaches this
	 * method through a cast to Network2.
	 */
	public int deleteByNetworkId(Network2 network){
		return deleteRows( MyCompanyTable.networkId + "=?", new String[]{network.networkId});
	}

	@Override
	public int deleteById(int id) {
		return 0;
	}

	@Override
	public Object findById(String id) {
		return findNetwork(id);
	}

	@Override
	public int update(Object data) {
		return updateByNetworkId((Network2)data);
	}

	public Network2 findNetwork(String subdomainName) {
		return null;
	}
}
