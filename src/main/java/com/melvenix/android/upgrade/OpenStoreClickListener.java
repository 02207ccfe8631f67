/*
 * Dialog button handler that opens a store page in a viewing activity. It uses the comment URL
 * saved in AppSettings, or a fixed Google Play web page when none is stored.
 */
package com.melvenix.android.upgrade;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.util.StringUtils;

final class OpenStoreClickListener implements DialogInterface.OnClickListener {
  final Context context;

  OpenStoreClickListener(Context context) {
    this.context = context;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Any failure here, such as no activity able to view the URI, is swallowed silently.
    try {
      String commentUrl = AppSettings.getCommentUrl();

      if (StringUtils.isNotEmpty(commentUrl) == false) {
        commentUrl = "https://play.google.com/store/apps/details?id=com.melvenix.client";
      }

      final Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(commentUrl));
      this.context.startActivity(browserIntent);
    } catch (Exception ex) {

    }
  }

}
