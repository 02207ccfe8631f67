/*
 * Wraps a single AppCenterDao call in a TaskRunner callback: onRun calls count() on the DAO when
 * one was given, and both completion hooks are empty, so callers get no notice of success or
 * failure.
 */
package com.melvenix.android.util;

import com.melvenix.android.dao.AppCenterDao;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;

final class CacheClearTask extends TaskRunner.Callback<String> {
    final AppCenterDao cache;

    CacheClearTask(AppCenterDao cache) {
        this.cache = cache;
    }

    @Override
    public void onSuccess(String s) {
        handleResult(s);
    }

    @Override
    public void onError(String s, AbsException exception) {
        handleError(s, exception);
    }


    public void handleError(String s, AbsException exception) {
    }

    @Override
    public void onRun(String input) throws AbsException {
        clearCache(input);
    }

    public void handleResult(String input) {
    }

    public void clearCache(String input) throws AbsException {
        // A null DAO makes the task do nothing.
        if (cache != null) {
            cache.count();
        }
    }

}
