/*
 * Background thread that shows a toast saying storage is full and the app cannot start. It
 * prepares and runs its own Looper, because a Toast needs a Looper on the thread that shows it.
 */
package com.melvenix.android.ui.activity;

import android.os.Looper;
import android.widget.Toast;

class LowStorageToastThread extends Thread {

        final StartActivity activity;

        LowStorageToastThread(StartActivity activity) {
                this.activity = activity;
        }

        @Override
        public void run() {
                Looper.prepare();
                Toast.makeText(activity.getApplicationContext(), "内存空间已满，应用无法启动", Toast.LENGTH_SHORT).show();
                Looper.loop();
        }
}
