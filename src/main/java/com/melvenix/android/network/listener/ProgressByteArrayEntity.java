/*
 * Sends a byte array as an HTTP entity and reports write progress to a listener, with the array's
 * length as the total.
 */
package com.melvenix.android.network.listener;

import ch.boye.httpclientandroidlib.entity.ByteArrayEntity;

import java.io.IOException;
import java.io.OutputStream;

/**
 *	Simple extension of a byte array entity that supports progress listeners.
 */
public class ProgressByteArrayEntity extends ByteArrayEntity {

    private final ProgressListener progressListener;

    public ProgressByteArrayEntity(byte[] b, ProgressListener listener) {
        super(b);
        this.progressListener = listener;
    }

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        // A null listener is allowed; ProgressOutputStream then only counts bytes.
        super.writeTo(new ProgressOutputStream(outstream, this.progressListener, this.getContentLength()));
    }

}
