/*
 * Click handler that opens the service-rating screen for the current period. It reads the period
 * id from progressData on the adapter's fragment and launches through that fragment.
 */
package com.sysadex.enterprise.ui.serv;

import android.content.Intent;
import android.view.View;

import com.sysadex.enterprise.ui.serv.activity.ServiceRateActivity;

class ServiceRateAltClickListener implements View.OnClickListener {
    final ServiceProgressFragment.ProgressAdapter holder;

    ServiceRateAltClickListener(ServiceProgressFragment.ProgressAdapter adapter) {
        holder = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.holder.context, ServiceRateActivity.class);
        // The id is read at click time, so it reflects the most recently loaded progressData.
        intent.putExtra("servicePeriodId", this.holder.fragment.progressData.getServicePeriodId());
        this.holder.fragment.startActivity(intent);
    }
}
