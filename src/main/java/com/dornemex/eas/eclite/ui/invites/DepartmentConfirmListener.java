/*
 * Builds the department picker's result intent from the activity's current selection state, sets
 * it as RESULT_OK and closes the picker.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class DepartmentConfirmListener implements View.OnClickListener {

    final DepartmentSelectActivity activity;

    DepartmentConfirmListener(DepartmentSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final Intent data = new Intent();
        // The full path is added only for source 25 after an item was picked; each stacked level
        // is followed by "!", so stack [Sales, East] and value "Team A" give "Sales!East!Team A".
        if (activity.fromSource == 25 && activity.pendingSelect) {
            StringBuilder sb = new StringBuilder();
            if (activity.navigationStack != null && !activity.navigationStack.isEmpty()) {
                for (String name : activity.navigationStack) {
                    sb.append(name).append("!");
                }
            }
            sb.append(activity.departmentNamesValue);
            data.putExtra("department_names", sb.toString());
        }
        if (activity.multipleChoice) {
            // Multiple-choice mode returns the whole selection and skips the single name and id
            // extras.
            data.putExtra("department_names_list", activity.selectedDepartments);
        } else {
            data.putExtra("department_name", activity.departmentNamesValue);
            // The id is read from the view's tag; String.valueOf turns a missing tag into the text
            // "null".
            data.putExtra("department_id", String.valueOf(activity.selectNameView.getTag()));
        }
        if (activity.whitelistIds != null) {
            data.putExtra("extra_whitelist_lightapp", activity.whitelistIds);
        }
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
