/*
 * Requests a slice of recommended apps from appRecommendations.action. Callers set the type, the
 * begin offset and the count through setters before the request is built. getParams sends all
 * three as integer parameters, and any value left unset goes out as 0. TYPE_NONE and TYPE_ALL are
 * the two named values for appType.
 */
package com.dornemex.app.api;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

public class AppRecommendRequest2 extends ApiRequest {

    public static final int TYPE_NONE = 0;

    public static final int TYPE_ALL = 1;

    private int appType;

    private int begin;

    private int count;

    public AppRecommendRequest2() {
    }

    @Override
    public NameValue[] getParams() {
        return NameValue.ofInt("type", appType).ofInt("begin", begin).ofInt("count", count).build();
    }

    @Override
    public void init() {
        configure(TYPE_CLOUD, "appRecommendations.action");
    }

    public int getBegin() {
        return begin;
    }

    public int getAppType() {
        return appType;
    }

    public int getCount() {
        return count;
    }

    public void setBegin(int begin) {
        this.begin = begin;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
