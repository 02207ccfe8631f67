/*
 * Login button of the existing-account dialog: opens ECRegisterActivity and passes the phone
 * number that was being registered under the mPhone extra; no transition animation is set.
 */
package com.dornemex.eas.eclite.ui.login;

import android.content.Intent;
import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class RegisterExistLoginListener implements BaseDialog.ButtonClickListener {
    final RegisterTaskCallback task;

    RegisterExistLoginListener(RegisterTaskCallback task) {
        this.task = task;
    }

    public void onButtonClick(final View view) {
        Intent intent = new Intent(task.activity.activity, ECRegisterActivity.class);
        intent.putExtra("mPhone", task.activity.phoneNumber);
        task.activity.startActivity(intent);
    }
}
