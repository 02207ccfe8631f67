/*
 * Confirms the point chosen on the map screen. The activity's current checkPoint is put into the
 * result under forResultPointKey with result code 37, and the screen closes, returning to its
 * caller.
 */
package com.melvenix.android.ui.activity;

import android.content.Intent;
import android.view.View;

class CheckPointSelectClick implements View.OnClickListener {
    final MobileSetCheckPointMapActivity activity;

    CheckPointSelectClick(MobileSetCheckPointMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra(MobileSetCheckPointMapActivity.forResultPointKey, this.activity.checkPoint);

        this.activity.setResult(37, intent);
        this.activity.finish();
    }
}
