/*
 * Click handler that opens the confirm-tax web page in the fragment's light-app viewer. The
 * current service period id, the stored user's access token and an encoded server value go into
 * the page URL as query parameters.
 */
package com.sysadex.enterprise.ui.serv;

import android.view.View;

import com.sysadex.enterprise.common.util.HashUtils;
import com.sysadex.enterprise.config.ApiUrls;
import com.sysadex.enterprise.local.storage.LoginStorage;

class ConfirmTaxClickListener implements View.OnClickListener {
    final ServiceProgressNewFragment fragment;

    ConfirmTaxClickListener(ServiceProgressNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String url = ApiUrls.getBaseUrl() + "/app/html/confirm-tax/index.html";
        String server = HashUtils.encodeServer(ApiUrls.getBaseUrl());
        // If the URL already carries a query, the parameters start with '&servicePeriodId=...';
        // otherwise they start with '?servicePeriodId=...'. Token and server then follow in the
        // same order in both branches.
        url = url.contains("?") ? url + "&servicePeriodId=" + this.fragment.serviceProgress.getServicePeriodId() +
                "&zwy_token=" + LoginStorage.loadUser().getAccess_token() +
                "&server=" + server : url + "?servicePeriodId=" + this.fragment.serviceProgress.getServicePeriodId() +
                "&zwy_token=" + LoginStorage.loadUser().getAccess_token() +
                "&server=" + server;
        this.fragment.openLightAppByUrl(url, "", "确认税金", "", null, null);
    }
}
