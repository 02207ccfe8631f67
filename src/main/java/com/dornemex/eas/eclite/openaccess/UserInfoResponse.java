/*
 * Parses an open-mode user reply into one User object built in the constructor. The accessor
 * overrides read and write the inherited error, errorCode and success fields directly.
 */
package com.dornemex.eas.eclite.openaccess;

import org.json.JSONObject;

import com.dornemex.eas.eclite.model.User;
import com.dornemex.eas.eclite.support.net.ApiResponse;

public class UserInfoResponse extends ApiResponse {

    /**
     * Never null after construction unless setUser is given null. parseBody writes into whatever
     * User is held at the time.
     */
    private User user;

    public UserInfoResponse(){
        user = new User();
        // Open mode is set before any parsing takes place.
        setOpen(true);
    }

    @Override
    protected void parseBody(JSONObject jsonData) throws Exception {
        // A missing or non-object data leaves the User untouched, with whatever values it already
        // holds.
        JSONObject data = jsonData.optJSONObject("data");

        if(data != null){
            // optString gives an empty string for each missing key, so absent fields become empty
            // strings, not null.
            user.setId(data.optString("id"));
            user.setToken(data.optString("token"));
            user.setEmail(data.optString("email"));
            user.setPhone(data.optString("phone"));
            user.setLoginName(data.optString("loginName"));
            user.setPicture(data.optString("picture"));
            user.setCreateTime(data.optString("createTime"));
            user.setLastUpdateTime(data.optString("lastUpdateTime"));
        }
    }

    /**
     * Replacing the user before parsing makes parseBody fill the given object.
     */
    public void setUser(User user) {
        this.user = user;
    }

    @Override
    public String getError() {
        return error;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    @Override
    public void setError(String error) {
        this.error = error;
    }

    @Override
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public void setSuccess(boolean success) {
        this.success = success;
    }

    public User getUser() {
        return user;
    }
}
