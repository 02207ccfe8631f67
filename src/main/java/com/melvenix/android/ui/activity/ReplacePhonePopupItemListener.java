/*
 * Handles a pick from the title bar popup menu. The menu is always dismissed first. The unbind
 * item then starts a verify code request, and any other item does nothing.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.dailog.PopupMenu;
import com.sysadex.enterprise.R;

/**
 * 弹出式菜单Item的监听器
 *
 */
class ReplacePhonePopupItemListener implements PopupMenu.PopupSelectCallback {
    final MobileBindReplacePhoneActivity activity;

    ReplacePhonePopupItemListener(MobileBindReplacePhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(Object obj) {
        // Items are identified by their string resource id passed as an Integer, so another type
        // throws ClassCastException.
        handleSelection((Integer) obj);
    }

    public void handleSelection(Integer itemResId) {
        this.activity.getTitleBar().getPopUpMenu().dismiss();
        switch (itemResId.intValue()) {
            case R.string.titlebar_popupwinodw_item_unbind:
                this.activity.requestVerifyCode();
                return;
            default:
                return;
        }
    }
}
