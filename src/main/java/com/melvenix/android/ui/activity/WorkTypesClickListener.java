package com.melvenix.android.ui.activity;

import android.view.View;

class WorkTypesClickListener implements View.OnClickListener {

    private final TodoActivity activity;

    WorkTypesClickListener(TodoActivity activity) {
        this.activity = activity;
    }

    /**
     * Each click calls expand; this listener never collapses the panel.
     */
    @Override
    public void onClick(View v) {
        activity.workTypesView.expand(200);
    }
}
