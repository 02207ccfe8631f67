/*
 * Posted with a delay by StartInitRunnable. When it runs, it calls restoreSessionAndEnter on the
 * start activity.
 */
package com.melvenix.android.ui.activity;

class StartDelayRunnable implements Runnable {

        final StartInitRunnable startRunnable;

        StartDelayRunnable(StartInitRunnable startRunnable) {
                this.startRunnable = startRunnable;
        }

        @Override
        public void run() {
                startRunnable.activity.restoreSessionAndEnter();
        }
}
