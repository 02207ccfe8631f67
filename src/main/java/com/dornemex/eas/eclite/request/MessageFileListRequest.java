/*
 * Queries a page of files attached to messages in one thread. The request sends a JSON body
 * holding network, thread, page index, page size, sort direction and query type. It adds the
 * static HttpRemoter.openToken as an openToken header.
 */
package com.dornemex.eas.eclite.request;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.support.net.NameValue;

public class MessageFileListRequest extends ApiRequest {
	public static final int TYPE_ALL = 0;
	public static final int TYPE_IMAGE = 1;
	/**
	 * Inside this class, this name hides the inherited TYPE_OTHER. It is a queryType value (0, 1
	 * or 4), not a configure type.
	 */
	public static final int TYPE_OTHER = 4;
    
	public String networkId;
    public String threadId;
    public int pageIndex;
    public int pageSize;
    /**
     * Sent under the key desc.
     */
    public boolean descending;
    /**
     * Sent under the key qryType, using one of the constants above.
     */
    public int queryType;
    
	@Override
	public NameValue[] getParams() {
		// No form parameters are sent; the payload is the JSON body.
		return null;
	}

	@Override
	public JSONObject getJsonBody() throws Exception {
		JSONObject obj = new JSONObject();
		obj.put("networkId", networkId);
		obj.put("threadId", threadId);
		obj.put("pageIndex", pageIndex);
	    obj.put("pageSize", pageSize);
	    obj.put("desc", descending);
	    obj.put("qryType", queryType);
		return obj;
	}

	@Override
	public NameValue[] getExtraHeaders() {
		// openToken is read each time headers are built, so a token updated later is picked up.
		return NameValue.of("openToken",
				HttpRemoter.openToken).toArray();
	}

	@Override
	public void init() {
		configure(TYPE_NORMAL, "docrest/doc/user/listmessagefile");
	}
	
	/**
	 * JSON mode is reported as always on by overriding this method, instead of calling setMode in
	 * init.
	 */
	@Override
	public boolean isJsonMode() {
		return true;
	}

}
