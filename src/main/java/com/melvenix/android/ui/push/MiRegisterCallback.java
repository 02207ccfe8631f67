/*
 * Push callback that resets XiaoMiMessageReceiver.regestering to false on both success and
 * failure, so the flag never stays set once an attempt finishes.
 */
package com.melvenix.android.ui.push;

class MiRegisterCallback implements PushManager.PushCallback {
    final XiaoMiMessageReceiver receiver;

    MiRegisterCallback(XiaoMiMessageReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onSuccess(Object response) {
        XiaoMiMessageReceiver.regestering.set(false);
    }

    @Override
    public void onFailure(int phase, String errstr) {
        XiaoMiMessageReceiver.regestering.set(false);
    }
}
