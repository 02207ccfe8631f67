/*
 * Buffers another HTTP entity and resends it, reporting write progress against the buffered
 * length.
 */
package com.melvenix.android.network.listener;

import ch.boye.httpclientandroidlib.entity.BufferedHttpEntity;
import ch.boye.httpclientandroidlib.HttpEntity;

import java.io.IOException;
import java.io.OutputStream;

public class ProgressWrappedEntity extends BufferedHttpEntity {

    private final ProgressListener progressListener;

    public ProgressWrappedEntity(HttpEntity wrappedEntity, ProgressListener progressListener)
            throws IOException {
        // The superclass may read the whole wrapped content into memory here, which is why
        // construction can throw IOException.
        super(wrappedEntity);
        this.progressListener = progressListener;
    }

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        super.writeTo(new ProgressOutputStream(outstream, this.progressListener, this.getContentLength()));
    }

}
