/*
 * Click handler for the inbox type dialog's footer view that closes the dialog on any tap.
 */
package com.melvenix.android.dailog;

import android.view.View;

class InboxFooterClickListener implements View.OnClickListener {
    final InboxTypesDialog dialog;

    InboxFooterClickListener(InboxTypesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
