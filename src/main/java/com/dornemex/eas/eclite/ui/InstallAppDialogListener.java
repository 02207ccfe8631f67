/*
 * Opens the download URL of an app that is not installed when the user confirms the install prompt
 * shown by NewsWebHandler.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.dornemex.eas.eclite.ui.utils.ToastUtils2;

class InstallAppDialogListener implements BaseDialog.ButtonClickListener {
   final NewsWebHandler handler;
   /**
    * Carries the app name and URL taken from the message that triggered the dialog.
    */
   final NewsWebViewActivity.MissingAppInfo info;

   InstallAppDialogListener(NewsWebHandler handler, NewsWebViewActivity.MissingAppInfo info) {
      this.handler = handler;
      this.info = info;
   }

   @Override
   public void onButtonClick(View view) {
      ToastUtils2.openDownloadUrl(this.handler.activity, this.info.url);
   }
}
