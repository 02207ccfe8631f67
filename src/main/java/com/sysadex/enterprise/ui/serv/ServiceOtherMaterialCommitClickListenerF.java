/*
 * Starts the material commit activity from the fragment's activity on each click; the intent holds
 * only the target class and carries nothing from the adapter.
 */
package com.sysadex.enterprise.ui.serv;

import android.content.Intent;
import android.view.View;

import com.sysadex.enterprise.ui.serv.activity.MaterialCommitActivity;

class ServiceOtherMaterialCommitClickListenerF implements View.OnClickListener {
    final ServiceOtherProgressFragment.ProgressItemAdapter footerHolder;
    
    ServiceOtherMaterialCommitClickListenerF(ServiceOtherProgressFragment.ProgressItemAdapter adapter) {
      this.footerHolder = adapter;
    }
    
    @Override
    public void onClick(View v) {
      Intent intent = new Intent(footerHolder.fragment.getActivity(), MaterialCommitActivity.class);
      footerHolder.fragment.startActivity(intent);
    }
  }
