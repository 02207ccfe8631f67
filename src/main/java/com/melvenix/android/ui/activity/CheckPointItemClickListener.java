/*
 * Tap handler for one row of the check-point list. It holds the adapter, to reach its activity,
 * and that row's SignPosition. The activity's fromWhere value decides the result: one mode returns
 * the point to the caller, and any other opens the point for editing.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melvenix.android.domain.SignPosition;
import com.melvenix.android.util.ActivityNavigator;

class CheckPointItemClickListener implements View.OnClickListener {
    final MobileCheckPointManagmentActivity.CheckPointAdapter adapter;
    final SignPosition checkPoint;

    CheckPointItemClickListener(MobileCheckPointManagmentActivity.CheckPointAdapter adapter, SignPosition checkPoint) {
        this.adapter = adapter;
        this.checkPoint = checkPoint;
    }

    @Override
    public void onClick(View v) {
        // When opened from "pic", the tapped point is returned with RESULT_OK under
        // "pic_featurename", and the screen closes.
        if ("pic".equals(this.adapter.activity.fromWhere)) {
            Intent intent = new Intent();
            intent.putExtra("pic_featurename", this.checkPoint);
            this.adapter.activity.setResult(Activity.RESULT_OK, intent);
            this.adapter.activity.finish();
        } else {
            // Any other fromWhere value, including null, opens the setup screen in "managment"
            // mode with the point passed as a Serializable extra. Request code 38 matches the add
            // flow, so edits and additions return under the same code.
            Bundle editBundle = new Bundle();
            editBundle.putString(MoBileSignSetCheckPointActivity.fromWhereKey, "managment");
            editBundle.putSerializable(MoBileSignSetCheckPointActivity.checkPointInfoKey, this.checkPoint);
            ActivityNavigator.startActivityForResult(this.adapter.activity, MoBileSignSetCheckPointActivity.class, editBundle, 38);
        }
    }
}
