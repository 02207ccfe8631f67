/*
 * Converts a stream's 0–1 read fraction into a whole percent for the file load task; for example,
 * 0.257 becomes 25.
 */
package ru.truba.touchgallery.TouchView;

/**
 * Progress listener of file url image
 *
 */
class FileProgressListener implements ProgressInputStream.ProgressListener {
	final FileTouchImageView.FileLoadTask task;

	FileProgressListener(final FileTouchImageView.FileLoadTask task) {
		this.task = task;
	}

	@Override
	public void onProgress(float progress, long bytesRead, long contentLength) {
		task.publishProgress((int) (progress * 100));
	}

}
