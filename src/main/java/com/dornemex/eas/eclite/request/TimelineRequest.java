package com.dornemex.eas.eclite.request;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

/**
 * Fetches the timeline for one group. All three values are sent as plain form parameters.
 */
public class TimelineRequest extends ApiRequest{

    private String groupId;
    private String lastUpdateTime;
    private String userId;

    @Override
    public NameValue[] getParams() {
        // Unset fields are passed to NameValue.of as null. Parameter order here is groupId,
        // userId, lastUpdateTime.
        return NameValue.of("groupId", groupId).of("userId", userId).of("lastUpdateTime", lastUpdateTime).toArray();
    }

    @Override
    public void init() {
        configure(TYPE_OTHER, "ecLite/convers/recordTimeline.action");
    }

    /**
     * @return the groupId
     */
    public String getGroupId() {
        return groupId;
    }

    /**
     * @return the lastUpdateTime
     */
    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    /**
     * @return the userId
     */
    public String getUserId() {
        return userId;
    }

    /**
     * @param groupId the groupId to set
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * @param lastUpdateTime the lastUpdateTime to set
     */
    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    /**
     * @param userId the userId to set
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }
}
