/*
 * Closes the inbox type dialog when its header view is tapped, just as the footer listener does.
 */
package com.melvenix.android.dailog;

import android.view.View;

class InboxHeaderClickListener implements View.OnClickListener {
    final InboxTypesDialog dialog;

    InboxHeaderClickListener(InboxTypesDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
