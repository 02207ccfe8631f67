package com.dornemex.app.api;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dornemex.eas.eclite.model.PortalAppInfo;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.utils.HashUtil;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

public class AppEntryListResponse extends ApiResponse {
    private List<PortalAppInfo> entries = new LinkedList<PortalAppInfo>();
    private int total;
    private boolean end;

    /**
     * This returns a new list and leaves entries untouched. Every element goes through parse, so
     * all get portal type 1, and a non-object element throws.
     */
    public static List<PortalAppInfo> parseList(JSONArray entries) throws Exception{
        List<PortalAppInfo> results = new ArrayList<PortalAppInfo>();
        for(int i = 0; i < entries.length(); i++){
            JSONObject json = entries.getJSONObject(i);
            PortalAppInfo entry = parse(json);
            results.add(entry);
        }
        return results;
    }

	/**
	 * A blank download URL leaves the image fields as they were. Otherwise the image ID is the
	 * hash of the download URL and the image URL is the logo.
	 */
	private static void fillImage(PortalAppInfo app) {
		if (StrUtils.isBlankString(app.getAppDldURL())) {
			return ;
		}
		app.imageID = HashUtil.hash(app.getAppDldURL());
		app.imageUrl = app.getAppLogo();
	}

    /**
     * The portal type is forced to 1 after PortalAppInfo.parse, overriding whatever it set.
     */
    private static PortalAppInfo parse(JSONObject json) throws Exception{
    	PortalAppInfo entry = PortalAppInfo.parse(json);
    	entry.setPortalType(1);

        return entry;
    }

    @Override
    protected void parseBody(JSONObject json) throws Exception {
    	// A null or missing "data" leaves entries empty. Otherwise "list" is required.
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

    public List<PortalAppInfo> getEntries() {
        return entries;
    }
    
    public void setEntries(List<PortalAppInfo> entries) {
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
