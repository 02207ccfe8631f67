/*
 * Adapts upload progress callbacks to HttpTask.reportProgress, passing totalLen and receivedLen in
 * that order with false to mark upload rather than download.
 */
package com.melvenix.android.network.request;

import com.melvenix.android.network.HttpTask;
import com.melvenix.android.network.listener.ProgressListener;

class ConnectionProgressListener implements ProgressListener {
	
	final ApacheHttpConnection outerConnection;
	final HttpTask listener;
	
	ConnectionProgressListener(ApacheHttpConnection conn, HttpTask listener) {
		outerConnection = conn;
		this.listener = listener;
	}
	
	@Override
	public void onProgress(long totalLen, long receivedLen) {
		listener.reportProgress(totalLen, receivedLen, false);
	}
}
