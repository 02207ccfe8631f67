/*
 * Click handler that starts the service-rating activity. It passes the servicePeriodId taken from
 * the adapter's fragment's progressData, and the start goes through that fragment.
 */
package com.sysadex.enterprise.ui.serv;

import android.content.Intent;
import android.view.View;

import com.sysadex.enterprise.ui.serv.activity.ServiceRateActivity;

class ServiceRateClickListener implements View.OnClickListener {
    final ServiceProgressFragment.ProgressAdapter holder;

    ServiceRateClickListener(ServiceProgressFragment.ProgressAdapter adapter) {
        holder = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.holder.context, ServiceRateActivity.class);
        // The period id is fetched when the click happens, not when the listener is built.
        intent.putExtra("servicePeriodId", this.holder.fragment.progressData.getServicePeriodId());
        this.holder.fragment.startActivity(intent);
    }
}
