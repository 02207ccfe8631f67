/*
 * Click handler that opens a chat for the fragment's pendingRequestId through SessionManager, or
 * shows a short not-yet-assigned toast when that id is null or empty.
 */
package com.sysadex.enterprise.ui.serv;

import android.text.TextUtils;
import android.view.View;

import com.sysadex.enterprise.session.SessionManager;
import com.sysadex.enterprise.common.util.ToastUtils;

class AssignManagerRetryClickListener implements View.OnClickListener {
    final ServiceProgressOtherNewFragment fragment;

    AssignManagerRetryClickListener(ServiceProgressOtherNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The fragment field is read on each click, not copied when the listener is built.
        if (TextUtils.isEmpty(this.fragment.pendingRequestId)) {
            ToastUtils.showShortToastAppContext("暂未分配客服经理");
        } else {
            SessionManager.openChat(this.fragment.pendingRequestId, this.fragment.getActivity());
        }
    }
}
