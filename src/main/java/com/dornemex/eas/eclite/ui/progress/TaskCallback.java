/*
 * Callback with optional start and end hooks and a required onResult.
 */
package com.dornemex.eas.eclite.ui.progress;

public abstract class TaskCallback<T> {

    public void onStart(T data) {
    }

    public void onEnd(T data) {
    }

    abstract public void onResult(T result);

}
