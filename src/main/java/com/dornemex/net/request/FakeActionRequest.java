/*
 * Defines a request with no parameters; init configures it with the unknown type and the
 * "/fake.action" path.
 */
package com.dornemex.net.request;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

public class FakeActionRequest extends ApiRequest {
    @Override
    public NameValue[] getParams() {
        return new NameValue[0];
    }

    @Override
    public void init() {
        configure(TYPE_UNKNOWN, "/fake.action");
    }
}
