/*
 * Converts the stream's 0–1 read fraction into a whole percent for the URL load task; 0.999
 * truncates to 99.
 */
package ru.truba.touchgallery.TouchView;

/**
 * Progress listener of url image 
 *
 */
class UrlProgressListener implements ProgressInputStream.ProgressListener {
	final UrlTouchImageView.UrlLoadTask task;
	UrlProgressListener(final UrlTouchImageView.UrlLoadTask task) {
		this.task = task;
	}
	@Override
	public void onProgress(float progress, long bytesRead, long contentLength) {
		task.publishProgress((int) (progress * 100));
	}
}
