/*
 * Lifecycle contract for a location source that reports its results through a Callback.
 */
package com.melvenix.android.location;

public interface MapController {
    public void start();
    public void stop();
    public void setCallback(Callback callback);
    public boolean isStarted();
    public void seekTo(int delay);
 
}
