/*
 * Click handler that sends a tap to the About screen's update action by calling onUpdateClicked on
 * the activity it holds.
 */
package com.sysadex.enterprise.ui.setting;

import android.view.View;

class AboutCheckUpdateListener implements View.OnClickListener {
    final AboutActivity aboutActivity;

    AboutCheckUpdateListener(AboutActivity aboutActivity) {
        this.aboutActivity = aboutActivity;
    }

    @Override public void onClick(View v) {
        aboutActivity.onUpdateClicked();
    }
}
