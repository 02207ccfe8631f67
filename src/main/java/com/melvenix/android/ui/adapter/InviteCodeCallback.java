/*
 * Handles the reply to the create-user request sent by InviteContactAdapter.addContactDirectly. On
 * success it drops the last four characters of the returned extId and hands the rest to the invite
 * listener as the code. On failure it toasts the server's error text or a fixed fallback message.
 */
package com.melvenix.android.ui.adapter;

import com.melvenix.android.domain.InvitableContact;
import com.dornemex.app.api.ExtIdResponse;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;
import com.dornemex.eas.eclite.ui.utils.StrUtils;
import com.dornemex.eas.eclite.ui.utils.ToastUtils;

/**
 * 返回邀请码回调.
 */
class InviteCodeCallback extends TaskCallback {
    final InviteContactAdapter adapter;
    final InvitableContact contact;

    InviteCodeCallback(InviteContactAdapter adapter, InvitableContact contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    public void handleResponse(ApiResponse response) {
        if (response.isSuccess()) {
            ExtIdResponse res = (ExtIdResponse) response;
            String extId = res.extId;
            // Keeps all but the last four characters, so an extId of "ABCDEFGH" gives "ABCD".
            String code = extId.substring(0, extId.length() - 4);
            adapter.inviteListener.onInviteSuccess(contact, code);
        } else {
            String msg;
            if (!StrUtils.isEmptyOrNullString(response.getError())) {
                msg = response.getError();
            } else {
                msg = "请求失败";
            }
            ToastUtils.showShort(adapter.activity, msg);
        }
    }

    @Override
    public void onResult(Object result) {
        handleResponse((ApiResponse) result);
    }
}
