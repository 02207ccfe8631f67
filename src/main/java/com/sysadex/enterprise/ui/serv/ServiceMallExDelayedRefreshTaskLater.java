package com.sysadex.enterprise.ui.serv;

import android.view.View;

  class ServiceMallExDelayedRefreshTaskLater implements Runnable
  {
    final ServiceMallExFragment fragment;
    
    ServiceMallExDelayedRefreshTaskLater(ServiceMallExFragment paramServiceMallExFragment)
    {
      this.fragment = paramServiceMallExFragment;
    }
    
    @Override
    public void run() {
      ServiceMallExFragment fragment = this.fragment;
      // Animates the item at index 5 toward the shared end point, so startXs, startYs and views
      // each need at least six entries.
      fragment.animateItem((Float) fragment.startXs.get(5), fragment.endX, (Float) fragment.startYs.get(5), fragment.endY,
          (View) fragment.views.get(5), 4, fragment.endAction);
    }
  }
