/*
 * Finishes a URL-based download for DownloadAttachmentActivity. On success it moves the temp file
 * to its final name in the attachment directory and checks that it is a valid APK. A valid file
 * goes to FileDownloader; an invalid one is deleted and the activity closes. On failure it deletes
 * the partial file and re-enables the download layout so a tap can retry. All state lives in
 * fields of the activity passed to the constructor.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.UriDownloadRequest;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.FileDownloader;
import com.melvenix.android.util.FileUtils2;
import com.melvenix.android.util.ToastUtil;

import java.io.File;

class ApkDownloadCallback implements NetworkCallback<UriDownloadRequest> {
    final DownloadAttachmentActivity activity;

    ApkDownloadCallback(DownloadAttachmentActivity context) {
        this.activity = context;
    }

    @Override
    public void onSuccess(int key, UriDownloadRequest request) {
        // The rename reads the old tempPath, so it must run before tempPath is reassigned; every
        // later step, including the APK check, then reads the final path.
        activity.renameFile(activity.tempPath, FileUtils2.attachmentDir + activity.fileName);
        activity.tempPath = FileUtils2.attachmentDir + activity.fileName;
        activity.downloadLayout.setEnabled(false);
        activity.progressBar.setProgress(100);
        activity.progressText.setText("已下载 100%");


        boolean b = DownloadAttachmentActivity.isValidApk(activity,activity.tempPath);

        File file = new File(activity.tempPath);
        if (b) {
            FileDownloader downloader = new FileDownloader();

            if (activity.dialog2 != null) {
                activity.dialog2.dismiss();
            }
            downloader.download(activity.fileName, file, activity);
        } else {
            ToastUtil.showToast(activity, "下载的安装包出错，请重新下载");
            if (file != null && file.exists()) {
                file.delete();
            }

            if (activity.dialog2 != null) {
                activity.dialog2.dismiss();
            }
            activity.finish();
        }
    }

    @Override
    public void onFail(int key, UriDownloadRequest request, AbsException error) {
        if (activity.dialog2 != null) {
            activity.dialog2.dismiss();
        }

        activity.progressText.setText("下载失败, 点击任意位置重新加载");
        activity.downloadLayout.setEnabled(true);

        File file = new File(activity.tempPath);
        if (file != null && file.exists()) {
            file.delete();
        }
    }
}
