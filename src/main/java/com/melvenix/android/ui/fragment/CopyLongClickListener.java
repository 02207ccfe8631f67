/*
 * Offers a one-item copy dialog when a phone or e-mail contact row is long-pressed on another
 * person's profile.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.dornemex.eas.eclite.model.ContactInfo;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;

class CopyLongClickListener implements View.OnLongClickListener {
    final ContactInfo item;
    final XTUserInfoFragmentActivity host;

    CopyLongClickListener(final XTUserInfoFragmentActivity host, final ContactInfo contactInfo) {
        this.host = host;
        this.item = contactInfo;
    }

    @Override
    public boolean onLongClick(final View view) {
        // Returning false leaves the long press unconsumed, so the own profile, a missing item and
        // types other than E or P get no dialog.
        if (this.host.isSelf() || this.item == null) {
            return false;
        }
        if (!this.item.type.equals("E") && !this.item.type.equals("P")) {
            return false;
        }
        // The dialog has a single entry, so CopyClickListener only receives index 0.
        DialogUtils.createDefaultAlert(this.host.activity).setItems(new String[]{this.item.type.equals("E") ? "复制邮箱地址" : "复制号码"}, new CopyClickListener(this)).show();
        return true;
    }
}
