/*
 * Requests one public account's info, sending only the id given at construction or through setId.
 */
package com.dornemex.eas.eclite.request;

import com.dornemex.eas.eclite.support.net.BaseRequest;
import com.dornemex.eas.eclite.support.net.RequestParam;

public class PublicAccountInfoRequest extends BaseRequest {
    private String id;

    public PublicAccountInfoRequest(String id) {
        this.id = id;
    }

    @Override
    public void init() {
        configure(TYPE_OTHER, "ecLite/convers/pubacct/publicAccountInfo.action");
    }

    @Override
    public RequestParam[] getParams() {
        // The id is read when the parameters are built, so a setId after construction changes what
        // is sent.
        return RequestParam.of("id", this.id).build();
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
