/*
 * Starts the material commit activity from the progress fragment's activity on a click; nothing
 * from the clicked view or from the adapter's data is put into the intent.
 */
package com.sysadex.enterprise.ui.serv;

import android.content.Intent;
import android.view.View;

import com.sysadex.enterprise.ui.serv.activity.MaterialCommitActivity;

class ServiceOtherMaterialCommitClickListener implements View.OnClickListener {
    final ServiceOtherProgressFragment.ProgressItemAdapter footerHolder;
    
    ServiceOtherMaterialCommitClickListener(ServiceOtherProgressFragment.ProgressItemAdapter adapter) {
      this.footerHolder = adapter;
    }
    
    @Override
    public void onClick(View v) {
      Intent intent = new Intent(footerHolder.fragment.getActivity(), MaterialCommitActivity.class);
      footerHolder.fragment.startActivity(intent);
    }
  }
