/*
 * Click handler that opens a chat with the manager id held in the fragment's pendingTag. When no
 * id is held, it shows a short toast saying no manager is assigned yet.
 */
package com.sysadex.enterprise.ui.serv;

import android.text.TextUtils;
import android.view.View;

import com.sysadex.enterprise.session.SessionManager;
import com.sysadex.enterprise.common.util.ToastUtils;

class ServiceManagerContactAltListener implements View.OnClickListener {
    final ServiceProgressNewFragment fragment;

    ServiceManagerContactAltListener(ServiceProgressNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // TextUtils.isEmpty treats null and "" the same, so a fragment that has not loaded its
        // data takes the toast branch.
        if (TextUtils.isEmpty(this.fragment.pendingTag)) {
            ToastUtils.showShortToastAppContext("暂未分配客服经理");
        } else {
            SessionManager.openChat(this.fragment.pendingTag, this.fragment.getActivity());
        }

    }
}
