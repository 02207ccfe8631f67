/*
 * Click handler that starts ConfirmServiceTaxActivity for the fragment's current service period,
 * passing the period id, a page URL built from it and a fixed title.
 */
package com.sysadex.enterprise.ui.serv;

import android.content.Intent;
import android.view.View;

import com.sysadex.enterprise.config.ApiUrls;
import com.sysadex.enterprise.ui.serv.activity.ConfirmServiceTaxActivity;

class ConfirmServiceTaxClickListener implements View.OnClickListener {
    final ServiceProgressOtherNewFragment fragment;

    ConfirmServiceTaxClickListener(ServiceProgressOtherNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.fragment.getActivity(), ConfirmServiceTaxActivity.class);
        // progressData must be set before any click, since getServicePeriodId is called on it for
        // both extras.
        intent.putExtra("servicePeriodId", this.fragment.progressData.getServicePeriodId());
        // The URL is the API base URL, then the confirmService page path, then the same id as
        // query parameter servicePeriodid; e.g. id 42 ends the URL with
        // index.html?servicePeriodid=42.
        intent.putExtra("url", new StringBuilder().append(ApiUrls.getBaseUrl()).append("/app/html/confirmService/index.html?servicePeriodid=").append(this.fragment.progressData.getServicePeriodId()).toString());
        intent.putExtra("title", "确认完成");
        this.fragment.getActivity().startActivity(intent);
    }
}
