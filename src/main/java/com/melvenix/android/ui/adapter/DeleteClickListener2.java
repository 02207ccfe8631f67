package com.melvenix.android.ui.adapter;

import android.view.View;

/**
 * Attached to visible delete buttons; its adapter reference goes unused.
 */
class DeleteClickListener2 implements View.OnClickListener {
    final AppGridAdapter adapter;

    DeleteClickListener2(AppGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The delete button does nothing on its own.
    }
}
