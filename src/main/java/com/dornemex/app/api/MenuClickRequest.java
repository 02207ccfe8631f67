/*
 * Reports a click on a public-account menu, sending pubId and menuId as name-value parameters to
 * the statistics path under the open-token endpoint type.
 */
package com.dornemex.app.api;

import com.dornemex.eas.eclite.support.net.ApiRequest;
import com.dornemex.eas.eclite.support.net.NameValue;

public class MenuClickRequest extends ApiRequest {

    public String pubId;
    public String menuId;

    @Override
    public NameValue[] getParams() {
        return NameValue.of("pubId", pubId).add("menuId", menuId).toArray();
    }

    @Override
    public void init() {
        configure(TYPE_OPEN_TOKEN, "/pubacc/statistics/menusClick");
    }

    @Override
    public boolean isJsonMode() {
        // Declared non-JSON, so the parameter list from getParams is the only payload defined
        // here.
        return false;
    }

}
