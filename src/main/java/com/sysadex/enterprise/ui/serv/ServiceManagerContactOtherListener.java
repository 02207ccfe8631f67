/*
 * Click handler that opens a chat with the manager id in pendingTag, passing the fragment's
 * activity to the session manager. A missing id instead gives a short toast.
 */
package com.sysadex.enterprise.ui.serv;

import android.text.TextUtils;
import android.view.View;

import com.sysadex.enterprise.session.SessionManager;
import com.sysadex.enterprise.common.util.ToastUtils;

class ServiceManagerContactOtherListener implements View.OnClickListener {
    final ServiceProgressNewFragment fragment;

    ServiceManagerContactOtherListener(ServiceProgressNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A null or empty id, as before any successful load, leads to the toast rather than a chat
        // call.
        if (TextUtils.isEmpty(this.fragment.pendingTag)) {
            ToastUtils.showShortToastAppContext("暂未分配客服经理");
        } else {
            SessionManager.openChat(this.fragment.pendingTag, this.fragment.getActivity());
        }
    }
}
