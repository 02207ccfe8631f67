/*
 * Stops location lookup whenever the dialog it is attached to is dismissed.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

class MapDismissListener implements DialogInterface.OnDismissListener {

    final MobileSetCheckPointMapActivity mapActivity;

    MapDismissListener(MobileSetCheckPointMapActivity mapActivity) {
        this.mapActivity = mapActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        mapActivity.stopLocate();
    }

}
