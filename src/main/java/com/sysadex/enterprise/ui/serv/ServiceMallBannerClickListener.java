package com.sysadex.enterprise.ui.serv;

import com.sysadex.enterprise.ui.widget.banner.BannerView;

/**
 * Banner click callback for ServiceMallFragment. A click at any index does nothing.
 */
class ServiceMallBannerClickListener implements BannerView.OnBannerClickListener {
    final ServiceMallFragment fragment;
    
    ServiceMallBannerClickListener(ServiceMallFragment paramServiceMallFragment) {
      this.fragment = paramServiceMallFragment;
    }
    
    @Override
    public void onClick(int paramAnonymousInt) {}
  }
