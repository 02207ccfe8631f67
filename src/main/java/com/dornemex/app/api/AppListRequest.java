/*
 * Holds the parameters for fetching a portal app list and sends them as mID, userName and key to a
 * fixed cloud path; callers fill the fields through the setters before getParams is called.
 */
package com.dornemex.app.api;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

public class AppListRequest extends ApiRequest {
    private String mID;
    private String userName;
    private String key;
    
    @Override
    public NameValue[] getParams() {
        // Fields never set are handed to the builder as null.
        return NameValue.of("mID", mID).add("userName", userName).add("key", key).build();
    }

    @Override
    public void init() {
        configure(TYPE_CLOUD, "/portal/appsXT2.action");
    }
    
    public String getMID() {
        return mID;
    }
    
    public String getKey() {
		return key;
	}

	public String getUserName() {
        return userName;
    }
    
    /**
     * The company id, sent as mID; same as setMID.
     */
    public void setEid(String eid) {
        setMID(eid);
    }

    public void setMID(String mID) {
		this.mID = mID;
	}
    
    public void setKey(String key) {
		this.key = key;
	}
    
    public void setUserName(String userName) {
		this.userName = userName;
	}

}
