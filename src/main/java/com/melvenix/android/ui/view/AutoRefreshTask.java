/*
 * Background poll loop for MessageListView: startPolling submits it to the primary task queue, and
 * run keeps looping while the view's polling flag is true. Each tick is handed to the UI thread
 * through PollTickRunnable. onFail and onSuccess do nothing, so the loop reports nothing back when
 * it ends.
 */
package com.melvenix.android.ui.view;

import android.content.Context;

import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.task.AsyncCallbackTask;

class AutoRefreshTask extends AsyncCallbackTask<Object> {
   final MessageListView messageListView;

   AutoRefreshTask(MessageListView messageListView, Object param) {
      super(param);
      this.messageListView = messageListView;
   }

   @Override
   public void onFail(int taskId, Object param, AbsException exception) {
   }

   @Override
   public void onSuccess(int taskId, Object param) {
   }

   // Every 30 seconds while polling, triggers a poll tick unless a load or refresh is in progress.
   @Override
   public void run(Object param, Context context) throws AbsException {
      while(this.messageListView.polling) {
         try {
            Thread.sleep(30000L);
         } catch (InterruptedException e) {
            e.printStackTrace();
         }

         // polling is checked again after the sleep, so a recycle call made during the sleep
         // suppresses this tick.
         if(this.messageListView.polling && !this.messageListView.isLoadingFooterShown() && !this.messageListView.isRefreshing()) {
            this.messageListView.mActivity.runOnUiThread(new PollTickRunnable(this));
         }
      }

   }
}
