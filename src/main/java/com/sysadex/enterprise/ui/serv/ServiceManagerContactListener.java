/*
 * Click handler that starts a chat with the fragment's assigned manager, using pendingTag as the
 * chat id. Without that id it only shows a toast.
 */
package com.sysadex.enterprise.ui.serv;

import android.text.TextUtils;
import android.view.View;

import com.sysadex.enterprise.session.SessionManager;
import com.sysadex.enterprise.common.util.ToastUtils;

class ServiceManagerContactListener implements View.OnClickListener {
    final ServiceProgressNewFragment fragment;

    ServiceManagerContactListener(ServiceProgressNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Both null and an empty string count as no manager, so this branch opens no chat until a
        // load has set pendingTag.
        if (TextUtils.isEmpty(this.fragment.pendingTag)) {
            ToastUtils.showShortToastAppContext("暂未分配客服经理");
        } else {
            SessionManager.openChat(this.fragment.pendingTag, this.fragment.getActivity());
        }
    }
}
