/*
 * Reads the call state from the data object: group, status, channel, start time, creator and
 * micDisable. A missing or null data leaves every field at its Java default.
 */
package com.dornemex.eas.eclite.request;

import org.json.JSONObject;

import com.dornemex.eas.eclite.support.net.ApiResponse;

public class MicCallStatusResponse extends ApiResponse {

	private String groupId;
	private int status;

	private String channelId;
	private int micDisable;

	/**
	 * 麦吼开始时间
	 */
	private long mCallStartTime;
	private String mCallCreator;

	@Override
	protected void parseBody(JSONObject json) throws Exception {
		// Returns early so that no field is set when there is no data.
		if (!json.has("data") || json.isNull("data")) {
			return;
		}
		JSONObject data = json.getJSONObject("data");
		// optString gives an empty string when the key is absent.
		this.groupId = data.optString("groupId");
		// A missing status defaults to 1, while a missing micDisable defaults to 0.
		this.status = data.optInt("status", 1);
		// A missing start time becomes 0.
		this.mCallStartTime = data.optLong("mCallStartTime", 0);
		this.channelId = data.optString("channelId");
		// getString throws when mCallCreator is absent. That aborts the parse after the earlier
		// fields are set but before micDisable is read.
		this.mCallCreator = data.getString("mCallCreator");
		this.micDisable = data.optInt("micDisable", 0);
	}

	public String getChannelId() {
		return channelId;
	}

	public void setMCallStartTime(long mCallStartTime) {
		this.mCallStartTime = mCallStartTime;
	}

	public int getMicDisable() {
		return micDisable;
	}

	public long getMCallStartTime() {
		return mCallStartTime;
	}

	public String getMCallCreator() {
		return mCallCreator;
	}

	public String getGroupId() {
		return groupId;
	}

	public int getStatus() {
		return status;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setMicDisable(int micDisable) {
		this.micDisable = micDisable;
	}

	public void setMCallCreator(String mCallCreator) {
		this.mCallCreator = mCallCreator;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
