/*
 * Tap handler whose only action is calling submitName on SetNameAndPhotoActivity.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

class SetNameClickListener implements View.OnClickListener {
    final SetNameAndPhotoActivity activity;

    SetNameClickListener(SetNameAndPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitName();
    }
}
