/*
 * Records a group's timeline position for a public account by sending groupId, publicId and
 * lastUpdateTime to the recordTimeline action. All three come from the setters and are null until
 * set.
 */
package com.dornemex.eas.eclite.conversation.net;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

/**
 * 记录公众号圈子的时间戳
 */
public class PublicRecordTimelineRequest extends ApiRequest {

	private String groupId;

	/**
	 * Sent as publicId; the getter that returns it is getUserId.
	 */
	private String publicId;

	/** 圈子列表更新时间戳 **/
	private String lastUpdateTime;

	@Override
	public NameValue[] getParams() {
		return NameValue.of("groupId", groupId)
				.of("publicId", publicId)
				.of("lastUpdateTime", lastUpdateTime).toArray();
	}

	@Override
	public void init() {
		configure(TYPE_OTHER, "ecLite/convers/public/recordTimeline.action");
	}

	public String getGroupId() {
		return groupId;
	}

	public String getLastUpdateTime() {
		return lastUpdateTime;
	}

	public String getUserId() {
		return publicId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setLastUpdateTime(String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public void setPublicId(String publicId) {
		this.publicId = publicId;
	}

}
