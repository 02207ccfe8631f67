/*
 * Closes the registration info activity when its back control is clicked, without saving anything
 * itself.
 */
package com.sysadex.enterprise.ui.company;

import android.view.View;

class RegisterInfoBackClickListener implements View.OnClickListener {

    final RegisterInfoActivity registerActivity;

    RegisterInfoBackClickListener(RegisterInfoActivity registerActivity) {
        this.registerActivity = registerActivity;
    }

    @Override
    public void onClick(View v) {
        registerActivity.finish();
    }
}
