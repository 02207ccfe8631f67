/*
 * Posted by scheduleDelayedRefresh to end a load: it stops the pull indicator and detaches the
 * footer bar, then either keeps the reading position or only redraws the rows.
 */
package com.melvenix.android.ui.view;

class RefreshDoneRunnable implements Runnable {
   final MessageListView messageListView;
   final boolean scrollToBottom;

   RefreshDoneRunnable(MessageListView messageListView, boolean scrollToBottom) {
      this.messageListView = messageListView;
      this.scrollToBottom = scrollToBottom;
   }

   @Override
   public void run() {
      this.messageListView.refreshLayout.setRefreshComplete();
      this.messageListView.loadingFooter.removeAllViews();
      if(this.scrollToBottom) {
         this.messageListView.restoreScrollPosition();
      } else {
         this.messageListView.messageAdapter.notifyDataSetChanged();
      }

   }
}
