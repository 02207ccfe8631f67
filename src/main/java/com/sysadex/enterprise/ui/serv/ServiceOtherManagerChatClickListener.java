/*
 * Opens a chat with the customer service manager of one order in the grouped progress list, or
 * shows a toast when that order has no manager.
 */
package com.sysadex.enterprise.ui.serv;

import android.text.TextUtils;
import android.view.View;

import com.sysadex.enterprise.model.entity.evaluation.EvaluationOrder;
import com.sysadex.enterprise.session.SessionManager;
import com.sysadex.enterprise.common.util.ToastUtils;

class ServiceOtherManagerChatClickListener implements View.OnClickListener {
    final ServiceOtherProgressFragment.ServiceGroupAdapter adapter;
    /**
     * Index into adapter.groups, fixed when the listener is made, so each click reads whatever
     * order sits at that index at click time.
     */
    final int position;
    
    ServiceOtherManagerChatClickListener(ServiceOtherProgressFragment.ServiceGroupAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
    }
    
    @Override
    public void onClick(View v) {
      EvaluationOrder order = this.adapter.groups.get(this.position);
      String managerId = order.getManagerId();
      // A null or empty manager id counts as not assigned: a fixed short toast saying no manager
      // is assigned yet replaces the chat, and the method returns early.
      if (TextUtils.isEmpty(managerId)) {
        ToastUtils.showShortToastAppContext("暂未分配客服经理");
        return;
      }
      SessionManager.openChat(managerId, this.adapter.fragment
        .getActivity());
    }
  }
