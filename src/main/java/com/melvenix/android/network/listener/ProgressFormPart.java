/*
 * Multipart entity whose writeTo counts the bytes the parts produce and reports each write to a
 * listener, using the entity's computed length as the total.
 */
package com.melvenix.android.network.listener;

import ch.boye.httpclientandroidlib.entity.mime.HttpMultipartMode;
import ch.boye.httpclientandroidlib.entity.mime.MultipartEntity;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

public class ProgressFormPart extends MultipartEntity {
    private final ProgressListener progressListener;

    public ProgressFormPart(final HttpMultipartMode contentBody, final ProgressListener progressListener) {
        super(contentBody);
        this.progressListener = progressListener;
    }

    /**
     * The String argument goes into the boundary position of MultipartEntity's three-argument
     * constructor, and the Charset is passed along with it.
     */
    public ProgressFormPart(final HttpMultipartMode contentBody, final String charset, final Charset charSet, final ProgressListener progressListener) {
        super(contentBody, charset, charSet);
        this.progressListener = progressListener;
    }

    public ProgressFormPart(final ProgressListener progressListener) {
        super();
        this.progressListener = progressListener;
    }

    @Override
    public void writeTo(final OutputStream out) throws IOException {
        // If any part's length is unknown, getContentLength is negative and the listener receives
        // that value as the total.
        super.writeTo(new ProgressOutputStream(out, this.progressListener, this.getContentLength()));
    }

}
