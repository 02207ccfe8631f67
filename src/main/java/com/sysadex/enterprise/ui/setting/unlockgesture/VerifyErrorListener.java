/*
 * Error listener for the verification login that shows a verification-failed toast on the dialog
 * listener's activity.
 */
package com.sysadex.enterprise.ui.setting.unlockgesture;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.common.util.HttpUtils;

class VerifyErrorListener implements HttpUtils.ErrorListener {
    final VerifyDialogListener dialogListener;

    VerifyErrorListener(VerifyDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onError(VolleyError error) {
        dialogListener.activity.showToast("验证失败");
    }
}
