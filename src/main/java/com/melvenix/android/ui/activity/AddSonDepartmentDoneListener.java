/*
 * Forwards a click on the attached view to the done() method of the AddSonDepartmentActivity it
 * was built with.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

class AddSonDepartmentDoneListener implements View.OnClickListener {
    final AddSonDepartmentActivity outerActivity;

    AddSonDepartmentDoneListener(AddSonDepartmentActivity activity) {
        outerActivity = activity;
    }

    @Override
    public void onClick(View v) {
        this.outerActivity.done();
    }
}
