package com.sysadex.enterprise.common.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

/**
 * Downloads a new version through the system DownloadManager, with a notification showing the
 * title and description, and opens the installer when the download completes.
 */
public class ApkDownloader {

	private final Context context;
	private final String url;
	private final String title;
	private final String description;

	public ApkDownloader(Context context, String url, String title, String description) {
		this.context = context.getApplicationContext();
		this.url = url;
		this.title = title;
		this.description = description;
	}

	/**
	 * Queues the download and returns at once.
	 */
	public long execute() {
		DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setTitle(title);
		request.setDescription(description);
		request.setMimeType("application/vnd.android.package-archive");
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
				"update_" + System.currentTimeMillis() + ".apk");
		final long downloadId = manager.enqueue(request);
		context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context ctx, Intent intent) {
				long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
				if (id != downloadId) {
					return;
				}
				ctx.unregisterReceiver(this);
				DownloadManager dm = (DownloadManager) ctx.getSystemService(Context.DOWNLOAD_SERVICE);
				Uri apk = dm.getUriForDownloadedFile(downloadId);
				if (apk != null) {
					Intent install = new Intent(Intent.ACTION_VIEW);
					install.setDataAndType(apk, "application/vnd.android.package-archive");
					install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
					ctx.startActivity(install);
				}
			}
		}, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		return downloadId;
	}
}
