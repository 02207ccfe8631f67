/*
 * Applies the outcome of a push start, restart or switch to PushSettingActivity when the
 * SWITCH_PUSHTYPE_BRODCAST broadcast arrives. It closes the progress dialog, refreshes the network
 * and userId labels and cancels the activity's three pending tasks. It then reads the "baidu" and
 * "xiaomi" extras, where the value "success" marks that service as started. Depending on the
 * stored type, it updates the scheme labels, saves the new type and shows a toast. The broadcast
 * must carry extras, because getExtras() is dereferenced without a check.
 */
package com.melvenix.android.ui.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvenix.android.util.KeyboardUtils;
import com.melvenix.android.util.ToastUtil;
import com.dornemex.config.prefs.AppConfig;

class PushSwitchReceiver extends BroadcastReceiver {
    final PushSettingActivity settingActivity;

    PushSwitchReceiver(PushSettingActivity activity) {
        this.settingActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && PushManager.SWITCH_PUSHTYPE_BRODCAST.equals(intent.getAction())) {
            if (this.settingActivity.progressDialog != null && this.settingActivity.progressDialog.isShowing()) {
                this.settingActivity.progressDialog.cancel();
            }
            this.settingActivity.networkTypeText.setText("网络类型:" + KeyboardUtils.getNetworkTypeName(this.settingActivity));
            this.settingActivity.userIdText.setText("userId:" + AppConfig.getInstance().getDeviceToken());
            // Cancelling these tasks keeps them from acting after a result has already arrived.
            if (this.settingActivity.pushTask != null) {
                this.settingActivity.pushTask.cancel();
            }
            if (this.settingActivity.switchPushTask != null) {
                this.settingActivity.switchPushTask.cancel();
            }
            if (this.settingActivity.restartPushTask != null) {
                this.settingActivity.restartPushTask.cancel();
            }
            // With xiaomi stored, a Baidu success means the switch away from Xiaomi finished, so
            // the labels and the stored type move to baidu. The switch toast shows only when
            // switchInProgress was set, and that flag is then cleared.
            if (PushManager.XIAOMI_PUSH_TYPE.equals(PushManager.getPushType())) {
                if ("success".equals(intent.getExtras().getString(PushManager.BAIDU_PUSH_TYPE))) {
                    this.settingActivity.pushSelectText.setText("百度推送");
                    this.settingActivity.pushSchemeText.setText("推送方案:百度推送");
                    this.settingActivity.networkStatusText.setText("长连接状态:百度长连接正常");
                    this.settingActivity.channelIdText.setText("channelId:" + AppConfig.getInstance().getAppSubtitle());
                    PushManager.savePushType(PushManager.BAIDU_PUSH_TYPE);
                    if (this.settingActivity.switchInProgress) {
                        ToastUtil.showToast(context, "切换成功");
                        this.settingActivity.switchInProgress = false;
                        return;
                    }
                    return;
                } else if ("success".equals(intent.getExtras().getString("xiaomi"))) {
                    ToastUtil.showToast(context, "重启成功");
                    return;
                } else {
                    ToastUtil.showToast(context, "启动失败");
                    return;
                }
            }
            // With any other stored type, including empty, a Xiaomi success counts as a switch
            // only when the network is also available. If not, the Baidu extra is checked next.
            if ("success".equals(intent.getExtras().getString("xiaomi")) && KeyboardUtils.isNetworkAvailable(context)) {
                this.settingActivity.pushSelectText.setText("小米推送");
                this.settingActivity.pushSchemeText.setText("推送方案:小米推送");
                this.settingActivity.networkStatusText.setText("长连接状态:小米长连接正常");
                this.settingActivity.channelIdText.setText("channeld:null");
                PushManager.savePushType(PushManager.XIAOMI_PUSH_TYPE);
                ToastUtil.showToast(context, "切换成功");
            } else if ("success".equals(intent.getExtras().getString(PushManager.BAIDU_PUSH_TYPE))) {
                // A Baidu success without the restarting flag changes nothing and shows no toast.
                if (this.settingActivity.restarting) {
                    this.settingActivity.restarting = false;
                    ToastUtil.showToast(context, "重启成功");
                    this.settingActivity.channelIdText.setText("channelId:" + AppConfig.getInstance().getAppSubtitle());
                }
            } else {
                ToastUtil.showToast(context, "启动失败");
            }
        }
    }
}
