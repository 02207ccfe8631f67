/*
 * Initializes the start activity, then enters through restoreSessionAndEnter, delaying entry so
 * the welcome screen stays up about 600 ms from startTime.
 */
package com.melvenix.android.ui.activity;

import android.os.Handler;

class StartInitRunnable implements Runnable {
                        
        final StartActivity activity;

        StartInitRunnable(StartActivity activity) {
                this.activity = activity;
        }

        @Override
        public void run() {
                // 初始化程序
                activity.init();

                // 确保欢迎界面有最短0.6s的显示
                long interval = System.currentTimeMillis() - activity.startTime;
                long diff = 600 - interval;
                // Waits under 100 ms are skipped. For example, 450 ms elapsed gives a diff of 150
                // and a 150 ms delayed post, while 550 ms gives 50 and enters at once.
                if (diff < 100) {
                       activity.restoreSessionAndEnter();
                } else {
                        Handler handler = new Handler();
                        handler.postDelayed(new StartDelayRunnable(this), diff);
                }
        }
    }
