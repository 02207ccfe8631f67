/*
 * Builds an app recommendation request whose type, mID and userName are set through accessors and
 * sent as form params.
 */
package com.dornemex.app.api;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

public class AppRecommendRequest extends ApiRequest {
	
	/**
	 * These are values for setAppType; type defaults to 0, so TYPE_NORMAL2 is sent unless another
	 * value is set.
	 */
	public static final int TYPE_NORMAL2 = 0;
	public static final int TYPE_RECOMMEND = 1;
	
	private String mID;
	private int type;
	private String userName;

	@Override
	public NameValue[] getParams() {
		return NameValue.putInt("type", type)
						.put("mID", mID)
						.put("userName", userName)
						.toArray();
	}

	@Override
	public void init() {
		configure(
				2,
				"/appRecommendXT2.action"
		);
	}

	public String getMID() {
		return mID;
	}

	public int getAppType() {
		return type;
	}

	public String getUserName() {
		return userName;
	}

	public void setMID(String mID) {
		this.mID = mID;
	}

	/**
	 * No range check is made, so any int is sent as type.
	 */
	public void setAppType(int appType) {
		this.type = appType;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
