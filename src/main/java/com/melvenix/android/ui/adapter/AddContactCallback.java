/*
 * Handles the reply to the add-contact request started by InviteContactAdapter.addOrInvite. On
 * success it tells the adapter's invite listener, if one is set, and shows a confirmation toast.
 * On failure it tells the listener through onAddFailed and toasts either the server's error text
 * or a fixed fallback message.
 */
package com.melvenix.android.ui.adapter;

import com.melvenix.android.domain.InvitableContact;
import com.melvenix.android.util.ToastUtil;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;
import com.dornemex.eas.eclite.ui.utils.StrUtils;
import com.dornemex.eas.eclite.ui.utils.ToastUtils;

/**
 * add contact callback.
 */
class AddContactCallback extends TaskCallback {
    final InviteContactAdapter adapter;
    final InvitableContact contact;

    AddContactCallback(InviteContactAdapter adapter, InvitableContact contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    /**
     * On success the listener gets null as tempId; in these files only InviteCodeCallback passes a
     * code.
     */
    public void handleResponse(ApiResponse response) {
        if (response.isSuccess()) {

            if (adapter.inviteListener != null) {
                adapter.inviteListener.onInviteSuccess(contact, null);
            }
            ToastUtil.showCustomToast(adapter.activity, "已添加", "");
        } else {
            // An empty or null error text falls back to the fixed failure message.
            String msg;
            if (!StrUtils.isEmptyOrNullString(response.getError())) {
                msg = response.getError();
            } else {
                msg = "请求失败";
            }
            if (adapter.inviteListener != null) {
                adapter.inviteListener.onAddFailed(contact);
            }
            ToastUtils.showShort(adapter.activity, msg);
        }
    }

    @Override
    public void onResult(Object result) {
        handleResponse((ApiResponse) result);
    }
}
