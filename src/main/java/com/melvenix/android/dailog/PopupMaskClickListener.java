/*
 * Dismisses its PopupMenu when the mask view from the status_pop layout is tapped.
 */
package com.melvenix.android.dailog;

import android.view.View;

class PopupMaskClickListener implements View.OnClickListener {
    final PopupMenu owner;

    PopupMaskClickListener(PopupMenu owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
