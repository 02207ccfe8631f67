/*
 * Takes the new username from the clicked view's tag and hides the keyboard. A blank name brings
 * up a warning dialog, and a name different from the displayed one is submitted. An unchanged name
 * does nothing.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.util.AppUtils;
import com.melvenix.android.util.CommonUtils;

class ProfileSelectListener implements BaseDialog.ButtonClickListener {
    final SetProfileActivity activity;

    ProfileSelectListener(SetProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View view) {
        // Stored on the activity because SetNameCallback later reads activity.username to commit
        // it.
        activity.username = (String) view.getTag();
        AppUtils.hideKeyboard(activity);

        if (CommonUtils.isBlankOrNull(activity.username)) {
            activity.showInvalidUsernameDialog();
        } else if (!activity.usernameTextView.getText().toString().equals(activity.username)) {
            activity.submitUserName(activity.username);
        }
    }
}
