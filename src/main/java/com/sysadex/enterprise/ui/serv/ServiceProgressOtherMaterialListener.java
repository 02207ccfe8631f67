/*
 * Click handler that opens the material handover web page in ConfirmServiceTaxActivity. The
 * service period id goes in both as an extra and inside the page URL, together with a fixed title.
 */
package com.sysadex.enterprise.ui.serv;

import android.content.Intent;
import android.view.View;

import com.sysadex.enterprise.config.ApiUrls;
import com.sysadex.enterprise.ui.serv.activity.ConfirmServiceTaxActivity;

class ServiceProgressOtherMaterialListener implements View.OnClickListener {
    final ServiceProgressOtherNewFragment fragment;

    ServiceProgressOtherMaterialListener(ServiceProgressOtherNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), ConfirmServiceTaxActivity.class);
        intent.putExtra("servicePeriodId", this.fragment.progressData.getServicePeriodId());
        // The id goes after a plain '?' because the fixed page path carries no query of its own.
        intent.putExtra("url", ApiUrls.getBaseUrl() + "/app/html/materialAssociate/index.html?servicePeriodid=" + this.fragment.progressData.getServicePeriodId());
        intent.putExtra("title", "资料交接");
        this.fragment.getActivity().startActivity(intent);
    }
}
