/*
 * Models a to-do item parsed from JSON, with its details in the inner Properties class.
 * constructJson reads the top-level ids and then builds Properties from the "properties" object.
 * It copies Properties.title to the item's own title. Properties takes its title from "title", or
 * from "userNames" when that key is missing or null. It also rewrites needFinishDate from a long
 * timestamp text to a year-month-day string.
 */
package com.melvenix.android.domain;

import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.util.JsonUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;

import org.json.JSONObject;

public class TaskItem implements Serializable {
    
    private static final long serialVersionUID = 1L;
    public String appUrl;
    public String id;
    public String tenantId;
    public String type;
    public String refId;
    /**
     * Starts as an empty Properties so it is non-null even for an item built with the no-argument
     * constructor.
     */
    public Properties properties = new Properties();
    public String title;//待办 标题            
    
    public TaskItem() {
    	
    }
    public TaskItem(JSONObject o) throws WeiboException {
    	constructJson(o);
    }

    private void constructJson(JSONObject o) throws WeiboException {
        if (o != null) {
            appUrl = o.optString("appUrl");
            id = o.optString("id");
            tenantId = o.optString("tenantId");
            type = o.optString("type");
            refId = o.optString("refId");
            // A new Properties replaces the default even when "properties" is absent. In that case
            // all of its fields are null, so title also ends up null.
            properties = new Properties(o.optJSONObject("properties"));
            if(properties!=null){
                title = properties.title;
            }
        }
    }

    /**
     * This is a non-static inner class, so each instance keeps a reference to its TaskItem, and
     * serializing it also serializes that TaskItem.
     */
    public class Properties implements Serializable {
    	private static final long serialVersionUID = 1L;
    	public String original;
        public String externalId;
        public String senderName;
        public String senderId;
        public String site;
        public String content;
        public String thumbnail;
        public String id;
        public String middle;
        public String forwardedSenderName;
        public String forwardedSenderId;
        public String forwardedContent;
        public String forwardedId;
        public String forwardedOriginal;
        public String forwardedMiddle;
        public String forwardedThumbnail;
        public String forwardedExternalId;
        public String forwardedSendTime;
        public String title;
        
        public String needFinishDate;
        public String userName;
        public String visibility;
        public String userId;

        public Properties() {
        }

        public Properties(JSONObject o) throws WeiboException {
            if (o != null) {
                site = o.optString("site");
                id = o.optString("id");
                // isNull is true both for a missing key and for JSON null, so either case uses
                // "userNames". That gives "" when "userNames" is also absent.
                if(!o.isNull("title")){
                	title = o.optString("title");
                }else{
                	title = o.optString("userNames");
                }
                externalId = o.optString("externalId");
                content = o.optString("content");
                senderId = o.optString("senderId");
                senderName = o.optString("senderName");
                original = o.optString("original");
                middle = o.optString("middle");
                thumbnail = o.optString("thumbnail");
                forwardedSenderId = o.optString("forwardedSenderId");
                forwardedContent = o.optString("forwardedContent");
                forwardedSenderName = o.optString("forwardedSenderName");
                forwardedId = o.optString("forwardedId");
                forwardedSendTime = o.optString("forwardedSendTime");
                forwardedExternalId = o.optString("forwardedExternalId");
                forwardedOriginal = o.optString("forwardedOriginal");
                forwardedMiddle = o.optString("forwardedMiddle");
                forwardedThumbnail = o.optString("forwardedThumbnail");
                needFinishDate = o.optString("needFinishDate","");
                // A non-empty value is parsed with JsonUtils using the pattern "EEE MMM dd
                // HH:mm:ss.SSS z yyyy", then formatted as "yyyy-MM-dd", which drops the time of
                // day. An absent key stays "".
                if(!needFinishDate.equals("")){
                	needFinishDate = new SimpleDateFormat("yyyy-MM-dd").format(JsonUtils.parseDateWithFormat(needFinishDate, "EEE MMM dd HH:mm:ss.SSS z yyyy"));
                }
                // The explicit "" defaults keep userName, visibility and userId non-null whenever
                // a properties object was present.
                userName=o.optString("userName", "");
                visibility=o.optString("visibility", "");
                userId=o.optString("userId", "");
            }
        }


    }
}
