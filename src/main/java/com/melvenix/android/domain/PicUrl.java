package com.melvenix.android.domain;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 一张图片的三种尺寸地址（缩略图、中等图、原图）和它在文件服务器上的文件信息。
 */
public class PicUrl implements Serializable {

    private static final long serialVersionUID = -5185496183315617224L;

    public String thumbnail_pic = "";

    public String bmiddle_pic = "";

    public String original_pic = "";

    public String contentType;

    public String fileId;

    public String fileName;

    public PicUrl() {
    }

    /**
     * json为null时各字段保持默认值。
     */
    public PicUrl(JSONObject json) {
        if (json != null) {
            thumbnail_pic = json.optString("thumbnail_pic");
            bmiddle_pic = json.optString("bmiddle_pic");
            original_pic = json.optString("original_pic");
            contentType = json.optString("contentType");
            fileId = json.optString("fileId");
            fileName = json.optString("fileName");
        }
    }
}
