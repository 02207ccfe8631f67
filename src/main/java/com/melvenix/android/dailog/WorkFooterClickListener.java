/*
 * Click handler for the work type dialog's footer view that closes the dialog on any tap.
 */
package com.melvenix.android.dailog;

import android.view.View;

class WorkFooterClickListener implements View.OnClickListener {
    final WorkTypesDialog dialog;

    WorkFooterClickListener(WorkTypesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
