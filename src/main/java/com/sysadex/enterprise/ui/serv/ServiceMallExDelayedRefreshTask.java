package com.sysadex.enterprise.ui.serv;

import android.view.View;

class ServiceMallExDelayedRefreshTask implements Runnable {
    final ServiceMallExFragment fragment;
    
    ServiceMallExDelayedRefreshTask(ServiceMallExFragment paramServiceMallExFragment) {
      this.fragment = paramServiceMallExFragment;
    }
    
    @Override
    public void run() {
      ServiceMallExFragment fragment = this.fragment;
      // Animates the item at index 3 toward the shared end point, so startXs, startYs and views
      // each need at least four entries.
      fragment.animateItem((Float) fragment.startXs.get(3), fragment.endX, (Float) fragment.startYs.get(3), fragment.endY,
          (View) fragment.views.get(3), 4, fragment.endAction);
    }
  }
