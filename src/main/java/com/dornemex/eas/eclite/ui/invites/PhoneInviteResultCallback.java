/*
 * Handles the reply to adding an invitee by phone. Success clears the name and phone fields and
 * shows a confirmation toast. Failure shows the server error, or a default text, in a short toast.
 */
package com.dornemex.eas.eclite.ui.invites;

import com.melvenix.android.util.ToastUtil;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;
import com.dornemex.eas.eclite.ui.utils.StrUtils;
import com.dornemex.eas.eclite.ui.utils.ToastUtils;

class PhoneInviteResultCallback extends TaskCallback {
    final InvitesPhoneNumberActivity activity;

    PhoneInviteResultCallback(InvitesPhoneNumberActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleInviteAddResult(ApiResponse response) {
        if (response.isSuccess()) {
            // The fields are cleared only on success, so a failed entry stays in place for
            // correction.
            activity.nameEdit.setText("");
            activity.phoneEdit.setText("");
            ToastUtil.showCustomToast(activity.activity, "已添加", "");
        } else {
            String error = !StrUtils.isEmptyOrNullString(response.getError()) ? response.getError() : "请求失败";
            ToastUtils.showShort(activity.activity, error);
        }
    }

    @Override
    public void onResult(Object o) {
        handleInviteAddResult((ApiResponse) o);
    }
}
