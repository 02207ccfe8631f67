/*
 * Holds a file attachment's metadata, filled from a JSONObject, from Gson-serialized JSON kept in
 * a cursor's json column, or through setters. The cursor factories let Gson restore the serialized
 * fields and then overwrite local fields from their own columns: download time, and for attachment
 * rows also timeline id, local path and source. Only part of the fields travel through
 * writeToParcel.
 */
package com.melvenix.android.domain;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.melvenix.android.model.BaseModel;

import java.io.Serializable;

import org.json.JSONObject;

public class Attachment extends BaseModel implements Parcelable, Serializable {

    /**
     * fileTime, downloadTime, thumbUrl, timeline_id and from are not written to a parcel; they
     * reach an instance only through setters, Gson or the cursor factories.
     */
    private long fileTime;
    private String downloadTime;
    private String thumbUrl;
    private String localPath;
    private String network;
    private String timeline_id;
    private String from;

    public String getLocalPath() {
        return localPath;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public long getFileTime() {
        return fileTime;
    }

    public void setFileTime(long fileTime) {
        this.fileTime = fileTime;
    }

    public String getDownloadTime() {
        return downloadTime;
    }

    public void setDownloadTime(String downloadTime) {
        this.downloadTime = downloadTime;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    private String fileId;
    private String fileName;
    private String contentType;
    private String url;
    private int downCount;
    private long fileSize;
    private long uploadTime;

    public String getTimeline_id() {
        return timeline_id;
    }

    public String getFrom() {
        return from;
    }

    public void setTimeline_id(String timeline_id) {
        this.timeline_id = timeline_id;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getContentType() {
        return contentType;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getUrl() {
        return url;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getDownCount() {
        return downCount;
    }

    public long getUploadTime() {
        return uploadTime;
    }

    public String getNetwork() {
        return network;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setDownCount(int downCount) {
        this.downCount = downCount;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public Attachment() {
    }

    /**
     * Missing keys give optString's empty string and optInt's and optLong's 0. The key
     * downloadCount feeds downCount, while Gson in fromJson matches the field name downCount
     * instead.
     */
    public Attachment(JSONObject json) {

        this.fileId = json.optString("fileId");
        this.fileName = json.optString("fileName");
        this.contentType = json.optString("contentType");
        this.url = json.optString("url");
        this.downCount = json.optInt("downloadCount");
        this.fileSize = json.optLong("fileSize");
        // uploadTime is read as a string. "null" or an empty or missing value gives 0, and
        // anything else goes through Long.parseLong, so "1500" gives 1500 and a non-numeric value
        // throws NumberFormatException.
        if (json.optString("uploadTime").equals("null") || json.optString("uploadTime").equals("")) {
            this.uploadTime = (0L);
        } else {
            this.uploadTime = Long.parseLong(json
                    .optString("uploadTime"));
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Gson fills fields by field name from the json column, then cursor values overwrite
     * timeline_id, localPath, from and downloadTime. The query must select json, timelineId,
     * realName, comeFrom and downloadTime.
     */
    public static Attachment fromAttachmentCursor(Cursor cursor) {
        Attachment attachment = new Gson().fromJson(cursor.getString(cursor.getColumnIndex("json")),
                Attachment.class);
        String id = cursor.getString(cursor.getColumnIndex("timelineId"));
        String path = cursor.getString(cursor.getColumnIndex("realName"));
        String from = cursor.getString(cursor.getColumnIndex("comeFrom"));
        String downTime = cursor.getString(cursor.getColumnIndex("downloadTime"));

        attachment.setTimeline_id(id);
        attachment.setLocalPath(path);
        attachment.setFrom(from);
        attachment.setDownloadTime(downTime);
        return attachment;
    }

    /**
     * Unlike fromAttachmentCursor, only downloadTime is taken from its own column, so the query
     * needs just the json and downloadTime columns.
     */
    public static Attachment fromDocumentCursor(Cursor cursor) {
        Attachment attachment = new Gson().fromJson(cursor.getString(cursor.getColumnIndex("json")),
                Attachment.class);
        String downTime = cursor
                .getString(cursor.getColumnIndex("downloadTime"));
        attachment.setDownloadTime(downTime);
        return attachment;
    }

    /**
     * Gson maps JSON keys to field names, so keys must match names such as downCount and
     * timeline_id.
     */
    public static Attachment fromJson(String json) {
        return new Gson().fromJson(json, Attachment.class);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeString(fileId);
        dest.writeString(url);
        dest.writeString(contentType);
        dest.writeInt(downCount);
        dest.writeLong(fileSize);
        dest.writeLong(uploadTime);
        dest.writeString(localPath);
        dest.writeString(network);
    }

    /**
     * Parcelable needs this static CREATOR field to rebuild instances from a parcel.
     */
    public static final Creator<Attachment> CREATOR = new AttachmentCreator();
}
