/*
 * Runnable that calls showPhotoChooser(2) on the activity; its sibling passes 1.
 */
package com.dornemex.eas.eclite.ui;

class NewsWebStateTwoRunnable implements Runnable {
   final NewsWebViewActivity activity;

   NewsWebStateTwoRunnable(NewsWebViewActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      this.activity.showPhotoChooser(2);
   }
}
