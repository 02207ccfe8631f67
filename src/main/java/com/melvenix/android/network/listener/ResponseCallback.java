/*
 * Delivers a response code, a result object, its packet and the received and total byte counts.
 */
package com.melvenix.android.network.listener;

import com.melvenix.android.network.request.BasePacket;

public interface ResponseCallback {
    public void onResponse(int iCode, Object res, BasePacket base, long receivedLength, long totalLength);
}
