/*
 * Handles a tap on a function cell: the clicked view's tag holds its BadgeView, which is hidden
 * before the click is passed to the adapter's onClick.
 */
package com.melvenix.android.ui.adapter;

import android.view.View;

import com.melvenix.android.ui.view.BadgeView;

class SessionFuncClickListener implements View.OnClickListener {

    final SessionFuncAdapter adapter;

    SessionFuncClickListener(final SessionFuncAdapter adapter) {
        this.adapter = adapter;

    }

    @Override
    public void onClick(View v) {
        BadgeView badgeView = (BadgeView) v.getTag();
        if (badgeView != null) {
            badgeView.hide();
        }
        adapter.onClick(v);

    }

}
