/*
 * Fetches a user's message list with a GET request to /pubacc/msg/{userId}/list, passing the time
 * as a form parameter in its decimal text form.
 */
package com.dornemex.app.api;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

public class MessageListRequest extends ApiRequest {

    public long time;

    public String userId;

    @Override
    public NameValue[] getParams() {
        return NameValue.of("time", String.valueOf(time)).build();
    }

    @Override
    public void init() {
        // If init runs before userId is set, Java string concatenation puts the text null into the
        // path. setUserId rebuilds the path and the method, so call it before sending.
        configure(TYPE_OPEN_TOKEN, "/pubacc/msg/" + userId + "/list");
    }

    @Override
    public boolean isJsonMode() {
        return false;
    }

    @Override
    public String getMethod() {
        return "GET";
    }

    public void setUserId(String userId) {
        this.userId = userId;
        configure(TYPE_OPEN_TOKEN, "/pubacc/msg/" + userId + "/list");
        setMethod("GET");
    }
}
