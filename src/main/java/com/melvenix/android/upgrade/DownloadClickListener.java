/*
 * Download button for the update dialog. It dismisses the dialog first. If external storage is
 * mounted and the version has a non-blank file URL, it starts UpdateBarService with that URL as
 * address and the app-name string id as titleId.
 */
package com.melvenix.android.upgrade;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.melvenix.android.domain.VersionInfo;
import com.melvenix.android.service.UpdateBarService;
import com.melvenix.lib.R;

final class DownloadClickListener implements DialogInterface.OnClickListener {
  final VersionInfo updateInfo;
  final Context context;

  DownloadClickListener(VersionInfo updateInfo, Context context) {
    this.updateInfo = updateInfo;
    this.context = context;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    String updateFileUrl = this.updateInfo.lastestVersionFileUrl;
    dialog.dismiss();
    // checkSdCardReady shows its own toast when storage is missing, so nothing more is done here.
    boolean isSdCardReady = UpdateManager.checkSdCardReady(this.context);
    if (isSdCardReady) {
      if (updateFileUrl == null || updateFileUrl.trim().equals("")) {
      } else {
        // A null or blank URL starts nothing. Any failure to start the service is printed and
        // swallowed.
        try {
          Intent appIntent = new Intent(this.context, UpdateBarService.class);
          appIntent.putExtra("titleId", R.string.app_name);
          appIntent.putExtra("address", updateFileUrl);
          this.context.startService(appIntent);
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }
    }
  }
}
