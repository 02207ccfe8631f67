/*
 * Handles a successful mall request by parsing the JSON into a response that carries
 * ServiceCategory data and handing the list to bindServiceItems on the fragment.
 */
package com.sysadex.enterprise.ui.serv;

import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.model.ApiResponse2;
import com.sysadex.enterprise.model.order.ServiceCategory;

import java.util.List;

import org.json.JSONObject;

class ServiceMallResponseListener implements HttpUtils.SuccessListener {
    final ServiceMallFragment fragment;

    ServiceMallResponseListener(ServiceMallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject response) {
        new com.google.gson.Gson();
        ApiResponse2 apiResponse = ApiResponse2.fromJson(response.toString(), ServiceCategory.class);
        // Only code 200 binds data; any other code shows the server's message as a short toast and
        // leaves the current items in place.
        if (apiResponse.getCode() == 200) {
            List categories = apiResponse.getData();
            this.fragment.bindServiceItems(categories);
        } else {
            ToastUtils.showShortToastAppContext(apiResponse.getMsg());
        }
    }
}
