/*
 * Runnable, posted by the dismiss listener, that finishes the owner's context when it is an
 * Activity.
 */
package ru.truba.touchgallery.TouchView;

import android.app.Activity;

class ExitRunnable implements Runnable {

    final KDUrlTouchImageView owner;

    ExitRunnable(final KDUrlTouchImageView v) {
        owner = v;
    }

    @Override
    public void run() {
        if (owner.mContext instanceof Activity) {
            ((Activity) owner.mContext).finish();
        }

    }
}
