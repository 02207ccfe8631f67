/*
 * Error callback for the nickname change: it only dismisses the progress dialog, so the screen
 * stays open with the typed name and no message is shown.
 */
package com.sysadex.enterprise.ui.company;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.common.util.HttpUtils;

/**
 * 修改用户昵称失败
 *
 */
class ChangeUserNameErrorListener implements HttpUtils.ErrorListener {
    final ChangeUserNameActivity activity;

    ChangeUserNameErrorListener(ChangeUserNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError error) {
        activity.progressDialog.dismiss();
    }
}
