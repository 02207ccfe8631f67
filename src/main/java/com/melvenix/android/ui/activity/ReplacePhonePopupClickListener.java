/*
 * Opens the title bar's popup menu below its button and switches the button icon to the pressed
 * drawable.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.sysadex.enterprise.R;

/**
 * 弹出式菜单的显示事件监听器
 *
 */
class ReplacePhonePopupClickListener implements View.OnClickListener {
    final MobileBindReplacePhoneActivity activity;

    ReplacePhonePopupClickListener(MobileBindReplacePhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // flag is set true just before the check, so the branch runs on every click. flag then
        // ends false until ReplacePhonePopupDismissListener sets it back.
        this.activity.flag = true;
        if (this.activity.flag) {
            this.activity.getTitleBar().setPopUpBtnIcon(R.drawable.nav_btn_more_press);
            this.activity.getTitleBar().getPopUpMenu().showAsDropDownAt(this.activity.getTitleBar().getPopUpBtn());
            this.activity.flag = false;
        }
    }
}
