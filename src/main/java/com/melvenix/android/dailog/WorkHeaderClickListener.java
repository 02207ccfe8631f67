/*
 * Closes the work type dialog when its header view is tapped, just as the footer listener does.
 */
package com.melvenix.android.dailog;

import android.view.View;

class WorkHeaderClickListener implements View.OnClickListener {
    final WorkTypesDialog dialog;

    WorkHeaderClickListener(WorkTypesDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
