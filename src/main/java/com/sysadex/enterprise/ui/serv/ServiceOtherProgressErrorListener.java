/*
 * On a failed progress request, ends any pull refresh, clearing the flag before calling
 * stopRefreshing, then switches the fragment's dynamic layout to its error state.
 */
package com.sysadex.enterprise.ui.serv;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.common.util.HttpUtils;

  class ServiceOtherProgressErrorListener implements HttpUtils.ErrorListener {
    final ServiceOtherProgressFragment fragment;
    
    ServiceOtherProgressErrorListener(ServiceOtherProgressFragment fragment) {
      this.fragment = fragment;
    }
    
    @Override
    public void onError(VolleyError error) {
      // Without a pull refresh running, only the error state is shown.
      if (fragment.pullRefreshing) {
        fragment.pullRefreshing = false;
        fragment.stopRefreshing();
      } 
      fragment.dynamicLayout.showError();
    }
  }
