/*
 * TaskRunner callback used by AppUtils.requestFinishActivity to close an activity after a pause.
 * onRun sleeps 500 ms, then onSuccess and onError both call finish, so the activity closes whether
 * the run succeeds or fails. The String casts accept the null payload requestFinishActivity sends.
 */
package com.melvenix.android.util;

import android.app.Activity;
import android.os.SystemClock;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;

final class FinishActivityCallback extends TaskRunner.Callback {
    final Activity activity;

    FinishActivityCallback(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(final Object o, final AbsException ex) {
        this.handleErrorFinish((String) o, ex);
    }

    public void handleErrorFinish(final String s, final AbsException ex) {
        this.activity.finish();
    }

    @Override
    public void onSuccess(final Object o) {
        this.finishOnSuccess((String) o);
    }

    public void finishOnSuccess(final String s) {
        this.activity.finish();
    }

    @Override
    public void onRun(final Object o) throws AbsException {
        this.delayBeforeFinish((String) o);
    }

    public void delayBeforeFinish(final String s) throws AbsException {
        SystemClock.sleep(500L);
    }
}
