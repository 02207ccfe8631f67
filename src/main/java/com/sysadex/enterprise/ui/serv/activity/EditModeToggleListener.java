/*
 * Toggles the receipts screen between browse and edit mode, swapping the add bar for the edit bar
 * and relabelling the title button.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.view.View;

/**
 * 编辑模式切换
 */
class EditModeToggleListener implements View.OnClickListener {

    final UploadReceiptsActivity activity;

    EditModeToggleListener(UploadReceiptsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Flipped before the branches, so the adapter refresh below sees the new value.
        activity.editMode = !activity.editMode;
        if (activity.editMode) {
            activity.adapter.notifyDataSetChanged();
            activity.titleBar.setPopUpBtnText("取消");
            activity.addBar.setVisibility(View.INVISIBLE);
            activity.startSlideAnimation(activity.editBar, 1, 0);
            activity.editBar.setVisibility(View.VISIBLE);
        } else {
            activity.titleBar.setPopUpBtnText("编辑");
            activity.adapter.notifyDataSetChanged();
            // Animates the edit bar away and then hides it outright before the add bar returns.
            activity.hideWithAnimation(activity.editBar);
            activity.editBar.setVisibility(View.INVISIBLE);
            activity.addBar.setVisibility(View.VISIBLE);
        }
    }
}
