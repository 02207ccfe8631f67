/*
 * Selects a department when its row is clicked, either toggling it in multiple-choice mode or
 * recording it as the single choice, then posts what=16 to the picker activity's handler.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.view.View;

import com.dornemex.eas.eclite.model.OrgNode;

class DepartmentItemClickListener implements View.OnClickListener {
    final DepartmentSelectActivity.DepartmentAdapter parent;
    final OrgNode node;
    final String departmentId;
    final String parentPath;
    final String name;
    final int position;

    DepartmentItemClickListener(DepartmentSelectActivity.DepartmentAdapter parent, OrgNode node, String departmentId, String parentPath, String name, int position) {
        this.parent = parent;
        this.node = node;
        this.departmentId = departmentId;
        this.parentPath = parentPath;
        this.name = name;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (parent.activity.multipleChoice) {
            parent.activity.toggleSelection(node);
        } else {
            parent.activity.departmentIdValue = departmentId;
            // The parent path, not the row's own name, is kept in departmentNameValue.
            parent.activity.departmentNameValue = parentPath;
            parent.activity.departmentNamesValue = name;
            // Storing the position and refreshing the adapter moves the highlight to this row.
            parent.selectedPosition = position;
            parent.notifyDataSetChanged();
        }
        parent.activity.handler.obtainMessage(16).sendToTarget();
        parent.activity.pendingSelect = true;
    }
}
