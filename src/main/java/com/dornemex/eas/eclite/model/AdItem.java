/*
 * Turns ad entries from a JSON response into AdItem objects: getAds walks an array and builds one
 * item per JSON object through the constructor, which copies each field and supplies defaults for
 * missing keys.
 */
package com.dornemex.eas.eclite.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdItem implements Serializable {
    private static final long serialVersionUID = 1L;
    public static final int CLOSE_TYPE_NEVER = 1;           // 不可关闭
    public static final int CLOSE_TYPE_TEMP = 2;            // 关闭
    public String key;
    public String description; 
    public String pictureUrl;
    public String detailUrl;
    public boolean canClose;
    public int closeType;
    public String title;
    
    /**
     * A null object leaves every field at its Java default, so canClose is false here, whereas a
     * real object missing the key gives true.
     */
    public AdItem(JSONObject jobj) {
        if (jobj != null) {
            this.key = jobj.optString("key");
            this.description = jobj.optString("description");
            this.pictureUrl = jobj.optString("pictureUrl");
            this.detailUrl = jobj.optString("detailUrl");
            this.canClose = jobj.optBoolean("canClose", true);
            this.closeType = jobj.optInt("closeType", CLOSE_TYPE_NEVER);
            this.title = jobj.optString("title");
        }
    }

    public static List<AdItem> getAds(JSONArray array) {
        // Null and empty arrays both yield null rather than an empty list; an array holding only
        // non-object entries, such as [1, 2], yields an empty list.
        if (array == null || array.length() <= 0) {
            return null;
        }
        List<AdItem> ads = new ArrayList<AdItem>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject jobj = array.optJSONObject(i);
            if (jobj == null) {
                continue;
            }
            ads.add(new AdItem(jobj));
        }
        return ads;

    }

}
