/*
 * Animates two of the expanded mall fragment's items back, reading every position, layout and the
 * duration from fields the fragment shares.
 */
package com.sysadex.enterprise.ui.serv;

import android.view.View;

class ServiceMallExDelayedRefreshTask implements Runnable {
    final ServiceMallExFragment fragment;
    
    ServiceMallExDelayedRefreshTask(ServiceMallExFragment fragment) {
      this.fragment = fragment;
    }
    
    @Override
    public void run() {
      ServiceMallExFragment fragment = this.fragment;
      // Items 2 and 3 return to the shared closed spot and become invisible.
      for (int i = 2; i <= 3; i++) {
        // Each call pairs the item's own y and x with itemTop and itemLeft as the target, then
        // passes its layout, end visibility and duration.
        fragment.moveItem(fragment.itemYs.get(i), fragment.itemTop, fragment.itemXs.get(i), fragment.itemLeft,
            fragment.itemLayouts.get(i), View.INVISIBLE, fragment.itemAnimDuration);
      }
    }
  }
