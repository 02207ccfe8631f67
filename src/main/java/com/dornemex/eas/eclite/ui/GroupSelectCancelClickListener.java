/*
 * On this dialog button, hands the activity's currently selected group to returnSelectedGroup
 * instead of sharing it. GroupSelectItemClickListener sets that selection.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class GroupSelectCancelClickListener implements BaseDialog.ButtonClickListener {
    final GroupSelectListActivity activity;

    GroupSelectCancelClickListener(GroupSelectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View view) {
        activity.returnSelectedGroup(activity.selectedGroup);
    }
}
