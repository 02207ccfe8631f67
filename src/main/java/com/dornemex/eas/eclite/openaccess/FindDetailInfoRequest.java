/*
 * Posts a document detail query as JSON to the docrest finddetailinfo path of the normal service,
 * adding the open token from HttpRemoter as a header. Callers fill the public fields first, and
 * every field goes into the body, with descending sent under the key desc.
 */
package com.dornemex.eas.eclite.openaccess;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.support.net.NameValue;

import org.json.JSONObject;

public class FindDetailInfoRequest extends ApiRequest {

    public String networkId;
    public String dedicatorId;
    public String threadId;
    public String messageId;
    public String fileId;
    /**
     * pageIndex and pageSize are 0 when left unset, and they are sent as they are, with no range
     * check.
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
        JSONObject json = new JSONObject();
        json.put("networkId", networkId);
        json.put("dedicatorId", dedicatorId);
        json.put("threadId", threadId);
        json.put("messageId", messageId);
        json.put("fileId", fileId);
        json.put("pageIndex", pageIndex);
        json.put("pageSize", pageSize);
        json.put("desc", descending);
        return json;
    }

    @Override
    public void init() {
        configure(TYPE_NORMAL,"docrest/doc/user/finddetailinfo");
    }

    @Override
    public boolean isJsonMode() {
        return true;
    }

    @Override
    public NameValue[] getExtraHeaders() {
        // HttpRemoter.openToken is read each time headers are built, so it must already hold the
        // token by then.
        return NameValue.of("openToken", HttpRemoter.openToken).toArray();
    }
}
