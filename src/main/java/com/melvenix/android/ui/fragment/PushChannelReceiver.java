/*
 * Listens for two broadcast actions on behalf of the settings screen. The quit action finishes the
 * screen unless it is already finishing. The push action cancels the loading dialog and both
 * timers, then may switch the push scheme based on the success extra under the other push type's
 * key. Each switch updates the label and saves the new type through PushManager.
 */
package com.melvenix.android.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvenix.android.ui.push.PushManager;
import com.melvenix.android.util.KeyboardUtils;
import com.melvenix.android.util.ToastUtil;

class PushChannelReceiver extends BroadcastReceiver {

    final FeatureSettingFragment fragment;

    PushChannelReceiver(final FeatureSettingFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();

        if (action.equals("com.dornemex.weibo.quit_succeed")) {//退出
            if (!fragment.isFinishing()) {
                fragment.finish();
            }
        } else if ("com.melvenix.android.ui.push.action".equals(action)) {
            // Cancelling the dialog and the timers first stops the timeout listener from reporting
            // a timeout after a reply has arrived.
            if (fragment.loadingDialog !=null && fragment.loadingDialog.isShowing()) {
                fragment.loadingDialog.cancel();
            }
            if (fragment.cacheTimer!=null) {
                fragment.cacheTimer.cancel();
            }
            if (fragment.pushSwitchTimer!=null) {
                fragment.pushSwitchTimer.cancel();
            }
            // When the current type is the first literal, the scheme switches only on a success
            // extra for the other type. The toast shows only when mSwitchingPush is set, and the
            // flag is then cleared.
            if ("xiaomi".equals(PushManager.getPushType())) {
                if ("success".equals(intent.getExtras().getString(
                        "baidu"))) {
                    fragment.pushSchemeView.setText("推送方案:百度推送");
                    PushManager.savePushType("baidu");
                    if (fragment.mSwitchingPush) {
                        ToastUtil.showToast(context, "切换成功");
                        fragment.mSwitchingPush = false;
                    }
                }

            } else {
                // The switch back also needs KeyboardUtils.canUseXiaomiPush. This path toasts
                // whenever it switches, whatever mSwitchingPush is.
                if ("success".equals(intent.getExtras().getString(
                        "xiaomi"))) {
                    if (KeyboardUtils.canUseXiaomiPush(context)) {
                        fragment.pushSchemeView.setText("推送方案:小米推送");
                        PushManager.savePushType("xiaomi");
                        ToastUtil.showToast(context, "切换成功");
                    }
                }
            }
        }
    }
}
