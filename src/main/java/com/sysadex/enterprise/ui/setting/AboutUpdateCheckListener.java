/*
 * Update-check callback for the About screen. When the check finds no update, or finds one, it
 * refreshes the version hint through updateVersionHint; the UpdateInfo it receives is not read.
 */
package com.sysadex.enterprise.ui.setting;

import com.sysadex.enterprise.order.UpdateInfo;
import com.sysadex.enterprise.update.UpdateChecker;

class AboutUpdateCheckListener implements UpdateChecker.UpdateCallback {
    final AboutActivity aboutActivity;

    AboutUpdateCheckListener(AboutActivity aboutActivity) {
        this.aboutActivity = aboutActivity;
    }

    @Override
    public void onUpdateError() {

    }

    @Override
    public void onNoUpdate() {
        aboutActivity.updateVersionHint();
    }

    @Override
    public void onUpdateAvailable(UpdateInfo updateInfo) {
        aboutActivity.updateVersionHint();
    }
}
