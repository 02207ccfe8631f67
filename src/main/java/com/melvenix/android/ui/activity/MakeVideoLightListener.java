/*
 * Toggles the camera light in MakeVideoActivity on click. It then updates lightButton's background
 * to match the value changeLightingState returns.
 */
package com.melvenix.android.ui.activity;

import android.annotation.SuppressLint;
import android.view.View;

import com.sysadex.enterprise.R;

class MakeVideoLightListener implements View.OnClickListener {
    final MakeVideoActivity videoActivity;

    MakeVideoLightListener(final MakeVideoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @SuppressLint("InlinedApi")
    @Override
    public void onClick(View v) {
        // A true return selects the off-light drawable, and false selects the on-light drawable.
        if(videoActivity.cameraController.changeLightingState()){
            videoActivity.lightButton.setBackgroundResource(R.drawable.status_btn_offlight_normal);
        } else {
            videoActivity.lightButton.setBackgroundResource(R.drawable.status_btn_onlight_normal);
        }
   }
}
