/*
 * Parses a paged app-list reply into the nested AppInfo type declared here, along with a total
 * count and an end flag. parseBody walks data.list, and each item goes through parseAppInfo, which
 * copies seven fields and then calls fillImage to derive the image key and URL. Parsed items are
 * appended to apps, so a second parse adds to the earlier ones.
 */
package com.dornemex.app.api;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.dornemex.eas.eclite.ui.utils.HashUtil;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

public class AppListResponse3 extends ApiResponse {
    private List<AppInfo> apps = new LinkedList<AppInfo>();
    private int total;
	private boolean end;
    
	/**
	 * fillImage runs last because it reads downloadURL and appLogo, which must already be filled.
	 */
	private static AppInfo parseAppInfo(JSONObject json) throws Exception{
       AppInfo appInfo = new AppInfo();
       appInfo.appClientId = optString2(json, "appClientId");
       appInfo.appName = optString2(json, "appName");
       appInfo.appLogo = optString2(json, "appLogo");
       appInfo.appDesc = optString2(json, "appDesc");
       appInfo.downloadURL = optString2(json, "downloadURL");
       appInfo.detailURL = optString2(json, "detailURL");
       appInfo.newer = optBoolean2(json, "newer");
       
       fillImage(appInfo);
       
       return appInfo;
   }
	
	/**
	 * A blank download URL leaves imageID and imageUrl unset, so only apps with a download link
	 * get an image key, which is a hash of that URL.
	 */
	private static void fillImage(AppInfo app) {
		if (StrUtils.isBlankString(app.downloadURL)) {
			return;
		}
		app.imageID = HashUtil.hash(app.downloadURL);
		app.imageUrl = app.appLogo;
	}
    
    @Override
    protected void parseBody(JSONObject json) throws Exception {
    	if(!json.isNull("data")){
			JSONObject data = json.getJSONObject("data");
	    
	        JSONArray array = data.getJSONArray("list");
	
	        for(int i = 0; i < array.length(); i++){
	            apps.add(parseAppInfo(array.getJSONObject(i)));
	        }
	
	        total = optInt2(data, "total");
	        end = optBoolean2(data, "end");
    	}
    }

    public List<AppInfo> getApps() {
        return apps;
    }

    public void setApps(List<AppInfo> apps) {
        this.apps = apps;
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

    /**
     * Plain data holder filled by parseAppInfo; imageID and imageUrl, set by fillImage, come from
     * ImageItem.
     */
    public static class AppInfo extends ImageUtils.ImageItem{
		private static final long serialVersionUID = 1L;
		public String appClientId;
        public String appName;
        public String appLogo;
        public String appDesc;
        public String downloadURL;
        public String detailURL;
        public boolean newer;
    }

}
