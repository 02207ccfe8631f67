/*
 * Turns a paged app-list reply into AppInfo entries plus a total count and an end flag. parseBody
 * walks data.list item by item through parse, which wraps AppInfo.parse. parseList runs the same
 * per-item parse over a bare array. parseBody appends to entries rather than replacing it, so a
 * second call on one response adds the items again.
 */
package com.dornemex.app.api;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dornemex.eas.eclite.model.AppInfo;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.utils.HashUtil;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

public class AppEntryListResponse extends ApiResponse {
    private List<AppInfo> entries = new LinkedList<AppInfo>();
    private int total;
    private boolean end;

    /**
     * Returns a new ArrayList with one element per array item, in order; an empty array gives an
     * empty list, and a non-object item makes getJSONObject throw.
     */
    public static List<AppInfo> parseList(JSONArray entries) throws Exception{
        List<AppInfo> results = new ArrayList<AppInfo>();
        for(int i = 0; i < entries.length(); i++){
            JSONObject json = entries.getJSONObject(i);
            AppInfo entry = parse(json);
            results.add(entry);
        }
        return results;
    }

	/**
	 * A blank download URL leaves imageID and imageUrl untouched; otherwise imageID becomes a hash
	 * of that URL and imageUrl the logo.
	 */
	private static void fillImage(AppInfo app) {
		if (StrUtils.isBlankString(app.getAppDldURL())) {
			return ;
		}
		app.imageID = HashUtil.hash(app.getAppDldURL());
		app.imageUrl = app.getAppLogo();
	}

    /**
     * The portal type is forced to 1 after AppInfo.parse, overriding whatever it set.
     */
    private static AppInfo parse(JSONObject json) throws Exception{
    	AppInfo entry = AppInfo.parse(json);
    	entry.setPortalType(1);

        return entry;
    }

    @Override
    protected void parseBody(JSONObject json) throws Exception {
    	// With no "data", or JSON null there, entries stays empty and total and end keep 0 and
    	// false; a data object without "list" makes getJSONArray throw.
    	if(!json.isNull("data")){
    		JSONObject data = json.getJSONObject("data");
    		JSONArray array = data.getJSONArray("list");
	        for(int i = 0; i < array.length(); i++){
	            this.entries.add(parse(array.getJSONObject(i)));
	        }
	        total = optInt2(data, "total");
	        end = optBoolean2(data, "end");
    	}
    }

    /**
     * Same as getEntries.
     */
    public List<AppInfo> getApps() {
        return entries;
    }

    public List<AppInfo> getEntries() {
        return entries;
    }
    
    /**
     * Replaces the list object itself, so later parseBody calls and both getters act on the list
     * passed in.
     */
    public void setEntries(List<AppInfo> entries) {
        this.entries = entries;
    }

    public int getTotal() {
        return total;
    }

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
