/*
 * Caches votes as JSON rows in the vote table and hands their options to a VoteItemDao. save
 * stores the options first and then inserts or updates the vote row, depending on whether getVote
 * finds one. getVoteWithItems joins the two back together.
 */
package com.melvenix.android.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.melvenix.android.domain.Vote;
import com.melvenix.android.domain.VoteItem;
import com.melvenix.android.database.FeedCacheTable;
import com.melvenix.android.database.SqlTable;
import com.melvenix.android.database.TableColumns;

import java.util.List;

public class VoteDao extends BaseDao {
	
	/**
	 * VoteItemDao created once per VoteDao and used for every option read and write.
	 */
	VoteItemDao itemDao = new VoteItemDao("");
	
	public VoteDao(String networkId) {
		super(networkId);
	}
	
	@Override
	public void replaceAll(List values) {
	}

	@Override
	public int deleteAll() {
		return 0;
	}

	public static final class VoteColumns implements TableColumns {
	    private VoteColumns() {
	    }
	
	    public static final String TABLE_NAME = "vote";

	    public static final SqlTable SCHEMA = new FeedCacheTable(TABLE_NAME);
	
	}
	
	private ContentValues toValues(Vote vote) {
		ContentValues values = new ContentValues();
		values.put("network", network);
		values.put("category", mCategory);
		values.put("json", vote.toJson());
		values.put("id", vote.getId());
		return values;
	}
	
	public void insert(Vote vote) {
		insertOne(VoteColumns.TABLE_NAME, toValues(vote));
	}
    
	
	public void update(Vote vote) {
		update(VoteColumns.TABLE_NAME, toValues(vote),
				"network=? AND category=? AND id=?", new String[]{network, mCategory, vote.getId()});
	}
	
	/**
	 * Both branches save the option list before the vote row, so options are written for new votes
	 * too; itemDao decides per option between insert and update.
	 */
	public void save(Vote vote) {
		if(getVote(vote.getId()) != null) {
			itemDao.saveAll(vote.voteItemList, vote.getId());
            update(vote);
        } else {
        	itemDao.saveAll(vote.voteItemList, vote.getId());
            insert(vote);
        }
	}


	public Vote getVote(String id) {
		Cursor cursor = query(VoteColumns.TABLE_NAME, null, 
				"network=? AND category=? AND id=?", new String[] { network, mCategory, id }, null);
		Vote vote = null;

		if (cursor != null && cursor.moveToFirst()) {
			vote = Vote.fromCursor(cursor);
		}
		cursor.close();
		return vote;
	}
	
	/**
	 * Replaces voteItemList with the options stored under this vote id; when the vote is not
	 * stored it returns null without querying itemDao.
	 */
	public Vote getVoteWithItems(String id) {
		Vote v = getVote(id);
		if(v != null) {
			List<VoteItem> items = itemDao.getItems(id);
			v.voteItemList = items;
		}
		return v;
	}

	@Override
	public Object findById(String id) {
		// Returns the vote without its options; getVoteWithItems loads them.
		return getVote(id);
	}
}
