/*
 * Requests the public account list and sends no parameters.
 */
package com.dornemex.eas.eclite.request;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.RequestParam;

public class PublicAccountListRequest extends BaseRequest {
    @Override
    public void init() {
        configure(TYPE_OTHER, "ecLite/convers/pubacct/publicAccountList.action");
    }

    @Override
    public RequestParam[] getParams() {
        // Returns the shared empty array rather than null.
        return RequestParam.EMPTY;
    }
}
