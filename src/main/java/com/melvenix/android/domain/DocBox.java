/*
 * DocBox holds one folder of a network circle, filled from a server JSON object. Both JSON
 * constructors funnel into constructJson, which copies each field by its key, so a missing key
 * leaves a default value (0, an empty string, or an empty fileIds list) rather than an error. Raw
 * text that is not valid JSON is reported as a WeiboException. getKdDocInfo then turns a folder
 * into a DocInfo so that folders and files can be handled in one list.
 */
package com.melvenix.android.domain;

import com.melvenix.android.exception.WeiboException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络圈文件夹实体类
 * 
 */
public class DocBox implements Serializable {
    private static final long serialVersionUID = 7536359066205875255L;
    /**
     * 文件夹包含的文件数量
     */
    public int fileNum;
    /**
     * 文件夹中包含的文件夹
     */
    public String childBoxs;

    /**
     * 文件夹分类
     */
    public int boxType;
    /**
     * 文件夹大小
     */
    public long size;
    /**
     * 父文件夹ID
     */
    public String fatherId;
    /**
     * 日志
     */
    public String docLogs;
    /**
     * 所属网络圈ID
     */
    public String networkId;
    /**
     * 文件夹命名
     */
    public String boxName;
    /**
     * 文件夹创建者用户ID
     */
    public String userId;
    /**
     * 文件夹中包含的文件ID
     */
    public List<String> fileIds = new ArrayList<String>();
    /**
     * 创建时间
     */
    public String createTime;
    /**
     * 更新时间
     */
    public String updateTime;
    /**
     * 文件夹ID
     */
    public String id;
    /**
     * 租户ID
     */
    public String tenantId;

    public DocBox() {

    }

    /**
     * Parses the raw text first, so malformed input fails here with the offending text appended to
     * the exception message before any field is assigned.
     */
    public DocBox(String jsObject) throws WeiboException {
        JSONObject json = null;
        try {
            json = new JSONObject(jsObject);
        } catch (JSONException e) {
            throw new WeiboException(e.getMessage() + ":" + jsObject, e);
        }
        constructJson(json);
    }

    public DocBox(JSONObject json) throws WeiboException {
        constructJson(json);
    }

    /**
     * A null object is skipped without error, so every field keeps its declared default and
     * fileIds stays an empty list.
     */
    private void constructJson(JSONObject json) throws WeiboException {
        if (json != null) {
            this.fileNum = json.optInt("fileNum");
            this.childBoxs = json.optString("childBoxs");
            this.boxType = json.optInt("boxType");
            this.size = json.optLong("size");
            this.fatherId = json.optString("fatherId");
            this.docLogs = json.optString("docLogs");
            this.networkId = json.optString("networkId");
            this.boxName = json.optString("boxName");
            this.userId = json.optString("userId");
            // An absent, non-array or empty fileIds entry keeps the existing list; only a
            // non-empty array replaces it. For example, three ids give a fresh list of three
            // strings in array order.
            JSONArray jArray = json.optJSONArray("fileIds");
            if (jArray != null && jArray.length() > 0) {
                fileIds = new ArrayList<String>();
                for (int j = 0; j < jArray.length(); j++) {
                    String str = jArray.optString(j);
                    if (str != null) {
                        fileIds.add(str);
                    }
                }
            }
            this.createTime = json.optString("createTime");
            this.updateTime = json.optString("updateTime");
            this.id = json.optString("id");
            this.tenantId = json.optString("tenantId");
        }
    }

    /**
     * Copies only id, name and update time; isConcration is set to true on every call, which marks
     * the resulting DocInfo as coming from a folder rather than from a file.
     */
    public static DocInfo getKdDocInfo(DocBox info) {
        DocInfo docInfo = new DocInfo();
        docInfo.fileID = info.id;
        docInfo.fileName = info.boxName;
        docInfo.time = info.updateTime;
        docInfo.isConcration = true;

        return docInfo;
    }
}
