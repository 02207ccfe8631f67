/*
 * Run on the UI thread through runOnUiThread; forwards one poll tick to the list's callback.
 */
package com.melvenix.android.ui.view;

class PollTickRunnable implements Runnable {
   final AutoRefreshTask task;

   PollTickRunnable(AutoRefreshTask task) {
      this.task = task;
   }

   @Override
   public void run() {
      this.task.messageListView.notifyPollTick();
   }
}
