/*
 * Runnable that the logout confirm handler starts on its own background thread, holding that
 * handler as parent.
 */
package com.sysadex.enterprise.ui.setting;

class LogoutRunnable implements Runnable {
    final LogoutConfirmListener parent;

    LogoutRunnable(LogoutConfirmListener logoutConfirmListener) {
        this.parent = logoutConfirmListener;
    }

    @Override
    public void run() {
    }
}
