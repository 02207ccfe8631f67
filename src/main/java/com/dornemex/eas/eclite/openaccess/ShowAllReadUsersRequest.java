/*
 * Sends a read-user query with paging and sort order as a JSON body to the open service, adding
 * the open token from HttpRemoter as a header.
 */
package com.dornemex.eas.eclite.openaccess;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.support.net.NameValue;

import org.json.JSONObject;

public class ShowAllReadUsersRequest extends ApiRequest {

    public String networkId;
    public String threadId;
    public String fileId;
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
        return jo;
    }

    @Override
    public void init() {
        // JSON mode is both set here and reported by isJsonMode, so either check sees it.
        setMode(MODE_JSON);
        configure(TYPE_OPEN,"/docrest/doc/user/showallreadusers");
    }
    
    @Override
    public boolean isJsonMode() {
        return true;
    }
    
    @Override
    public NameValue[] getExtraHeaders() {
        // HttpRemoter.openToken is read when headers are built, so a token set after this request
        // was created is still the one sent.
        return NameValue.of("openToken", HttpRemoter.openToken).toArray();
    }
}
