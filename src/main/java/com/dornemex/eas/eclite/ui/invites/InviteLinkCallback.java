/*
 * Handles the reply to a request for a shareable invite link. On success it stores the link URL
 * and a formatted invite message on the activity, then hands off to shareInvite for the menu entry
 * given at construction. Every failure ends in the same toast.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.text.TextUtils;

import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ProgressDialogHelper;
import com.melvenix.android.util.ToastUtil;
import com.sysadex.enterprise.R;
import com.dornemex.config.prefs.AppConfig;
import com.dornemex.eas.eclite.model.CurrentUser;

import org.json.JSONException;
import org.json.JSONObject;

class InviteLinkCallback implements NetworkCallback<JsonRequest> {
    final InvitesColleaguesActivity activity;
    /**
     * View id of the chosen share entry, passed unchanged to shareInvite.
     */
    final int menuId;

    InviteLinkCallback(InvitesColleaguesActivity activity, int menuId) {
        this.activity = activity;
        this.menuId = menuId;
    }

    @Override
    public void onSuccess(int requestId, JsonRequest response) {
        // The loading dialog is dismissed first, so it closes on both the success and failure
        // paths.
        ProgressDialogHelper.getInstance().dismissLoading();
        JSONObject jsonObject = response.jsonObject;
        if (jsonObject.optBoolean("success")) {
            try {
                JSONObject data = (JSONObject) jsonObject.get("data");
                activity.shareUrl = data.optString("url");
                String timeline = data.optString("timeline");
                // The message fills the invite_link_friend template with the user's name, the
                // company name, the URL and a validity line built from timeline.
                activity.shareText = activity.getResources()
                        .getString(R.string.invite_link_friend, CurrentUser.get().name,
                                AppConfig.getInstance().getCompanyName(), activity.shareUrl, "有效期至：" + timeline);
                // Sharing goes ahead only when both the URL and the message are non-empty;
                // otherwise the same toast is shown as for a failed reply.
                if (!TextUtils.isEmpty(activity.shareUrl) && !TextUtils.isEmpty(activity.shareText)) {
                    activity.shareInvite(menuId);
                } else {
                    ToastUtil.showToast(activity, "获取邀请链接失败");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil.showToast(activity, "获取邀请链接失败");
        }
    }

    @Override
    public void onFail(int requestId, JsonRequest response, AbsException e) {
        ProgressDialogHelper.getInstance().dismissLoading();
        ToastUtil.showToast(activity, "获取邀请链接失败");
    }
}
