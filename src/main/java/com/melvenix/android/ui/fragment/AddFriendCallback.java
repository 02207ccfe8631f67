/*
 * Shows the outcome of an add-friend request on the host's user-info screen. onResult casts the
 * task result to ApiResponse. On success the add-friend row is disabled and restyled with the grey
 * label colour and the disabled icon. Otherwise a toast shows the server error or a fixed fallback
 * message.
 */
package com.melvenix.android.ui.fragment;

import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;
import com.dornemex.eas.eclite.ui.utils.StrUtils;
import com.dornemex.eas.eclite.ui.utils.ToastUtils;

class AddFriendCallback extends TaskCallback {
    final XTUserInfoFragmentActivity host;

    AddFriendCallback(final XTUserInfoFragmentActivity host) {
        this.host = host;
    }

    @Override
    public void onResult(final Object obj) {
        showAddFriendResult((ApiResponse) obj);
    }

    public void showAddFriendResult(final ApiResponse apiResponse) {
        if (apiResponse.isSuccess()) {
            // Disabled so the row no longer reacts to taps once a request has gone out.
            this.host.addExtraFriendLayout.setEnabled(false);
            this.host.addExtFriendTextView.setText("已经发送请求");
            this.host.addExtFriendTextView.setTextColor(this.host.getResources().getColor(R.color.btn_nav_light_disable));
            this.host.addExtFriendImage.setImageResource(R.drawable.profile_tip_add_disable);
            ToastUtils.showShort(this.host.activity, "已成功发送请求");
            return;
        }
        // An empty or null error string falls back to the generic failure text, so the toast is
        // not blank.
        String str = StrUtils.isEmptyOrNullString(apiResponse.getError()) ? "请求失败" : apiResponse.getError();
        ToastUtils.showShort(this.host.activity, str);
    }
}
