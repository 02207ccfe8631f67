package com.melvenix.android.ui.fragment;

import android.view.View;

/**
 * Empties the search box, which shows all contacts again.
 */
class ClearSearchClickListener implements View.OnClickListener {

    final InviteFragment fragment;

    ClearSearchClickListener(InviteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.searchEdit.setText("");
    }
}
