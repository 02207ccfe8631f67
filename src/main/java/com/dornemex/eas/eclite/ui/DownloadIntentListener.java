/*
 * Hands WebView downloads to another app by starting an ACTION_VIEW intent on the download URL;
 * the user agent, content disposition, MIME type and length go unused.
 */
package com.dornemex.eas.eclite.ui;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * 尝试打开第三方的程序
 *
 */
class DownloadIntentListener implements DownloadListener {
	final NewsWebViewActivity activity;
	
	DownloadIntentListener(NewsWebViewActivity outer) {
		activity = outer;
	}
	
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // A failure such as ActivityNotFoundException, when no app can handle the Uri, is only
        // printed, so the download ends without any message to the user.
        try {
            Uri uri = Uri.parse(url);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(it);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
