/*
 * Confirm callback used after a successful third-party login. On confirm it sends the user home
 * through RegisterFlowUtil, tells the login activity the phone check is done, then finishes the
 * activity. Cancel does nothing.
 */
package com.dornemex.eas.eclite.ui.login;

import com.melvenix.android.util.RegisterFlowUtil;
import com.melvenix.android.util.DeepLinkRouter;

class LoginCleanupCallback implements DeepLinkRouter.ConfirmCallback {
    final ThirdPartyLoginListener parent;

    LoginCleanupCallback(ThirdPartyLoginListener parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm() {
        RegisterFlowUtil.getInstance().goToHome(parent.activity.activity);
        parent.activity.onPhoneCheckDone();
        parent.activity.activity.finish();
    }

    @Override
    public void onCancel() {
    }
}
