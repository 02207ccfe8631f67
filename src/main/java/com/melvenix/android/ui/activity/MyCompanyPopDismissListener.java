package com.melvenix.android.ui.activity;

import android.widget.PopupWindow;

/**
 * Resets the pop-up button when the pop-up menu is dismissed.
 */
class MyCompanyPopDismissListener implements PopupWindow.OnDismissListener {

    final MyCompanyActivity activity;

    MyCompanyPopDismissListener(MyCompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // Runs on every dismiss, including the one in handleMenuItem, and undoes the check set on
        // open.
        activity.getTitleBar().setPopUpBtnChecked(activity.getTitleBar().getPopUpBtn(), false);
    }
}
