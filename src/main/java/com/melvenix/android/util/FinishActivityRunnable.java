package com.melvenix.android.util;

import android.app.Activity;

final class FinishActivityRunnable implements Runnable {
    final Activity activity;

    FinishActivityRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Finishes the activity given at construction each time it runs.
        activity.finish();
    }
}
