/*
 * Click handler that starts ServiceRateActivity with the current service period id, taken from the
 * fragment's progressData, which must be set before the click.
 */
package com.sysadex.enterprise.ui.serv;

import android.content.Intent;
import android.view.View;

import com.sysadex.enterprise.ui.serv.activity.ServiceRateActivity;

class ServiceRateClickListener2 implements View.OnClickListener {
    final ServiceProgressOtherNewFragment fragment;

    ServiceRateClickListener2(ServiceProgressOtherNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.fragment.getActivity(), ServiceRateActivity.class);
        intent.putExtra("servicePeriodId", this.fragment.progressData.getServicePeriodId());
        // Started through the fragment, so the fragment must still be attached when clicked.
        this.fragment.startActivity(intent);
    }
}
