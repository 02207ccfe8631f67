/*
 * Click handler that hands every click straight to ECRegisterActivity.submitRegister, ignoring
 * which view was clicked.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

class ECRegisterNextClickListener implements View.OnClickListener {
    final ECRegisterActivity activity;
    ECRegisterNextClickListener(ECRegisterActivity activity) {
        this.activity = activity;
    }

    public void onClick(final View view) {
        activity.submitRegister();
    }
}
