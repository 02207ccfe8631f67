/*
 * Click handler that closes the About screen by calling finish on the activity passed to its
 * constructor.
 */
package com.sysadex.enterprise.ui.setting;

import android.view.View;

class AboutCloseListener implements View.OnClickListener {
    final AboutActivity aboutActivity;

    AboutCloseListener(AboutActivity aboutActivity) {
        this.aboutActivity = aboutActivity;
    }

    @Override public void onClick(View v) {
        aboutActivity.finish();
    }
}
