/*
 * Receives the outcome of a location lookup: either data, or a failure code with a message.
 */
package com.melvenix.android.location;

/**
 * callback
 */
public interface Callback {
       void onLoaded(LocationData data);
       void onFailed(int code, String msg);
}
