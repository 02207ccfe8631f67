/*
 * Form-encodes name/value pairs into an HTTP entity body and reports write progress, taking the
 * encoded body's byte length as the total.
 */
package com.melvenix.android.network.listener;

import ch.boye.httpclientandroidlib.client.entity.UrlEncodedFormEntity;
import ch.boye.httpclientandroidlib.NameValuePair;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;

public class ProgressUrlEncodedEntity extends UrlEncodedFormEntity {
    private final ProgressListener progressListener;

    public ProgressUrlEncodedEntity(final List <? extends NameValuePair> parameters, ProgressListener progressListener) throws UnsupportedEncodingException {
        // The pairs a=1 and b="x y" become a=1&b=x+y, so the listener's total is 9.
        super(parameters);
        this.progressListener = progressListener;
    }

    public ProgressUrlEncodedEntity(
            final List <? extends NameValuePair> parameters, final String charset, ProgressListener progressListener) throws UnsupportedEncodingException {
        // charset picks the encoding used when escaping names and values.
        super(parameters, charset);
        this.progressListener = progressListener;
    }

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        super.writeTo(new ProgressOutputStream(outstream, this.progressListener, this.getContentLength()));
    }
}
