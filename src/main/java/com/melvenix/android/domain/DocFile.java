/*
 * DocFile is a small serializable record of one network-circle file that can be converted to and
 * from two other forms. construct and toKdDocInfo map to and from DocInfo, where fileTime
 * corresponds to time and fileSize to length. constructFromJson and toJson use the same five keys,
 * so a toJson result read back through constructFromJson gives the same values. Both static
 * factories return null for null input.
 */
package com.melvenix.android.domain;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络圈文件实体类
 * 
 */
public class DocFile implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 文件id
     */
    public String fileId;
    /**
     * 文件名
     */
    public String fileName;
    /**
     * 文件类型
     */
    public String fileExt;
    /**
     * 文件更新时间
     */
    public String fileTime;
    /**
     * 文件大小
     */
    public long fileSize;

    public static DocFile construct(DocInfo docInfo) {
        DocFile file = null;
        if (docInfo != null) {
            file = new DocFile();
            file.fileId = docInfo.fileID;
            file.fileName = docInfo.fileName;
            file.fileExt = docInfo.fileExt;
            file.fileTime = docInfo.time;
            file.fileSize = docInfo.length;
        }
        return file;
    }

    /**
     * Keys that are missing become an empty string, or 0 for fileSize, because the opt getters are
     * used.
     */
    public static DocFile constructFromJson(JSONObject json) {
        DocFile file = null;
        if (json != null) {
            file = new DocFile();
            file.fileId = json.optString("fileId");
            file.fileName = json.optString("fileName");
            file.fileExt = json.optString("fileExt");
            file.fileTime = json.optString("fileTime");
            file.fileSize = json.optLong("fileSize");
        }
        return file;
    }

    /**
     * With org.json, putting a null value removes the key, so a null field is simply left out of
     * the output. Reading that output back yields an empty string in its place.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject j = new JSONObject();
        j.put("fileId", fileId);
        j.put("fileName", fileName);
        j.put("fileExt", fileExt);
        j.put("fileTime", fileTime);
        j.put("fileSize", fileSize);
        return j;
    }

    public DocInfo toKdDocInfo() {
        DocInfo info = new DocInfo();
        info.fileID = fileId;
        info.fileName = fileName;
        info.fileExt = fileExt;
        info.time = fileTime;
        info.length = fileSize;
        return info;
    }
}
