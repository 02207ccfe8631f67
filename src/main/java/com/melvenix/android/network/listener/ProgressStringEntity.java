/*
 * Sends a string as an HTTP entity and reports write progress, with the encoded byte length, not
 * the character count, as the total.
 */
package com.melvenix.android.network.listener;

import ch.boye.httpclientandroidlib.entity.StringEntity;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/**
 * Simple extension of a string entity that supports progress listeners.
 */
public class ProgressStringEntity extends StringEntity {
    private final ProgressListener progressListener;

	public ProgressStringEntity(String content, ProgressListener listener)
			throws UnsupportedEncodingException {
		super(content);
		this.progressListener = listener;
	}

	public ProgressStringEntity(String content, String charset, ProgressListener listener)
			throws UnsupportedEncodingException {
		// charset names the encoding for the bytes, and an unknown name raises
		// UnsupportedEncodingException. With UTF-8, "é" adds 2 to the total.
		super(content, charset);
		this.progressListener = listener;
	}

	@Override
	public void writeTo(OutputStream outstream) throws IOException {
		super.writeTo(new ProgressOutputStream(outstream, this.progressListener, this.getContentLength()));
	}
}
