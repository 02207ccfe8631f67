/*
 * On this dialog button, passes the group last chosen in the list, held in activity.selectedGroup,
 * to the activity's shareGroup.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class GroupSelectConfirmClickListener implements BaseDialog.ButtonClickListener {
    final GroupSelectListActivity activity;

    GroupSelectConfirmClickListener(GroupSelectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View view) {
        activity.shareGroup(activity.selectedGroup);
    }
}
