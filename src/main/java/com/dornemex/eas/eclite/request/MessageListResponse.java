/*
 * Parses a message page. Counters, group id and update time come from the data object; each list
 * entry then goes through MessageItem.parse into messages, with entries filtered and adjusted by
 * msgType on the way.
 */
package com.dornemex.eas.eclite.request;

import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.support.net.ApiResponse;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageListResponse  extends ApiResponse {
	private int count;
	private int unreadCount;
	private String groupId;
	private String updateTime;
	public List<MessageItem> messages= new LinkedList<MessageItem>();
	/**
	 * Stays null unless the list holds a type 9 entry that reports itself as a favourite.
	 */
	public MessageItem favoriteMessage = null;
    
    @Override
    protected void parseBody(final JSONObject body) throws Exception {
        // getJSONObject throws when data is absent, and nothing here catches it.
        final JSONObject datas = body.getJSONObject("data");
        this.count = optInt2(datas, "count");
        this.unreadCount = optInt2(datas, "unreadCount");
        this.groupId = optString2(datas, "groupId");
        this.updateTime = optString2(datas,"updateTime");
        if (datas.has("list")) {
	        JSONArray items = datas.getJSONArray("list");
	        for(int i = 0; i < items.length(); i++) {
				MessageItem mi = MessageItem.parse(items.getJSONObject(i));
				// 收藏的消息不行显示到聊天界面上
				if (mi.msgType == 9) {
					if (mi.ifFavoriteMsg()) {
						favoriteMessage = mi;
					}
					continue;
				}else if(mi.msgType == 4) {
					mi.status = 1;
				}
				messages.add(mi);
			}
        }
    }
    
    public List<MessageItem> getMessages() {
        return messages;
    }

	public int getUnreadCount() {
		return unreadCount;
	}

	public void setMessages(final List<MessageItem> messages) {
        this.messages = messages;
    }
    
    
    /**
     * @return the count
     */
    public int getCount() {
        return count;
    }
    /**
     * @return the groupId
     */
    public String getGroupId() {
        return groupId;
    }
    /**
     * @return the updateTime
     */
    public String getUpdateTime() {
        return updateTime;
    }
    /**
     * @param count the count to set
     */
    public void setCount(final int count) {
        this.count = count;
    }
    /**
     * @param groupId the groupId to set
     */
    public void setGroupId(final String groupId) {
        this.groupId = groupId;
    }
    /**
     * @param updateTime the updateTime to set
     */
    public void setUpdateTime(final String updateTime) {
        this.updateTime = updateTime;
    }

}
