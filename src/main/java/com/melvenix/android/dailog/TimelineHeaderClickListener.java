/*
 * Closes the timeline dialog when its header view is tapped, just as the footer listener does.
 */
package com.melvenix.android.dailog;

import android.view.View;

class TimelineHeaderClickListener implements View.OnClickListener {
    final TimelineDialog dialog;

    TimelineHeaderClickListener(TimelineDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
