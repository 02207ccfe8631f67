/*
 * Click handler for the timeline dialog's footer view that closes the dialog on any tap.
 */
package com.melvenix.android.dailog;

import android.view.View;

class TimelineFooterClickListener implements View.OnClickListener {
    final TimelineDialog dialog;

    TimelineFooterClickListener(TimelineDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
