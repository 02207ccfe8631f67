/*
 * Stores vote options in the vote_item table, where the generic id column holds the parent vote id
 * and vote_item_id holds the option's own id. saveAll upserts a list of options by option id, and
 * getItems reads every option of one vote. getItemByVoteItemId and findById look up a single
 * option. All queries are scoped by the network and category from BaseDao.
 */
package com.melvenix.android.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.melvenix.android.domain.VoteItem;
import com.melvenix.android.database.Column;
import com.melvenix.android.database.FeedCacheTable;
import com.melvenix.android.database.SqlTable;
import com.melvenix.android.database.TableColumns;

import java.util.ArrayList;
import java.util.List;

public class VoteItemDao extends BaseDao {
	
	public VoteItemDao(String networkId) {
		super(networkId);
	}
	
	@Override
	public void replaceAll(List values) {
	}

	@Override
	public int deleteAll() {
		return 0;
	}

	public static final class VoteItemColumns implements TableColumns {
	    private VoteItemColumns() {
	    }
	
	    public static final String TABLE_NAME = "vote_item";
	    
	    public static final String VOTE_ID_COLUMN = "vote_id";

	    public static final String VOTE_ITEM_ID_COLUMN = "vote_item_id";
	    
	    public static final String STATUS_COLUMN = "status";

	    /**
	     * Adds vote id, option id and status columns to the shared feed-cache columns.
	     */
	    public static final SqlTable SCHEMA = new FeedCacheTable(TABLE_NAME)
	    .addColumn(VOTE_ID_COLUMN, Column.ColumnType.TEXT)
	    .addColumn(VOTE_ITEM_ID_COLUMN, Column.ColumnType.TEXT)
	    .addColumn(STATUS_COLUMN, Column.ColumnType.TEXT);

	}
	

	
	/**
	 * The parent vote id goes into id so getItems can filter on it, and status is always written
	 * as an empty string.
	 */
	private ContentValues toValues(VoteItem voteItem, String voteId) {
		ContentValues values = new ContentValues();
		values.put("network", network);
		values.put("category", mCategory);
		values.put("json", voteItem.toJson());
		values.put("id", voteId);
		values.put(VoteItemColumns.VOTE_ITEM_ID_COLUMN, voteItem.getId());
		values.put(VoteItemColumns.STATUS_COLUMN, "");
		return values;
	}
	
	public void insert(VoteItem voteItem, String voteId) {
		insertOne(VoteItemColumns.TABLE_NAME, toValues(voteItem, voteId));
	}
    
	
	/**
	 * Matches on the option id, not the vote id, so the row's parent vote id is rewritten with
	 * voteId as well.
	 */
	public void update(VoteItem voteItem, String voteId) {
		update(VoteItemColumns.TABLE_NAME, toValues(voteItem, voteId), 
				"network=? AND category=? AND "
				+ VoteItemColumns.VOTE_ITEM_ID_COLUMN
				+ "=?", new String[]{network, mCategory, voteItem.getId()});
	}
	
	/**
	 * A null or empty list does nothing. Each option is looked up by its own id and then inserted
	 * or updated, one statement per option, so an option id already stored under another vote
	 * moves to this vote.
	 */
	public void saveAll(List<VoteItem> itemList, String voteId) {
		if(itemList != null && itemList.size() > 0) {
			for(int i=0;i<itemList.size(); i++) {
				if(getItemByVoteItemId(itemList.get(i).getId()) == null) {
					insert(itemList.get(i), voteId);
				}else {
					update(itemList.get(i), voteId);
				}
			}
		}
	}


	/**
	 * Returns the first row with this option id in scope, or null.
	 */
	public VoteItem getItemByVoteItemId(String id) {
		Cursor cursor = query(VoteItemColumns.TABLE_NAME, null, 
				"network=? AND category=? AND "
				+ VoteItemColumns.VOTE_ITEM_ID_COLUMN
				+ "=?", new String[] { network, mCategory, id }, null);
		VoteItem item = null;

		if (cursor != null && cursor.moveToFirst()) {
			item = VoteItem.fromCursor(cursor);
		}
		cursor.close();
		return item;
	}

	@Override
	public Object findById(String id) {
		return getItemByVoteItemId(id);
	}
	
	/**
	 * Returns every option whose id column equals voteId, in no set order; an unknown vote gives
	 * an empty list.
	 */
	public List<VoteItem> getItems(String voteId) {
		List<VoteItem> list = new ArrayList<VoteItem>();
		Cursor cursor = query(VoteItemColumns.TABLE_NAME, null, 
				"network=? AND category=? AND id=?", new String[] { network, mCategory, voteId }, null);
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				VoteItem item = VoteItem.fromCursor(cursor);
				list.add(item);
			}
		}
		cursor.close();
		return list;
	}
}
