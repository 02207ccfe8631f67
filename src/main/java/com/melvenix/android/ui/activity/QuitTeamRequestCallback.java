/*
 * Handles the JSON request sent before quitting a team. Both outcomes first post message 103 to
 * the activity's handler. On success the isNeedNextAdmin field decides between showing the
 * last-admin tip and calling doQuit. On failure an alert is shown.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.support.dialog.DialogHelper;

class QuitTeamRequestCallback implements NetworkCallback<JsonRequest> {
    final QuitWorkPlaceActivity activity;

    QuitTeamRequestCallback(QuitWorkPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int id, JsonRequest request) {
        activity.handler.obtainMessage(103).sendToTarget();
        // optString returns an empty string for a missing field, so an absent isNeedNextAdmin
        // leads to doQuit. The comparison ignores case, so "TRUE" also shows the tip.
        String isNeedNextAdmin = request.jsonObject.optString("isNeedNextAdmin");

        // 如果还需要后续管理员
        if ("true".equalsIgnoreCase(isNeedNextAdmin)) {
            activity.showLastAdminTip();
        } else {
            activity.doQuit(22);
        }
    }

    @Override
    public void onFail(int id, JsonRequest request, AbsException exception) {
        activity.handler.obtainMessage(103).sendToTarget();
        DialogHelper.showAlert(activity, "退出团队失败！");
    }
}
