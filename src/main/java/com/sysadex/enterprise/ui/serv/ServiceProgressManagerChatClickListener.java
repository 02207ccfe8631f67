/*
 * Opens a chat using the fragment's lastRequestId, which the progress response sets from the
 * manager id; when it is null or empty, a fixed toast says no manager is assigned yet.
 */
package com.sysadex.enterprise.ui.serv;

import android.text.TextUtils;
import android.view.View;

import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.session.SessionManager;

  class ServiceProgressManagerChatClickListener implements View.OnClickListener {
    final ServiceProgressFragment fragment;
    
    ServiceProgressManagerChatClickListener(ServiceProgressFragment fragment) {
      this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
      if (TextUtils.isEmpty(this.fragment.lastRequestId)) {
        ToastUtils.showShortToastAppContext("暂未分配客服经理");
      } else {
        SessionManager.openChat(this.fragment.lastRequestId, this.fragment.getActivity());
      } 
    }
  }
