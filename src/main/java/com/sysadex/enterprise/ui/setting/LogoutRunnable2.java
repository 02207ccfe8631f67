/*
 * Runnable that LogoutClickListener starts on a new thread; its run method has an empty body.
 */
package com.sysadex.enterprise.ui.setting;

class LogoutRunnable2 implements Runnable {

    LogoutRunnable2(LogoutClickListener listener) {
        outer = listener;
    }

    @Override
    public void run() {
    }

    final LogoutClickListener outer;
}
