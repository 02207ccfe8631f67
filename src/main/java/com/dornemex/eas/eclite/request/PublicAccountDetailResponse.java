/*
 * Parses the data object into a single public account profile.
 */
package com.dornemex.eas.eclite.request;

import com.dornemex.eas.eclite.model.org.PublicGroupProfile;
import com.dornemex.eas.eclite.support.net.CommonResponse;

import org.json.JSONObject;

public class PublicAccountDetailResponse extends CommonResponse {
    private PublicGroupProfile publicAccount;

    @Override
    protected void parseBody(JSONObject jsonObject) throws Exception {
        // A missing or non-object data makes parseBody throw instead of storing null.
        this.publicAccount = PublicGroupProfile.parse(jsonObject.getJSONObject("data"));
    }

    public PublicGroupProfile getPublicAccount() {
        return this.publicAccount;
    }

    public void setPublicAccount(PublicGroupProfile publicGroupProfile) {
        this.publicAccount = publicGroupProfile;
    }
}
