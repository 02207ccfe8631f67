/*
 * Models a vote with its items, its creator and the caller's own choices. It is built from server
 * JSON through init or rebuilt from stored JSON through Gson. init maps server keys to differently
 * named fields ("name" to content, "deadline" to deadTime, "creater" to user), while Gson uses the
 * field names themselves, so the two formats are not interchangeable. init fills voteItemList and
 * myVoteItemList and derives OwnItemIdList from the latter, so those three stay consistent only
 * when set through init.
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
 * @Description 内部投票实体类
 */
public class Vote extends BaseModel implements Serializable{

	/**
	 * Changing this makes previously serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/** 内部投票ID */
	public String id;
	/** 内部投票名称 */
	public String content;
	/** 内部投票创建时间 */
	public long createTime;
	/** 内部投票截止时间 */
	public long deadTime;
	/** 内部投票是否已经结束 */
	public boolean end;
	/** 最多可选择项数 */
	public int maxVoteItemCount;
	/** 参与此内部投票的总人数 */
	public int participantCount;
	/** 创建人  */
	public User user;
	/** 创建人ID  */
	public String userid;
	/** 网络ID */
	public String network;
	/** 内部投票项列表 */
	public List<VoteItem> voteItemList = new ArrayList<VoteItem>();
	/** 我在此内部投票中选择的投票项列表（也就是我投票的项）*/
	public List<VoteItem> myVoteItemList = new ArrayList<VoteItem>();
	/** （此内部投票）状态 */
	public String status;
	/** 我投票的投票项ID，以逗号拼接的字符串 */
	public String OwnItemIdList;
	
	public Vote(){}
	
	/**
	 * Only this constructor runs init. The no-argument one leaves both lists empty and everything
	 * else at defaults.
	 */
	public Vote(JSONObject object) throws WeiboException {
		init(object);
	}
	
	/** 将Json字符串中的users数组解析成集合  */
	public static List<Vote> constructUser(String jsonString)
			throws WeiboException {
		try {
			// getJSONArray throws when "users" is absent or not an array, and that surfaces as a
			// WeiboException carrying the raw text. Non-object entries still yield a Vote with
			// default fields.
			JSONArray jsonArray = new JSONObject(jsonString).getJSONArray("users");
			int size = jsonArray.length();
			List<Vote> votes = new ArrayList<Vote>(size);
			for (int i = 0; i < size; i++) {
				votes.add(new Vote(jsonArray.optJSONObject(i)));
			}

			return votes;
		} catch (JSONException je) {
			throw new WeiboException(je.getMessage() + ":" + jsonString, je);
		}
	}

	/** 从游标的json列还原实体 */
	public static Vote fromCursor(Cursor cursor) {
		// The "json" column must hold a Vote in Gson's field-name layout, not the server layout
		// that init reads.
		String json = cursor.getString(cursor.getColumnIndex("json"));

		return new Gson().fromJson(json, Vote.class);
	}
	
	/** 从Json字符串还原实体 */
	public static Vote fromJson(String json) {
		return new Gson().fromJson(json, Vote.class);
	}

	/** 解析Json根据自己实体的成语量封装成实体类 */
	private void init(JSONObject object) throws WeiboException {
		if (object != null) {
			this.id = object.optString("id");
			
			this.content = object.optString("name");
			
			this.createTime = object.optLong("createTime");
			
			this.deadTime = object.optLong("deadline");
			
			this.end = object.optBoolean("end");
			
			this.maxVoteItemCount = object.optInt("maxVoteItemCount");
			
			this.participantCount = object.optInt("participantCount");
			
			//创建者
			this.user = new User(object.optJSONObject("creater"));
			
			if(user != null){
				this.userid = user.getId();
			}
			
			//投票项列表
			if(!object.isNull("items")){
				JSONArray array = object.optJSONArray("items");				
				if(array != null && array.length() > 0){
					for(int i = 0; i < array.length(); i++){
						voteItemList.add(new VoteItem(array.optJSONObject(i)));
					}
				}
			}
			
			// When myVote is absent or null, OwnItemIdList keeps its previous value. When it is an
			// empty array, OwnItemIdList becomes an empty string.
			if(!object.isNull("myVote")){
				JSONArray array = object.optJSONArray("myVote");
				StringBuilder buf=new StringBuilder();
				if(array != null && array.length() > 0){
					for(int i = 0; i < array.length(); i++){
						
						myVoteItemList.add(new VoteItem(array.optJSONObject(i)));

						
						// Index i matches the new item because myVoteItemList starts empty and
						// gains exactly one item per pass. Each id is followed by a comma, so ids
						// 3 and 7 give "3,7," with a trailing separator.
						buf.append(myVoteItemList.get(i).getId()).append(",");
					}
				}
				
				this.OwnItemIdList=buf.toString();
			}
		}
	}
	
	/** 我投票的投票项ID拼装的字符串 */
	public String getOwnItemIdList() {
		
		return OwnItemIdList;
	}
	
	public void setOwnItemIdList(String selectedVoteItemIdKey) {
		OwnItemIdList = selectedVoteItemIdKey;
	}
	
	public List<VoteItem> getVoteItemList() {
		return voteItemList;
	}

	public void setVoteItemList(List<VoteItem> voteItemList) {
		this.voteItemList = voteItemList;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}


	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public long getDeadTime() {
		return deadTime;
	}

	public void setDeadTime(long deadTime) {
		this.deadTime = deadTime;
	}

	public boolean isEnd() {
		return end;
	}

	public void setEnd(boolean end) {
		this.end = end;
	}

	public int getMaxVoteItemCount() {
		return maxVoteItemCount;
	}

	public void setMaxVoteItemCount(int maxVoteItemCount) {
		this.maxVoteItemCount = maxVoteItemCount;
	}

	public int getParticipantCount() {
		return participantCount;
	}

	public void setParticipantCount(int participantCount) {
		this.participantCount = participantCount;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}
	
	public List<VoteItem> getMyVoteItemList() {
		return myVoteItemList;
	}

	public void setMyVoteItemList(List<VoteItem> myVoteItemList) {
		this.myVoteItemList = myVoteItemList;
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
