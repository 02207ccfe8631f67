package com.melvenix.android.ui;

import android.app.Activity;

/**
 * Holds the lifecycle state of one MelveNixFragmentActivity and tells a listener of each change,
 * so helpers can follow the screen without overriding its callbacks.
 */
public class ActivityStateHelper {

    public static final int STATE_CREATED = 1;
    public static final int STATE_STARTED = 2;
    public static final int STATE_RESUMED = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_STOPPED = 5;
    public static final int STATE_DESTROYED = 6;

    public interface StateListener {
        void onStateChanged(Activity activity, int state);
    }

    private final Activity activity;
    private StateListener stateListener;
    private int state;

    public ActivityStateHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Only one listener is kept; a later call replaces it, and null removes it.
     */
    public void setStateListener(StateListener listener) {
        this.stateListener = listener;
    }

    public int getState() {
        return state;
    }

    public boolean isResumed() {
        return state == STATE_RESUMED;
    }

    void dispatch(int newState) {
        state = newState;
        if (stateListener != null) {
            stateListener.onStateChanged(activity, newState);
        }
    }
}
