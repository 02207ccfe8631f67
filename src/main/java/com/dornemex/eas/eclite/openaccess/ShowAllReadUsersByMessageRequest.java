/*
 * Queries the showallreadusers docrest path of the normal service as JSON, sending the open token
 * from HttpRemoter as a header. Compared with ShowAllReadUsersRequest, it also sends messageId and
 * uses TYPE_NORMAL rather than TYPE_OPEN.
 */
package com.dornemex.eas.eclite.openaccess;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.support.net.NameValue;

import org.json.JSONObject;

public class ShowAllReadUsersByMessageRequest extends ApiRequest {

    public String networkId;
    public String threadId;
    public String messageId;
    public String fileId;
    /**
     * Unset paging fields are sent as 0, and descending is sent as false under the key desc.
     */
    public int pageIndex;
    public int pageSize;
    public boolean descending;
    
    @Override
    public NameValue[] getParams() {
        return null;
    }

    @Override
    public JSONObject getJsonBody() throws Exception {
        JSONObject jo = new JSONObject();
        jo.put("networkId", networkId);
        jo.put("threadId", threadId);
        jo.put("fileId", fileId);
        jo.put("pageIndex", pageIndex);
        jo.put("pageSize", pageSize);
        jo.put("desc", descending);
        jo.put("messageId", messageId);
        return jo;
    }

    @Override
    public void init() {
        configure(TYPE_NORMAL,"docrest/doc/user/showallreadusers");
    }
    
    @Override
    public boolean isJsonMode() {
        return true;
    }
    
    @Override
    public NameValue[] getExtraHeaders() {
        return NameValue.of("openToken", HttpRemoter.openToken).toArray();
    }
}
