/*
 * Starts the service rating activity from the progress fragment when clicked, putting the
 * adapter's current servicePeriodId into the intent under the same key, read at click time rather
 * than at creation.
 */
package com.sysadex.enterprise.ui.serv;

import android.content.Intent;
import android.view.View;

import com.sysadex.enterprise.ui.serv.activity.ServiceRateActivity;

class ServiceOtherServiceRateClickListenerB implements View.OnClickListener {
    final ServiceOtherProgressFragment.ProgressItemAdapter footerHolder;
    
    ServiceOtherServiceRateClickListenerB(ServiceOtherProgressFragment.ProgressItemAdapter adapter) {
    footerHolder = adapter;
    }
    
    @Override
    public void onClick(View v) {
      Intent intent = new Intent(footerHolder.fragment.getActivity(), ServiceRateActivity.class);
      intent.putExtra("servicePeriodId", footerHolder.servicePeriodId);
      footerHolder.fragment.startActivity(intent);
    }
  }
