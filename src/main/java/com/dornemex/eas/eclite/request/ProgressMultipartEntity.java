/*
 * Multipart entity that reports upload progress. When the body is written, the target stream is
 * wrapped in a ProgressOutputStream that is given the listener and the entity's total content
 * length; uploadSharedFiles uses it this way.
 */
package com.dornemex.eas.eclite.request;

import com.melvenix.android.network.listener.ProgressListener;
import com.melvenix.android.network.listener.ProgressOutputStream;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import ch.boye.httpclientandroidlib.entity.mime.HttpMultipartMode;
import ch.boye.httpclientandroidlib.entity.mime.MultipartEntity;

final class ProgressMultipartEntity extends MultipartEntity {
    final ProgressListener progressListener;

    ProgressMultipartEntity(HttpMultipartMode mode, String boundary, Charset charset, ProgressListener progressListener) {
        super(mode, boundary, charset);
        this.progressListener = progressListener;
    }

    @Override
    public void writeTo(OutputStream outputStream) throws IOException {
        // The total length is read before any part is written and passed along with the listener.
        super.writeTo(new ProgressOutputStream(outputStream, this.progressListener, getContentLength()));
    }
}
