/*
 * Gets failure callbacks for the expanded mall fragment's requests; the empty onError means a
 * failed load changes no view and raises no message.
 */
package com.sysadex.enterprise.ui.serv;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.common.util.HttpUtils;

  class ServiceMallExErrorListener implements HttpUtils.ErrorListener {
    final ServiceMallExFragment fragment;
    
    ServiceMallExErrorListener(ServiceMallExFragment fragment) {
      this.fragment = fragment;
    }
    
    @Override
    public void onError(VolleyError error) {}
  }
