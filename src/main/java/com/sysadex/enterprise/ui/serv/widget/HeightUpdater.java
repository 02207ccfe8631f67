/*
 * Copies the view's current height into serviceSkuView.viewHeight when run; getHeight returns 0
 * until the view has been laid out.
 */
package com.sysadex.enterprise.ui.serv.widget;

import android.view.View;

class HeightUpdater
  implements Runnable
{
  final ServiceSkuView serviceSkuView;
  final View view;
  
  HeightUpdater(ServiceSkuView  serviceSkuView, View view)
  {
    this.serviceSkuView = serviceSkuView;
    this.view = view;
  }

  @Override
  public void run()
  {
    serviceSkuView.viewHeight = view.getHeight();
  }
}
