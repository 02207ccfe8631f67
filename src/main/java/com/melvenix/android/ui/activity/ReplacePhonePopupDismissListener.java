/*
 * When the title bar popup closes, sets flag back to true and restores the selector icon that
 * ReplacePhonePopupClickListener replaced on open.
 */
package com.melvenix.android.ui.activity;

import android.widget.PopupWindow;

import com.sysadex.enterprise.R;

/**
 * 弹出式菜单的隐藏事件监听器
 *
 */
class ReplacePhonePopupDismissListener implements PopupWindow.OnDismissListener {
    final MobileBindReplacePhoneActivity activity;

    ReplacePhonePopupDismissListener(MobileBindReplacePhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        this.activity.flag = true;
        this.activity.getTitleBar().setPopUpBtnIcon(R.drawable.selector_nav_btn_more);
    }
}
