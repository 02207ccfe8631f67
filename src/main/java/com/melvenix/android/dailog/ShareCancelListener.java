/*
 * Dismisses its ShareOtherDialog when the cancel view attached in ShareOtherDialog.onCreate is
 * tapped.
 */
package com.melvenix.android.dailog;

import android.view.View;

class ShareCancelListener implements View.OnClickListener {
    final ShareOtherDialog owner;

    ShareCancelListener(ShareOtherDialog owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
