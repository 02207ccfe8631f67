/*
 * Makes a tapped group the single selection in TaskScopeFragment, records its id and name,
 * refreshes the list and then calls selectSpecificGroup.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

class TaskGroupItemClickListener implements AdapterView.OnItemClickListener {
    final TaskScopeFragment fragment;

    TaskGroupItemClickListener(TaskScopeFragment fragment) {
        this.fragment = fragment;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions index groupAdapter.groups, the list currently shown, which
        // TaskScopeSearchWatcher may swap; the bounds and null checks ignore taps that fall
        // outside it.
        if ((this.fragment.groupAdapter != null) && (this.fragment.groupAdapter.groups != null)
                && (this.fragment.groupAdapter.groups.size() > position)
                && (this.fragment.groupAdapter.groups.get(position) != null)) {
        	this.fragment.pendingGroupId = this.fragment.groupAdapter.groups.get(position).getId();
            this.fragment.selectedIds.clear();
            this.fragment.selectedIds.add(this.fragment.pendingGroupId);
            // The adapter is given the fragment's own list, so both share one selection instance.
            this.fragment.groupAdapter.selectedIds = this.fragment.selectedIds;
            this.fragment.notifyDataSetChanged();

            this.fragment.groupName = this.fragment.groupAdapter.groups.get(position).getName();
            this.fragment.selectSpecificGroup();
        }
    }

}
