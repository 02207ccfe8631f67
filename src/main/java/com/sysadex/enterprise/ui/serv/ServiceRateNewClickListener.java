/*
 * Click handler that opens the service-rating screen from the new progress fragment. It uses the
 * period id of the loaded serviceProgress and starts the activity from the fragment.
 */
package com.sysadex.enterprise.ui.serv;

import android.content.Intent;
import android.view.View;

import com.sysadex.enterprise.ui.serv.activity.ServiceRateActivity;

class ServiceRateNewClickListener implements View.OnClickListener {
    final ServiceProgressNewFragment fragment;

    ServiceRateNewClickListener(ServiceProgressNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.fragment.getActivity(), ServiceRateActivity.class);
        // serviceProgress is set by the load listener from the first service detail and read here
        // at click time.
        intent.putExtra("servicePeriodId", this.fragment.serviceProgress.getServicePeriodId());
        this.fragment.startActivity(intent);
    }
}
