/*
 * Reports a click event, then shows the title bar's pop-up menu below its pop-up button and marks
 * that button checked; the dismiss listener later clears the checked state.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.util.EventReporter;

/**
 * Opens the pop-up menu of the title bar's add button.
 */
class MyCompanyAddClickListener implements View.OnClickListener {

    final MyCompanyActivity activity;

    MyCompanyAddClickListener(MyCompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EventReporter.reportEvent(activity, "invite_mycompany_title_add");
        activity.getTitleBar().getPopUpMenu().showAsDropDownAt(activity.getTitleBar().getPopUpBtn());
        activity.getTitleBar().setPopUpBtnChecked(activity.getTitleBar().getPopUpBtn(), true);
    }
}
