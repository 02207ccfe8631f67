/*
 * Saves the edited group name by returning it to the calling activity, or shows a dialog when the
 * name is blank.
 */
package com.dornemex.eas.eclite.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

class GroupNameSaveListener implements View.OnClickListener {
    final ChatSettingGroupNameModifyActivity activity;

    GroupNameSaveListener(ChatSettingGroupNameModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Blankness is tested on the trimmed text, but the untrimmed text is returned: " A "
        // passes and comes back as " A ".
        if (!StrUtils.isBlankString(activity.groupNameEditor.getText().toString().trim())) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("groupname", activity.groupNameEditor.getText().toString());
            // The caller can read the "groupname" extra.
            activity.setResult(Activity.RESULT_OK, resultIntent);
            activity.finish();
        } else {
            // Shows "群组名称不能为空" ("group name cannot be empty") with a "确定" (OK) button and keeps
            // the screen open.
            DialogUtils.showTitledDialog(activity, null, "群组名称不能为空", "确定", null);
        }
    }
}
