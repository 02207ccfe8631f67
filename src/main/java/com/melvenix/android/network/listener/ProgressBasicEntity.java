/*
 * Streams a basic HTTP entity through a ProgressOutputStream, so a listener hears the cumulative
 * bytes written against the entity's declared content length as the total.
 */
package com.melvenix.android.network.listener;

import ch.boye.httpclientandroidlib.entity.BasicHttpEntity;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Simple extension of an HTTP entity that supports progress listeners.
 */
public class ProgressBasicEntity extends BasicHttpEntity {

    private final ProgressListener progressListener;

    public ProgressBasicEntity(final ProgressListener progressListener) {
        super();
        this.progressListener = progressListener;
    }

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        // The total is whatever setContentLength set, or -1 if it was never set.
        super.writeTo(new ProgressOutputStream(outstream, this.progressListener, this.getContentLength()));
    }

}
