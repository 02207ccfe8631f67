/*
 * Handles a pick from the bottom-list menu on the invite screen and routes it to either the QR
 * code page or the link page, depending on the mode set at construction.
 */
package com.dornemex.eas.eclite.ui.invites;

import com.melvenix.android.dailog.BottomListDialog;
import com.sysadex.enterprise.R;

class InviteChoiceDialogListener implements BottomListDialog.ResIdSelectListener {
    final InvitesColleaguesActivity activity;
    /**
     * 1 selects the QR code page; any other value selects the link page.
     */
    final int mode;

    InviteChoiceDialogListener(InvitesColleaguesActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onResIdPicked(int resId) {
        // The menu is dismissed before branching, so it closes even for an unknown resource id.
        activity.menuDialog.dismiss();
        if (mode == 1) {
            switch (resId) {
                case R.string.invite_admin:
                    activity.openQrcodePage("1", activity.isAdmin);
                    break;
                case R.string.invite_hours:
                    activity.openQrcodePage("0", activity.isAdmin);
                    break;
                default:
                    break;
            }
        } else {
            switch (resId) {
                case R.string.invite_admin:
                    activity.openLinkPage("1", "3");
                    break;
                case R.string.invite_hours:
                    activity.openLinkPage("0", "3");
                    break;
                default:
                    break;
            }
        }
    }
}
