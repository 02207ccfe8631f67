/*
 * Runs plain background work through TaskManager queues, wrapping a Callback in CallbackAdapter so
 * that onRun, onSuccess and onError receive the data item. sendForResult submits to the priority
 * queue sized POOL_SIZE and returns an id that is cancelled through getTaskManager. execute
 * submits to the serial queue and drops the id. Both pass the application context from
 * MelvenixApplication.
 */
package com.melvenix.android.network;

import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.task.AsyncCallbackTask;
import com.melvenix.android.task.TaskManager;

public class TaskRunner {
    public static final int POOL_SIZE = 3;

    private static TaskRunner instance = null;

    private TaskManager secondaryQueue;

    private TaskManager primaryQueue;

    private TaskRunner() {
        primaryQueue = TaskManager.createPriority(POOL_SIZE);
        secondaryQueue = TaskManager.createSerial();
    }

    public static TaskRunner getInstance() {
        if (instance == null)
            instance = new TaskRunner();
        return instance;
    }

    public TaskManager getPrimaryQueue() {
        return primaryQueue;
    }

    /**
     * The primary queue, which sendForResult submits to; its ids are cancelled here.
     */
    public TaskManager getTaskManager() {
        return primaryQueue;
    }

    public TaskManager getSecondaryQueue() {
        return secondaryQueue;
    }
    
    /**
     * The adapter calls onRun from its run with the data, onSuccess from its onSuccess, and
     * onError from its onFail with the data and exception; the task ids are not passed on.
     */
    public static  abstract class Callback<T> {
        public abstract void onSuccess(T data);
        public abstract void onError(T data, AbsException e);
        public abstract void onRun(T data) throws AbsException;
    }
    
    public static <T> AsyncCallbackTask<T> wrapCallback(final T data, final Callback<T> callback) {
        return new CallbackAdapter<T>(data, callback);
    }
    
    public static <T> Integer sendForResult(T data, Callback<T> callback) {
        AsyncCallbackTask<T> wrapCallback = wrapCallback(data, callback);
        return getInstance().getPrimaryQueue().submit(wrapCallback, MelvenixApplication.getContext());
    }

    public static <T> void execute(T data, Callback<T> callback) {
        AsyncCallbackTask<T> wrapCallback = wrapCallback(data, callback);
        getInstance().getSecondaryQueue().submit(wrapCallback, MelvenixApplication.getContext());
    }
}
