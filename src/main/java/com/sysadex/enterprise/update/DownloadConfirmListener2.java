/*
 * The cancel-callback handler for the optional-update ConfirmDialog performs the same steps as the
 * forced-update handler: dismiss, toast, then download the APK.
 */
package com.sysadex.enterprise.update;

import android.content.Context;
import android.widget.Toast;

import com.ui.dialog.widget.ConfirmDialog;
import com.ui.dialog.listener.CancelListener;
import com.melvenix.android.config.MelvenixApplication;
import com.sysadex.enterprise.common.util.ApkDownloader;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.local.storage.AppPreferences;

import java.util.Date;

final class DownloadConfirmListener2 implements CancelListener {
  final ConfirmDialog dialog;
  final Context context;

  DownloadConfirmListener2(ConfirmDialog confirmDialog, Context context) {
    this.dialog = confirmDialog;
    this.context = context;
  }

  @Override
  public void onCancel() {
    // 更新
    dialog.dismiss();
    
    ToastUtils.showToastWithDuration(context, "开始下载", Toast.LENGTH_LONG);
    Date date = new Date();
    // Reads the URL from preferences, not from the UpdateInfo being shown, so it depends on a
    // prior successful check having stored it; the time query parameter varies per click.
    new ApkDownloader(MelvenixApplication.getContext(), 
        AppPreferences.getLatestVersionUrl().trim() + "?time=" + date.getTime(), "账无忧", "版本升级")
        .execute();
  }
}
