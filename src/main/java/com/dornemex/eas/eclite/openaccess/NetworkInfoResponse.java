/*
 * Copies the data object of a network-info reply into public fields: photo URL, name, user count
 * and two permission flags.
 */
package com.dornemex.eas.eclite.openaccess;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.ApiResponse;

public class NetworkInfoResponse extends ApiResponse{

    public String userCount;
    public String photoUrl;
    public String name;
    public boolean memberInviteAllowed;
    public boolean apply2JoinAllowed;

    @Override
    protected void parseBody(JSONObject jsonData) throws Exception {
        // Fields keep their defaults (null or false) when data is missing or JSON null.
        if(jsonData.has("data") && !jsonData.isNull("data")){
            // Missing strings become empty strings, and missing or non-boolean flags become false
            // via optBoolean.
            photoUrl = jsonData.getJSONObject("data").optString("networkPhotoUrl");
            userCount = jsonData.getJSONObject("data").optString("userCount");
            name = jsonData.getJSONObject("data").optString("networkName");
            memberInviteAllowed = jsonData.getJSONObject("data").optBoolean("memberInviteAllowable"); //是否允许成员邀请
            apply2JoinAllowed = jsonData.getJSONObject("data").optBoolean("apply2JoinAllowable");  //是否允许申请加入
        }
        
    }
    
}
