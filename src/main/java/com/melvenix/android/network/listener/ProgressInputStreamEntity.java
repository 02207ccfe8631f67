/*
 * Streams data from an InputStream as an HTTP entity and reports each write's running byte count
 * against the length given at construction.
 */
package com.melvenix.android.network.listener;

import ch.boye.httpclientandroidlib.entity.InputStreamEntity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Simple extension of an input stream entity that supports progress listeners.
 */
public class ProgressInputStreamEntity extends InputStreamEntity {

    private final ProgressListener progressListener;

    public ProgressInputStreamEntity(InputStream instream, long length,
            ProgressListener progressListener) {
        // length is the declared total; a negative value means unknown and is passed unchanged to
        // the listener as the total.
        super(instream, length);
        this.progressListener = progressListener;
    }

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        super.writeTo(new ProgressOutputStream(outstream, this.progressListener, this.getContentLength()));
    }

}
