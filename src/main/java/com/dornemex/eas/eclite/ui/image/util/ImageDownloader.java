/*
 * Downloads one URL to a file path as a background TaskRunner job, with empty success and error
 * callbacks. ImageUtils.downloadImage creates it, and the url and target path are fixed at
 * construction.
 */
package com.dornemex.eas.eclite.ui.image.util;

import ch.boye.httpclientandroidlib.HttpResponse;
import ch.boye.httpclientandroidlib.HttpStatus;
import ch.boye.httpclientandroidlib.client.HttpClient;
import ch.boye.httpclientandroidlib.client.methods.HttpGet;
import ch.boye.httpclientandroidlib.util.EntityUtils;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.ui.utils.DebugLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;

final class ImageDownloader extends TaskRunner.Callback<Object> {

	final String url;
	final String targetPath;

	ImageDownloader(String url, String targetPath) {
		super();
		this.url = url;
		this.targetPath = targetPath;
	}

	@Override
	public void onSuccess(Object result) {
	}

	@Override
	public void onError(Object rawRequest, AbsException error) {
	}

	@Override
	public void onRun(Object rawRequest) throws AbsException {
		// The normal remoter's client is used here.
		HttpClient httpClient = HttpRemoter.getNormalRemoter().getHttpClient();
		try {
			URI uri = new URI(url);
			HttpGet httpGet = new HttpGet(uri);
			HttpResponse response = httpClient.execute(httpGet);
			// Any status other than 200 aborts the request and returns without touching the target
			// file.
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				httpGet.abort();
				httpGet.releaseConnection();
				return;
			}

			// The whole body is read into memory before the file is replaced.
			byte[] data = EntityUtils.toByteArray(response.getEntity());
			File file = new File(targetPath);
			file.getParentFile().mkdirs();
			// Any existing file is deleted and recreated empty, then overwritten.
			if (file.exists()) {
				file.delete();
			}

			File tempFile = new File(targetPath);
			tempFile.createNewFile();

			BufferedOutputStream bs = new BufferedOutputStream(new FileOutputStream(targetPath));
			try {
				bs.write(data);
			} finally {
				bs.close();
			}

		} catch (Exception e) {
			DebugLog.logErrorTagged(ImageUtils.TAG, "exception:" + e.getMessage());
		}
	}
}
