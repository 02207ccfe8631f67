package com.dornemex.eas.eclite.request;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

/**
 * Stars (flag 1) or unstars (flag 0) a colleague.
 */
public class FavoriteRequest extends ApiRequest {
	private String userId;
	private int flag;

	@Override
	public NameValue[] getParams() {
		return NameValue.of("userId", userId).ofInt("flag", flag).toArray();
	}

	@Override
	public void init() {
		configure(TYPE_OTHER, "ecLite/convers/toggleFavorite.action");
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}
}
