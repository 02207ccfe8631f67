/*
 * Sets a user's job title through openaccess/user/setJobTitle. The token and the title are set
 * through setters and sent only in the JSON body. getParams returns null and isJsonMode reports
 * true, so the request carries no form parameters.
 */
package com.dornemex.app.api;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

public class JobTitleRequest2 extends ApiRequest {

    private String token;
    
    private String jobTitle;
    
    public String getJobTitle() {
        return jobTitle;
    }
    
    @Override
    public NameValue[] getParams() {
        // No form parameters exist for this call; both values travel in getJsonBody.
        return null;
    }

    @Override
    public JSONObject getJsonBody() throws Exception {
        JSONObject jsonObj = new JSONObject();
        // A null token or title is left out of the body, because JSONObject.put removes keys whose
        // value is null.
        jsonObj.put("token", token);
        jsonObj.put("jobTitle", jobTitle);
        return jsonObj;
    }
    
    @Override
    public void init() {
        configure(TYPE_OPEN, "openaccess/user/setJobTitle");
    }
    
    @Override
    public boolean isJsonMode() {
        return true;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }
    
    public void setToken(String token) {
        this.token = token;
    }
    public String getToken() {
        return token;
    }
}
