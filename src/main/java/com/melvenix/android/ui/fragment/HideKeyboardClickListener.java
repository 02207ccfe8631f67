/*
 * Hides the soft keyboard of SetProfileActivity whenever the view it is attached to is clicked,
 * with no other effect.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.util.AppUtils;

class HideKeyboardClickListener implements View.OnClickListener {

    final SetProfileActivity activity;

    HideKeyboardClickListener(SetProfileActivity activity) {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        AppUtils.hideKeyboard(this.activity);
    }
}
