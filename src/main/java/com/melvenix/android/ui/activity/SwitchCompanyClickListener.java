/*
 * Button click handler for the company switch screen that hands every click, from whatever view,
 * to the activity's logoutAndEnter.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

/**
 * SwitchCompanyActivity 的按钮点击监听，委托给 activity.logoutAndEnter()。
 */
class SwitchCompanyClickListener implements View.OnClickListener {

    private final SwitchCompanyActivity activity;

    SwitchCompanyClickListener(SwitchCompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.logoutAndEnter();
    }
}
