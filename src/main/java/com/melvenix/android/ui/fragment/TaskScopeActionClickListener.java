/*
 * Forwards a click on its view to TaskScopeFragment.confirmScope; the clicked view is ignored and
 * no state is changed here.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

class TaskScopeActionClickListener implements View.OnClickListener {
    final TaskScopeFragment fragment;

    TaskScopeActionClickListener(TaskScopeFragment fragment) {
        this.fragment = fragment;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        this.fragment.confirmScope();
    }
}
