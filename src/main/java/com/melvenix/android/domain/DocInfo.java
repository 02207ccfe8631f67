/*
 * Holds one file record, built either from a JSON string or object, or by Gson from the "json"
 * column of a database row. Both JSON constructors pass through constructJson. It copies each
 * known key with the opt getters, so an absent key becomes "", false or 0 instead of throwing.
 * Only unparseable text throws, wrapped in WeiboException together with the raw text. The Gson
 * path matches keys to Java field names, while constructJson renames some keys, such as "public"
 * to isPublic and "fileId" to fileID. Two records are equal when both fileID and fileName match.
 */
package com.melvenix.android.domain;

import android.database.Cursor;

import com.google.gson.Gson;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.model.BaseModel;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 文件DocInfo信息
 * 
 */
public class DocInfo extends BaseModel implements Serializable {

    public String appId;// appId
    public boolean isConcration;// isConcration
    public String description;// description
    public String id;// id
    public String recmdUserId;// recmdUserId
    public String fileName;//fileName
    public String fileExt;
    public String groupId;
    public String groupName;
    public String content;
    public boolean isPublic;
    public String messageId;
    public String microblogId;
    public String networkId;
    public String ownerId;
    public String ownerName;
    public String printable;
    public String shareId;
    public String threadId;
    public String threadUserId;
    public String threadUserName;
    public String time;
    public String userId;
    public String userName;

    public boolean myDoc;
    private static final long serialVersionUID = -8171980025433450235L;
    public String inputStream;
    public String fileID;
    public boolean deleted;
    public String msgId;
    public int downloadCount;// 下载统计
    public int viewCount;// 浏览统计
    public int favCount;// 收藏统计
    public int likeCount;// 点赞统计
    /**
     * 音视频文件的playFileId，用来播放音视频文件。
     */
    public String playFileId;

    /**
     * Gson fills a new DocInfo from the "json" column of the cursor's current row, so the cursor
     * must already be positioned on a row. Keys are matched to field names here, so the stored
     * text must use "fileID" and "isPublic" rather than the server keys that constructJson reads.
     * Gson returns null when the column text is null.
     */
    public static DocInfo fromRecentCursor(Cursor cursor) {
        int columnIndex = cursor.getColumnIndex("json");
        String json = cursor.getString(columnIndex);
        Gson gson = new Gson();
        return gson.fromJson(json, DocInfo.class);
    }

    public DocInfo() {
    }

    /**
     * The text is parsed before any field is set. A syntax error is rethrown as WeiboException
     * whose message ends with ":" and the offending json, so the bad input appears in logs.
     */
    public DocInfo(String json) throws WeiboException {
        super();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            throw new WeiboException(e.getMessage() + ":" + json, e);
        }
        constructJson(jsonObject);
    }

    public DocInfo(JSONObject o) throws WeiboException {
        super();
        constructJson(o);
    }

    /**
     * A null object leaves every field at its default. Even with an object, isConcration, msgId,
     * filetype and isRead are never read here, so they keep false, null or (for isRead) true.
     */
    private void constructJson(JSONObject o) throws WeiboException {
        if (o != null) {
            // The server key is "public", which cannot be a Java field name, so it is stored as
            // isPublic.
            isPublic = o.optBoolean("public");
            threadUserName = o.optString("threadUserName");
            threadUserId = o.optString("threadUserId");
            subject = o.optString("subject");
            content = o.optString("content");
            recmdUserId = o.optString("recmdUserId");
            microblogId = o.optString("microblogId");
            ownerId = o.optString("ownerId");
            ownerName = o.optString("ownerName");
            time = o.optString("time");
            messageId = o.optString("messageId");
            threadId = o.optString("threadId");
            printable = o.optString("printable");
            fileName = o.optString("fileName");
            fileExt = o.optString("fileExt");
            length = o.optLong("length");
            uploadDate = o.optString("uploadDate");
            md5 = o.optString("md5");
            aliases = o.optString("aliases");
            userId = o.optString("userId");
            description = o.optString("description");
            version = o.optInt("version");
            userName = o.optString("userName");
            networkId = o.optString("networkId");
            groupId = o.optString("groupId");
            appId = o.optString("appId");
            myDoc = o.optBoolean("myDoc");
            id = o.optString("id");
            contentType = o.optString("contentType");
            image = o.optBoolean("image");
            // The key "fileId" is stored in fileID, which equals relies on.
            fileID = o.optString("fileId");
            inputStream = o.optString("inputStream");
            downloadCount = o.optInt("downloadCount");
            viewCount = o.optInt("viewCount");
            favCount = o.optInt("favCount");
            likeCount = o.optInt("likeCount");
            playFileId = o.optString("playFileId");
            groupName = o.optString("groupName");
            shareId = o.optString("shareId");
            deleted = o.optBoolean("deleted");
            encrypted = o.optBoolean("encrypted");
        }
    }

    public String contentType;

    public String md5;

    /**
     * 文件类型
     */
    public String filetype;

    public boolean image;

    /**
     * 文件别名
     */
    public String aliases;

    public long length;

    /**
     * 上传日期
     */
    public String uploadDate;

    /**
     * 版本号
     */
    public int version;

    /**
     * 主题
     */
    public String subject;

    /**
     * Starts true, and neither JSON constructor changes it.
     */
    public boolean isRead = true;
    
    /** 是否被加密 */
    public boolean encrypted;

    /**
     * Two DocInfo objects match only when both fileID and fileName are equal. An object of any
     * other type is judged by BaseModel's equals.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof DocInfo) {
            return fileID.equals(((DocInfo) o).fileID)
                    && fileName.equals(((DocInfo) o).fileName);
        }
        return super.equals(o);
    }

    public String getFileType() {
        return filetype;
    }

    public void setFileType(String filetype) {
        this.filetype = filetype;
    }

}
