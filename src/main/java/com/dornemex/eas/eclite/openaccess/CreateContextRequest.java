/*
 * Carries eid and appid to the openauth2 createcontext path of the open token service. Both
 * getParams and getJsonBody are filled from the same two fields, which callers set through the
 * setters.
 */
package com.dornemex.eas.eclite.openaccess;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

import org.json.JSONObject;

public class CreateContextRequest extends ApiRequest {
	private String eid;
	private String appid;

	@Override
	public NameValue[] getParams() {
		return NameValue.of("eid",eid).add("appid", appid).toArray();
	}

	@Override
	public JSONObject getJsonBody() throws Exception {
		JSONObject js = new JSONObject();
		js.put("appid",appid);
		js.put("eid", eid);
		return js;
	}

	@Override
	public void init() {
		configure(TYPE_OPEN_TOKEN,"openauth2/api/createcontext");
	}

	public String getEid() {
		return eid;
	}

	public String getAppid() {
		return appid;
	}

	public void setEid(String eid) {
		this.eid = eid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

    /**
     * This override answers false to isJsonMode, and init never calls setMode. The base request
     * then decides which of the two forms it actually sends.
     */
    @Override
    public boolean isJsonMode() {
        return false;
    }
}
