/*
 * Does the same closing move as the task for items 2 and 3, but for the next pair, with every
 * value read from the fragment's shared fields.
 */
package com.sysadex.enterprise.ui.serv;

import android.view.View;

  class ServiceMallExDelayedRefreshTaskLater implements Runnable
  {
    final ServiceMallExFragment fragment;
    
    ServiceMallExDelayedRefreshTaskLater(ServiceMallExFragment fragment)
    {
      this.fragment = fragment;
    }
    
    @Override
    public void run() {
      ServiceMallExFragment fragment = this.fragment;
      // Items 4 and 5 return to the shared closed spot and become invisible.
      for (int i = 4; i <= 5; i++) {
        // The start point is the item's stored y and x, and the end point is the shared itemTop
        // and itemLeft.
        fragment.moveItem(fragment.itemYs.get(i), fragment.itemTop, fragment.itemXs.get(i), fragment.itemLeft,
            fragment.itemLayouts.get(i), View.INVISIBLE, fragment.itemAnimDuration);
      }
    }
  }
