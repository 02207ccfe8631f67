package com.melvenix.android.network.listener;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Simple extension of FilterOutputStream that tracks progress via progress listeners
 */
public class ProgressOutputStream extends FilterOutputStream {

	/** The listener, may be <code>null</code>. */
	private final ProgressListener progressListener;

	/** bytes written out **/
	private long bytesWritten;

	/** total bytes to be written **/
	private long totalLength;

	/**
	 * Wrap an output stream so that writes are reported to a progress listener
	 *
	 * @param outputStream the OutputStream to track progress
	 * @param progressListener the progress listener
	 * @param totalBytes the total number of bytes to track progress for
	 */
	public ProgressOutputStream(OutputStream outputStream,
			ProgressListener progressListener, long totalBytes) {
		super(outputStream);
		this.progressListener = progressListener;
		this.bytesWritten = 0;
		// The total is passed through as given, and nothing caps bytesWritten at it.
		this.totalLength = totalBytes;
	}

	@Override
	public void write(int b) throws IOException {
		// Counting happens only after the delegated write returns, so a write that throws leaves
		// bytesWritten unchanged.
		out.write(b);
		bytesWritten++;
		if (this.progressListener != null) this.progressListener
				.onProgress(bytesWritten, totalLength);
	}

	@Override
	public void write(byte[] buffer, int offset, int length) throws IOException {
		// Overriding the bulk write keeps a chunk to one delegated write and one callback.
		// FilterOutputStream would otherwise route it byte by byte through write(int).
		out.write(buffer, offset, length);
		bytesWritten += length;
		if (this.progressListener != null) this.progressListener
				.onProgress(bytesWritten, totalLength);
	}

}
