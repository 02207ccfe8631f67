/*
 * ItemPage is one page of group messages returned by the server: a success flag, a total count, an
 * error text and the GroupMessage items. The constructors parse the page through constructJson,
 * which turns each element of the "items" array into a GroupMessage in order. Invalid text is
 * reported as a WeiboException.
 */
package com.melvenix.android.domain;

import com.melvenix.android.exception.WeiboException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemPage implements Serializable {

    private boolean success;

    /**
     * Taken from the server's "total" value; it is not derived from the number of items on this
     * page.
     */
    private int total = 0;

    private String error;

    /**
     * Null only when the page was built from a null object or with the no-argument constructor.
     */
    private List<GroupMessage> items;

    public ItemPage() {
    }

    public ItemPage(String jsObject) throws WeiboException {
        JSONObject json = null;
        try {
            json = new JSONObject(jsObject);
        } catch (JSONException e) {
            throw new WeiboException(e.getMessage() + ":" + jsObject, e);
        }
        constructJson(json);
    }

    public ItemPage(JSONObject json) throws WeiboException {
        constructJson(json);
    }

    /**
     * The item list is always recreated, so a page with no "items" array has an empty list rather
     * than null. Any WeiboException from building a GroupMessage stops parsing and is passed to
     * the caller.
     */
    private void constructJson(JSONObject json) throws WeiboException {
        if (json != null) {
            this.success = json.optBoolean("success");
            this.total = json.optInt("total");
            this.error = json.optString("error");
            items = new ArrayList<GroupMessage>();
            JSONArray jfeeds = json.optJSONArray("items");
            if (jfeeds != null && jfeeds.length() > 0) {
                for (int ix = 0; ix < jfeeds.length(); ix++) {
                    items.add(new GroupMessage(jfeeds.optJSONObject(ix)));
                }
            }
        }
    }

    public String getError() {
        return error;
    }

    public List<GroupMessage> getItems() {
        return items;
    }

    public int getTotal() {
        return total;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setItems(List<GroupMessage> items) {
        this.items = items;
    }

}
