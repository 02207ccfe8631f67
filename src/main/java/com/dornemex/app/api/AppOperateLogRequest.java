/*
 * Builds a request that logs an operation on one app, sending appid with the current user's id and
 * open_eid.
 */
package com.dornemex.app.api;

import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

public class AppOperateLogRequest extends ApiRequest {

	public String appid;
	
	@Override
	public NameValue[] getParams() {
		// personid and mid are read from CurrentUser when the params are built, so appid must be
		// set before then.
		return NameValue.put("personid", CurrentUser.get().id)
						.put("mid", CurrentUser.get().open_eid)
						.put("appid", appid)
						.toArray();
	}

	@Override
	public void init() {
		configure(
				2,
				"/operateAppLog.action"
		);
	}

}
