package com.dornemex.eas.eclite.support.dialog;

/**
 * Needs setup with useHandler true so mHandler and toast are set.
 */
final class ToastRepeater implements Runnable {
    @Override
    public void run() {
        // Keeps re-showing the toast every 3 seconds until it is cancelled
        CustomToast.toast.show();
        CustomToast.mHandler.postDelayed(CustomToast.repeatTask, 3000);
    }
}
