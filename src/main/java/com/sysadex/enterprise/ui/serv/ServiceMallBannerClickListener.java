/*
 * Receives banner clicks by position for the mall fragment, but onClick has an empty body, so a
 * banner tap changes nothing.
 */
package com.sysadex.enterprise.ui.serv;

import com.sysadex.enterprise.ui.widget.banner.BannerView;

class ServiceMallBannerClickListener implements BannerView.OnBannerClickListener {
    final ServiceMallFragment fragment;
    
    ServiceMallBannerClickListener(ServiceMallFragment fragment) {
      this.fragment = fragment;
    }
    
    @Override
    public void onClick(int position) {}
  }
