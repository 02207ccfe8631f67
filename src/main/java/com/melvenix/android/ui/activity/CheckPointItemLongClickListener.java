/*
 * Long-press handler for one check-point row that asks the management activity to confirm deleting
 * that row's SignPosition.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.domain.SignPosition;

class CheckPointItemLongClickListener implements View.OnLongClickListener {
    final MobileCheckPointManagmentActivity.CheckPointAdapter adapter;
    final SignPosition checkPoint;

    CheckPointItemLongClickListener(MobileCheckPointManagmentActivity.CheckPointAdapter adapter, SignPosition checkPoint) {
        this.adapter = adapter;
        this.checkPoint = checkPoint;
    }

    @Override
    public boolean onLongClick(View v) {
        this.adapter.activity.confirmDelete(this.checkPoint);
        // Returning false leaves the long click unconsumed, so the view's own long-click handling,
        // such as a context menu, may still run.
        return false;
    }
}
