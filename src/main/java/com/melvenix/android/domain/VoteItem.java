/*
 * Models one option of a vote, built from server JSON, a JSON string, or a cached database row.
 * init reads only id, count and content (from "name"), so voteId, network and status stay null on
 * the JSON paths. fromCursor fills voteId and status from their own columns.
 */
package com.melvenix.android.domain;

import android.database.Cursor;

import com.google.gson.Gson;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.model.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 内部投票项
 */
public class VoteItem extends BaseModel implements Serializable {

	private static final long serialVersionUID = 1L;

	//投票项ID
	public String id;
	//投票项名称
	public String content;
	//某投票项被投的次数
	public int count;
	//内部投票ID（某投票项所属内部投票ID）
	public String voteId;
	//网络ID
	public String network;
	//状态
	public String status;
	
	public VoteItem(){}
	
	/**
	 * Malformed text is rethrown as a WeiboException whose message ends with the raw input.
	 */
	public VoteItem(String json) throws WeiboException {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(json);
		} catch (JSONException je) {
			throw new WeiboException(je.getMessage() + ":" + json, je);
		}

		init(jsonObject);
	}

	public VoteItem(JSONObject object) {
		init(object);
	}
	
	
	/** 将Json字符串中的users数组解析成集合  */
	public static List<VoteItem> constructUser(String jsonString)
			throws WeiboException {
		try {
			// Reads the "users" array. A missing key or non-array value fails inside getJSONArray
			// and becomes a WeiboException with the raw text.
			JSONArray jsonArray = new JSONObject(jsonString).getJSONArray("users");
			int size = jsonArray.length();
			List<VoteItem> users = new ArrayList<VoteItem>(size);
			for (int i = 0; i < size; i++) {
				users.add(new VoteItem(jsonArray.optJSONObject(i)));
			}

			return users;
		} catch (JSONException je) {
			throw new WeiboException(je.getMessage() + ":" + jsonString, je);
		}
	}


	/** 从游标的json列还原实体，并用游标中的投票ID、投票项ID和状态覆盖 */
	public static VoteItem fromCursor(Cursor cursor) {
		String json = cursor.getString(cursor.getColumnIndex("json"));
		
		// Gson rebuilds by field names, so the stored JSON must use id, content, count and so on,
		// not the server's "name" key.
		VoteItem voteItem = new Gson().fromJson(json, VoteItem.class);
		
		String voteId = cursor.getString(cursor.getColumnIndex("vote_id"));
		String voteItemId = cursor.getString(cursor.getColumnIndex("vote_item_id"));
		String status = cursor.getString(cursor.getColumnIndex("status"));
		
		// The column values replace what the stored JSON held for these three fields, so the
		// columns take precedence over the blob.
		voteItem.setVoteId(voteId);
		voteItem.setId(voteItemId);
		voteItem.setStatus(status);
		

		return voteItem;
	}
	
	/** 从Json字符串还原实体 */
	public static VoteItem fromJson(String json) {
		return new Gson().fromJson(json, VoteItem.class);
	}


	/** 解析Json根据自己实体的成语量封装成实体类 */
	private void init(JSONObject object) {
		if (object != null) {
			// Missing keys give an empty id and content and a count of 0. A null object leaves all
			// fields untouched.
			id = object.optString("id");
			
			count = object.optInt("count");
			
			content = object.optString("name");
		}
	}
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getVoteId() {
		return voteId;
	}

	public void setVoteId(String voteId) {
		this.voteId = voteId;
	}

	public String getNetwork() {
		return network;
	}

	public void setNetwork(String network) {
		this.network = network;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
