/*
 * Requests app tags from a fixed cloud path, taking mID from the current user's open_eid and
 * userName from the saved login account at the moment getParams runs.
 */
package com.dornemex.app.api;

import com.melvenix.android.config2.UserPrefs;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

public class AppTagRequest extends ApiRequest {

	@Override
	public NameValue[] getParams() {
		return NameValue.of("mID", CurrentUser.get().open_eid)
		                .add("userName", UserPrefs.getLoginAccount()).build();
	}

	@Override
	public void init() {
		configure(TYPE_CLOUD, "/appTag.action");
	}

}
