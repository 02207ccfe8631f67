/*
 * On click, calls selectNetworkAll on TaskScopeFragment, then clears the selected group ids, gives
 * the emptied list to the adapter if there is one and refreshes. Only the first call differs from
 * TaskScopeResetClickListener.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

class TaskScopeSelectClickListener implements View.OnClickListener {
    final TaskScopeFragment fragment;

    TaskScopeSelectClickListener(TaskScopeFragment fragment) {
        this.fragment = fragment;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        this.fragment.selectNetworkAll();
        this.fragment.selectedIds.clear();
        if (this.fragment.groupAdapter != null) {
        	this.fragment.groupAdapter.selectedIds = this.fragment.selectedIds;
        }
        this.fragment.notifyDataSetChanged();
    }
}
