/*
 * Reads a home page string and optional extra settings from the reply's data object. parseBody
 * fills homePage and, when extraData is present and not null, builds an ExtraInfo that keeps the
 * raw object plus whichever of tab, searchSummary and hasOrgPermission it finds.
 */
package com.dornemex.app.api;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.ApiResponse;

public class HomePageResponse extends ApiResponse {

	private String homePage;
	private ExtraInfo extraInfo;
	@Override
    protected void parseBody(JSONObject json) throws Exception {
    	// Skips parsing when data is missing, JSON null or an empty string, leaving homePage and
    	// extraInfo null.
    	if(!json.isNull("data") && json.optString("data").length()!=0){
    		JSONObject data = json.getJSONObject("data");
    		if(data.has("homePage")){
    			this.homePage = data.getString("homePage");
    		}
    		
    		if (data.has("extraData") && !data.isNull("extraData")) {
    			JSONObject extraData = data.getJSONObject("extraData");
    			if(extraData != null){
    				this.extraInfo = new ExtraInfo();
    				extraInfo.extraData = extraData;
    				if(extraData.has("tab")){
        		    	int tab = extraData.getInt("tab");
        				extraInfo.tab = tab;
        		    }
    				if (extraData.has("searchSummary")) {
    					String searchSummary = extraData.getString("searchSummary");
    					extraInfo.searchSummary = searchSummary;
    				}
    				if (extraData.has("hasOrgPermission")) {
    					boolean hasOrgPermission = extraData.getBoolean("hasOrgPermission");
    					extraInfo.hasOrgPermission = hasOrgPermission;
    				}
    			}
    	    }
    	}
    }
	
	public void setExtraInfo(ExtraInfo extraInfo) {
		this.extraInfo = extraInfo;
	}
	
	public String getHomePage() {
		return homePage;
	}
	
	public ExtraInfo getExtraInfo() {
		return extraInfo;
	}
	
	public void setHomePage(String homePage) {
		this.homePage = homePage;
	}

	/**
	 * Keys absent from extraData keep these defaults: tab 0, an empty summary and org permission
	 * true.
	 */
	public static class ExtraInfo {
		public int tab;
		public JSONObject extraData;
		public String searchSummary = "";
		public boolean hasOrgPermission = true;
	}
}
