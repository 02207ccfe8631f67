/*
 * Handles a click on a department row whose meaning depends on the checked flag fixed when the row
 * was bound: unchecked rows drill into that department, checked rows select it. Selection updates
 * the picker activity's shared fields and the adapter's highlighted position, then posts what=16
 * to the activity's handler.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.view.View;

import com.dornemex.eas.eclite.model.OrgNode;

class DepartmentItemCheckListener implements View.OnClickListener {
    final DepartmentSelectActivity.DepartmentAdapter parent;
    final boolean checked;
    final String path;
    final String name;
    final OrgNode node;
    final String departmentId;
    final int position;

    DepartmentItemCheckListener(DepartmentSelectActivity.DepartmentAdapter parent, boolean checked, String path, String name, OrgNode node,
                                String departmentId, int position) {
        this.parent = parent;
        this.checked = checked;
        this.path = path;
        this.name = name;
        this.node = node;
        this.departmentId = departmentId;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (!checked) {
            // Pushing at index 0 keeps the newest level first in pathStack, while navigationStack
            // below grows at its end with the level's display name.
            parent.activity.pathStack.add(0, path);
            parent.activity.loadSubDepartments(path);
            parent.activity.navigationStack.add(name);
        } else {
            // Multiple choice toggles the node; single choice overwrites the previous choice.
            if (parent.activity.multipleChoice) {
                parent.activity.toggleSelection(node);
            } else {
                parent.activity.departmentIdValue = departmentId;
                // The path goes into departmentNameValue and the display name into
                // departmentNamesValue, the value the confirm step returns.
                parent.activity.departmentNameValue = path;
                parent.activity.departmentNamesValue = name;
                parent.selectedPosition = position;
                parent.notifyDataSetChanged();
            }
            parent.activity.handler.obtainMessage(16).sendToTarget();
            // Marks that a pick happened so confirming may prepend the navigation path.
            parent.activity.pendingSelect = true;
        }
    }
}
