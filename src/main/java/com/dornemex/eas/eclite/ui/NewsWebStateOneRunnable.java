/*
 * Runnable that calls showPhotoChooser(1) on the activity; its sibling passes 2.
 */
package com.dornemex.eas.eclite.ui;

class NewsWebStateOneRunnable implements Runnable {
   final NewsWebViewActivity activity;

   NewsWebStateOneRunnable(NewsWebViewActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      this.activity.showPhotoChooser(1);
   }
}
