package com.dornemex.app.api;

import com.melvenix.android.config2.UserPrefs;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

public class AppListByTagRequest extends ApiRequest {

	@Override
	public NameValue[] getParams() {
		// mID and userName are read from CurrentUser and UserPrefs at build time. pageIndex starts at
		// 1, so the first page is 1.
		return NameValue.put("mID", CurrentUser.get().open_eid)
						.put("tagId", tagId)
						.putInt("pageNo", pageIndex)
						.put("userName", UserPrefs.getLoginAccount())
						.toArray();
	}

	@Override
	public void init() {
		configure(
				2,
				"/queryAppListByTag.action"
		);
	}

	public int pageIndex = 1;
	public String tagId;
}
