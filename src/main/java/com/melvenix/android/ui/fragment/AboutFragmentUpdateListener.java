/*
 * Receives the Umeng update-check result for the About screen: it first posts message 18 to the
 * fragment's handler, then uses the status code to choose between the library's update dialog and
 * a plain tip dialog.
 */
package com.melvenix.android.ui.fragment;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class AboutFragmentUpdateListener implements UmengUpdateListener {

    final AboutFragment aboutFragment;

    AboutFragmentUpdateListener(AboutFragment aboutFragment) {
        this.aboutFragment = aboutFragment;
    }

    @Override
    public void onUpdateReturned(int updateStatus,
                                 UpdateResponse updateInfo) {
        // The message is sent before the switch, so it goes out for every status, including codes
        // the switch does not match.
        aboutFragment.mHandler.obtainMessage(18)
                .sendToTarget();
        // Status 0 opens the update dialog with the returned response. Statuses 1, 2 and 3 show
        // fixed tips: already up to date, Wi‑Fi only, and timeout. Any other code shows nothing.
        switch (updateStatus) {
            case 0: // has update
                UmengUpdateAgent.showUpdateDialog(aboutFragment, updateInfo);
                break;
            case 1: // has no update
                aboutFragment.showTipDialog("当前已是最新版本");
                break;
            case 2: // none wifi
                aboutFragment.showTipDialog("没有wifi连接， 只在wifi下更新");
                break;
            case 3: // time out
                aboutFragment.showTipDialog("连接超时");
                break;
        }
    }
}
