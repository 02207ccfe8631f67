/*
 * Forwards a row click to the adapter's listener with the department at the stored position, both
 * read at click time, so a listener must be set first.
 */
package com.melvenix.android.ui.adapter;

import android.view.View;

class DepartmentItemClickListener implements View.OnClickListener {
    final DepartmentTreeAdapter adapter;
    final int position;
    DepartmentItemClickListener(DepartmentTreeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        adapter.listener.onItemClick(adapter.departments.get(position), position);
    }
}
