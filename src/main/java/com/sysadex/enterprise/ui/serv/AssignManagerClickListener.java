/*
 * Click handler that opens a chat for the fragment's pendingRequestId, or shows a short
 * not-yet-assigned toast when that id is null or empty.
 */
package com.sysadex.enterprise.ui.serv;

import android.text.TextUtils;
import android.view.View;

import com.sysadex.enterprise.session.SessionManager;
import com.sysadex.enterprise.common.util.ToastUtils;

class AssignManagerClickListener implements View.OnClickListener {
    final ServiceProgressOtherNewFragment fragment;

    AssignManagerClickListener(ServiceProgressOtherNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The id is read from the fragment at click time, so a value set after this listener was
        // attached is still used.
        if (TextUtils.isEmpty(this.fragment.pendingRequestId)) {
            ToastUtils.showShortToastAppContext("暂未分配客服经理");
        } else {
            SessionManager.openChat(this.fragment.pendingRequestId, this.fragment.getActivity());
        }
    }
}
