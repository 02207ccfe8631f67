/*
 * Runs a background task that compresses the activity's chosen file and hands the compressed
 * file's Uri to whichever value callback is pending. onRun compresses and stores the output path
 * in filePath, and onSuccess later reads it, so filePath is state shared between the two phases.
 * On error, each pending callback receives null. Every callback is set to null after it receives a
 * value, so it is answered once.
 */
package com.dornemex.eas.eclite.ui;

import android.net.Uri;

import com.melvenix.android.image.ImageCompressor;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;

import java.io.File;

class FileChooserCallback extends TaskRunner.Callback {
   final NewsWebViewActivity activity;
   /**
    * Written by downloadToCache during onRun and read by deliverFileUri in onSuccess; it stays
    * null until compression has run.
    */
   private String filePath;

   FileChooserCallback(NewsWebViewActivity activity) {
      this.activity = activity;
   }

   public void deliverFileUri(String result) {
      // Precondition: onRun has set filePath, since new File(null) throws NullPointerException.
      File file = new File(this.filePath);
      // The single-Uri callback takes priority; the array form is answered only when the single
      // one is null.
      if(this.activity.fileCallback != null) {
         this.activity.fileCallback.onReceiveValue(Uri.fromFile(file));
         this.activity.fileCallback = null;
      } else if(this.activity.fileCallbackArray != null) {
         this.activity.fileCallbackArray.onReceiveValue(new Uri[]{Uri.fromFile(file)});
         this.activity.fileCallbackArray = null;
      }

   }

   public void downloadToCache(String param) throws AbsException {
      // Compresses activity.file at quality 80, and the returned output path, not the input, is
      // what gets delivered.
      this.filePath = ImageCompressor.compressImage(false, this.activity.file.getAbsolutePath(), false, 80);
   }

   @Override
   public void onError(Object param, AbsException exception) {
      this.resetUploadCallbacks((String)param, exception);
   }

   @Override
   public void onRun(Object param) throws AbsException {
      this.downloadToCache((String)param);
   }

   @Override
   public void onSuccess(Object result) {
      this.deliverFileUri((String)result);
   }

   /**
    * Unlike the success path, both callbacks are answered here if present, each with null.
    */
   public void resetUploadCallbacks(String param, AbsException exception) {
      if(this.activity.fileCallback != null) {
         this.activity.fileCallback.onReceiveValue(null);
         this.activity.fileCallback = null;
      }

      if(this.activity.fileCallbackArray != null) {
         this.activity.fileCallbackArray.onReceiveValue(null);
         this.activity.fileCallbackArray = null;
      }

   }
}
