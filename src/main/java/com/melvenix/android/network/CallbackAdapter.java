package com.melvenix.android.network;

import android.content.Context;

import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.task.AsyncCallbackTask;

/**
 * Bridges TaskRunner.Callback to AsyncCallbackTask. The entity and request ids are dropped, so
 * callbacks see only the data, and an AbsException from onRun propagates out of run.
 */
final class CallbackAdapter<T>
        extends AsyncCallbackTask<T>
{
    final TaskRunner.Callback<T> callback;
    
    CallbackAdapter(T t, TaskRunner.Callback<T> callback) {
        super(t);
        this.callback = callback;
    }

    @Override
    public void onFail(int entityId, T data, AbsException exception) {
        callback.onError(data, exception);
    }

    @Override
    public void onSuccess(int requestId, T data) {
        callback.onSuccess(data);
    }
    
    @Override
    public void run(T data, Context context) throws AbsException {
        callback.onRun(data);
    }
}
