/*
 * Timer task that fires on the Timer's background thread. Each tick only posts an AutoPlayRunnable
 * to the given Handler, so the page change itself happens on the handler's thread.
 */
package com.sysadex.enterprise.ui.widget.banner;

import android.os.Handler;

import java.util.TimerTask;

class AutoPlayTask extends TimerTask {
    final BannerView banner;
    final Handler handler;

    AutoPlayTask(BannerView banner, Handler handler) {
        this.banner = banner;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.post(new AutoPlayRunnable(this));
    }
}
