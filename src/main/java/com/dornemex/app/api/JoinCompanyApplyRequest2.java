/*
 * Sends an application to join a company network to sendjoincompanyapply. The JSON body holds the
 * applicant id, the network id, and the recipient ids as a single string.
 */
package com.dornemex.app.api;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.BaseNewRest30Request;

public class JoinCompanyApplyRequest2 extends BaseNewRest30Request {

    public String userid;
    
    public String networkid;
    
    public String sendmsguserids;
    
    @Override
    public JSONObject getJsonBody() throws Exception {
        JSONObject jsonObj = new JSONObject();
        // Unset fields are left out, since JSONObject.put with a null value removes the key.
        jsonObj.put("userid", userid);
        jsonObj.put("networkid", networkid);
        jsonObj.put("sendmsguserids", sendmsguserids);
        return jsonObj;
    }

    @Override
    public void init() {
        configure(TYPE_OPEN, "openaccess/newrest/sendjoincompanyapply");
    }
    
}
