/*
 * Buffered stream that, after each array read, reports the fraction read, the byte count and the
 * expected total to an optional listener. Only the array form of read is counted.
 */
package ru.truba.touchgallery.TouchView;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ProgressInputStream extends BufferedInputStream {
	protected long totalLength;
	protected long bytesRead;
	protected ProgressListener progressListener;
	
	public ProgressInputStream(InputStream in, int size, long totalLength) {
		super(in, size);
		this.totalLength = totalLength;
		this.bytesRead = 0;
	}
	
	public void setProgressListener(ProgressListener listener) {
		this.progressListener = listener;
	}
	
	@Override
	public synchronized int read(byte[] b, int offset, int length) throws IOException {
		int count = super.read(b, offset, length);
		// End of stream (-1) adds nothing to the count, but the listener is still called; for
		// example, 512 of 2048 bytes reports 0.25.
		if (count > 0) {
			bytesRead += count;
		}
		if (progressListener != null) {
			progressListener.onProgress(bytesRead * 1.0f / totalLength, bytesRead, totalLength);
		}
		return count;
	}
	
	public interface ProgressListener {
		void onProgress(float progress, long bytesRead, long totalLength);
	}
}
