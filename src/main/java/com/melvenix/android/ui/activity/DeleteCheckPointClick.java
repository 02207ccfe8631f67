/*
 * Confirm-button listener for a delete dialog. It keeps the SignPosition it was created with and,
 * when clicked, passes that point to the management activity's deleteCheckPoint.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.domain.SignPosition;

class DeleteCheckPointClick implements BaseDialog.ButtonClickListener {
    final MobileCheckPointManagmentActivity activity;
    final SignPosition checkPoint;

    DeleteCheckPointClick(MobileCheckPointManagmentActivity activity, SignPosition checkPoint) {
        this.activity = activity;
        this.checkPoint = checkPoint;
    }

    @Override
    public void onButtonClick(View v) {
        this.activity.deleteCheckPoint(this.checkPoint);
    }
}
