/*
 * On click, calls selectPrivate on TaskScopeFragment, empties the group selection, gives the
 * emptied list to the adapter if there is one and refreshes the list.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

class TaskScopeResetClickListener implements View.OnClickListener {
    final TaskScopeFragment fragment;

    TaskScopeResetClickListener(TaskScopeFragment fragment) {
        this.fragment = fragment;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        this.fragment.selectPrivate();
        this.fragment.selectedIds.clear();
        if (this.fragment.groupAdapter != null) {
        	// Keeps the adapter pointing at the same list instance as the fragment.
        	this.fragment.groupAdapter.selectedIds = this.fragment.selectedIds;
        }
        this.fragment.notifyDataSetChanged();
    }
}
