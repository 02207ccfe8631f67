/*
 * Keeps a reference to a progress item adapter, while its empty onClick leaves every tap without
 * effect.
 */
package com.sysadex.enterprise.ui.serv;

import android.view.View;

class ServiceOtherNoOpClickListenerD implements View.OnClickListener {
    final ServiceOtherProgressFragment.ProgressItemAdapter footerHolder;
    
    ServiceOtherNoOpClickListenerD(ServiceOtherProgressFragment.ProgressItemAdapter adapter) {
      this.footerHolder = adapter;
    }
    
    @Override
    public void onClick(View v) {}
  }
