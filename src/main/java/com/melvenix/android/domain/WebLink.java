/*
 * WebLink holds a shared web page's URL, timeline, title and description, either all null or read
 * from JSON.
 */
package com.melvenix.android.domain;

import org.json.JSONObject;

public class WebLink {
    /**
     * 网页的url地址
     */
    public String url;
    /**
     * 网页对应的时间轴
     */
    public String timeline;
    /**
     * 网页的标题
     */
    public String title;
    /**
     * 网页的描述
     */
    public String description;

    public WebLink() {
        url = null;
        timeline = null;
        title = null;
        description = null;
    }

    /**
     * Missing keys become empty strings rather than null, which differs from the no-argument
     * constructor; the object must not be null.
     */
    public WebLink(JSONObject object) {
        url = object.optString("url");
        timeline = object.optString("timeline");
        title = object.optString("title");
        description = object.optString("description");
    }
}
