/*
 * Fills the link-invite screen from the server's link reply. On success it shows the URL and its
 * validity time and prepares the full share message in linkContent. A failed flag or a network
 * failure shows the activity's link-failed dialog instead.
 */
package com.dornemex.eas.eclite.ui.invites;

import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ProgressDialogHelper;
import com.sysadex.enterprise.R;
import com.dornemex.config.prefs.AppConfig;
import com.dornemex.eas.eclite.model.CurrentUser;

import org.json.JSONException;
import org.json.JSONObject;

class InviteLinkLoadCallback implements NetworkCallback<JsonRequest> {
    final InvitesLinkActivity activity;

    InviteLinkLoadCallback(InvitesLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int requestId, JsonRequest response) {
        // Dismissed first, so the loading dialog closes whichever branch follows.
        ProgressDialogHelper.getInstance().dismissLoading();
        JSONObject jsonObject = response.jsonObject;
        if (jsonObject.optBoolean("success")) {
            try {
                JSONObject data = (JSONObject) jsonObject.get("data");
                activity.shareUrl = data.optString("url");
                // The timeline value is kept in linkToken and reused in the label below and in the
                // share message.
                activity.linkToken = data.optString("timeline");
                activity.linkText.setText(activity.shareUrl);
                activity.linkTypeText.setText("有效时间至：" + activity.linkToken);
                // Uses the same invite_link_friend template and arguments as the colleague-invite
                // link path, but the message is stored for later rather than shared at once.
                activity.linkContent = activity.getResources()
                        .getString(R.string.invite_link_friend, CurrentUser.get().name,
                                AppConfig.getInstance().getCompanyName(), activity.shareUrl, "有效期至：" + activity.linkToken);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            activity.showLinkFailedDialog();
        }
    }

    @Override
    public void onFail(int requestId, JsonRequest response, AbsException e) {
        ProgressDialogHelper.getInstance().dismissLoading();
        activity.showLinkFailedDialog();
    }
}
