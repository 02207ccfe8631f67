/*
 * Receives a worker's ApiResponse; getType selects both where the listener is registered and which
 * results it is given.
 */
package com.dornemex.eas.eclite.cacheservice;

import com.dornemex.eas.eclite.support.net.ApiResponse;

public interface MessageListener {
    void onResult(ApiResponse response);

    int getType();
}
