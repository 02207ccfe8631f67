/*
 * Closes the register screen: a tap on the view this is attached to finishes the register
 * activity.
 */
package com.sysadex.enterprise.ui.global;

import android.view.View;

class RegisterCloseListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterCloseListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
