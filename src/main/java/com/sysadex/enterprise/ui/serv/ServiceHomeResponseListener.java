/*
 * Stores the service accounts from a successful service home reply in the static
 * ServiceHomeFragment.serviceGroups, which is shared by every instance of that fragment.
 */
package com.sysadex.enterprise.ui.serv;

import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.model.ApiResponse2;
import com.sysadex.enterprise.model.entity.account.ServiceAccount;

import org.json.JSONObject;

class ServiceHomeResponseListener
        implements HttpUtils.SuccessListener {
    final ServiceHomeFragment fragment;

    ServiceHomeResponseListener(ServiceHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject json) {
        // Any code other than 200, or an exception while parsing, leaves serviceGroups unchanged
        // and shows nothing.
        try {
            ApiResponse2 rs = ApiResponse2.fromJson(json.toString(), ServiceAccount.class);
            if (rs.getCode() == 200) {
                ServiceHomeFragment.serviceGroups = rs.getData();
            }
        } catch (Exception ex) {
        }
    }
}
