/*
 * Click listener on the check-point management screen that opens the map-based check-point setup
 * screen for a result, tags the launch as coming from "location" and then reports a
 * signin_add_checkpoint event.
 */
package com.melvenix.android.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.EventReporter;

class CheckPointAddClick implements View.OnClickListener {
    final MobileCheckPointManagmentActivity activity;

    CheckPointAddClick(MobileCheckPointManagmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle treasureBundle = new Bundle();
        treasureBundle.putString(MoBileSignSetCheckPointActivity.fromWhereKey, "location");
        // Request code 38 is also the code used when an existing point is opened for editing, so
        // added and edited points return under the same code.
        ActivityNavigator.startActivityForResult(this.activity, MobileSetCheckPointMapActivity.class, treasureBundle, 38);
        EventReporter.reportEvent(this.activity, "signin_add_checkpoint");
    }
}
