/*
 * Starts the service rating activity from the progress fragment on a click, with the adapter's
 * servicePeriodId, read at click time, put into the intent under the servicePeriodId key.
 */
package com.sysadex.enterprise.ui.serv;

import android.content.Intent;
import android.view.View;

import com.sysadex.enterprise.ui.serv.activity.ServiceRateActivity;

  class ServiceOtherServiceRateClickListenerH implements View.OnClickListener {
    final ServiceOtherProgressFragment.ProgressItemAdapter footerHolder;
    
    ServiceOtherServiceRateClickListenerH(ServiceOtherProgressFragment.ProgressItemAdapter adapter) {
      this.footerHolder = adapter;
    }
    
    @Override
    public void onClick(View v) {
      Intent intent = new Intent(footerHolder.fragment.getActivity(), ServiceRateActivity.class);
      intent.putExtra("servicePeriodId", footerHolder.servicePeriodId);
      footerHolder.fragment.startActivity(intent);
    }
  }
