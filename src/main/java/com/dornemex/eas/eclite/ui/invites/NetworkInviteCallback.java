/*
 * Handles the reply to the join-default-company request started by NetworkInviteClickListener. On
 * success, or on error code 2050 when the session already holds a user id, it writes the eid into
 * the activity's settings cache. It then saves the phone number and password as login details and
 * calls requestLogin. Other errors show a toast.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.text.TextUtils;

import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.util.SessionHolder;
import com.melvenix.android.util.ToastUtil;
import com.dornemex.eas.eclite.openaccess.EidResponse;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

class NetworkInviteCallback extends TaskCallback {
    final NetworkInviteClickListener clickListener;

    NetworkInviteCallback(NetworkInviteClickListener listener) {
        super();
        clickListener = listener;
    }

    public void handleEidResult(ApiResponse response) {
        // Nothing is done once the activity is finishing, so a late reply does not touch a closing
        // screen.
        if (!clickListener.network.isFinishing()) {
            if (response.isOk()) {
                String eid = ((EidResponse) response).eid;
                // A null eid on a success reply ends the handler silently, with no login and no
                // toast.
                if (eid != null) {
                    SessionHolder.getInstance().setUserId(eid);
                    clickListener.network.settingsCache.putExtra("eid", eid);
                    clickListener.network.settingsCache.setCust3gNo(eid);
                    UserPrefs.setLoginAccount(clickListener.network.phoneNumber);
                    UserPrefs.setPassword(clickListener.network.password);
                    clickListener.network.requestLogin();
                }
            } else if (response.getErrorCode() == 2050) {
                // The eid comes from the session instead of the reply; if none is stored, nothing
                // happens.
                String s = SessionHolder.getInstance().getUserId();
                if (s != null) {
                    clickListener.network.settingsCache.putExtra("eid", s);
                    clickListener.network.settingsCache.setCust3gNo(s);
                    UserPrefs.setLoginAccount(clickListener.network.phoneNumber);
                    UserPrefs.setPassword(clickListener.network.password);
                    clickListener.network.requestLogin();
                }
            } else {
                String error = response.getError();
                // A null or empty error message falls back to a default text.
                String s = TextUtils.isEmpty(error) ? "暂时无法连接服务" : error;
                ToastUtil.showToast(clickListener.network, s);
            }
        }
    }

    @Override
    public void onResult(Object o) {
        handleEidResult((ApiResponse) o);
    }
}
