/*
 * Handles two message kinds for the news web screen. What 2 carries missing-app info and shows an
 * install prompt; what 3 carries a share type that is forwarded to the activity. Other what values
 * are ignored.
 */
package com.dornemex.eas.eclite.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dornemex.eas.eclite.support.dialog.DialogUtils;

class NewsWebHandler extends Handler {
   final NewsWebViewActivity activity;

   NewsWebHandler(NewsWebViewActivity activity) {
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message message) {
      if(message.what == 2) {
         NewsWebViewActivity.MissingAppInfo info = (NewsWebViewActivity.MissingAppInfo)message.obj;
         // The app name is formatted into the prompt; the cancel button gets a null listener.
         DialogUtils.showButtonDialog(this.activity, "温馨提示", String.format("你尚未安装%s,是否下载安装?", info.appName), "取消", null, "确定", new InstallAppDialogListener(this, info));
      } else if(message.what == 3) {
         String shareType = (String)message.obj;
         // Null or empty share types are dropped without a call to the activity.
         if(!TextUtils.isEmpty(shareType)) {
            this.activity.sendShareType(shareType);
         }
      }

   }
}
