/*
 * Turns scrolling to the top of the message list into a load-more request. onScroll records
 * whether position 0 is visible, and onScrollStateChanged calls notifyLoadMore once that flag is
 * set, unless the footer bar or the refresh indicator shows a load in progress.
 */
package com.melvenix.android.ui.view;

import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {
   final MessageListView messageListView;
   boolean reachedTop;

   LoadMoreScrollListener(MessageListView messageListView) {
      this.messageListView = messageListView;
      this.reachedTop = false;
   }

   @Override
   public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
      if(firstVisibleItem == 0 && totalItemCount >= visibleItemCount) {
         this.reachedTop = true;
      } else {
         this.reachedTop = false;
      }

   }

   @Override
   public void onScrollStateChanged(AbsListView view, int scrollState) {
      // Loading waits until scrolling ends.
      if(this.reachedTop && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !this.messageListView.isLoadingFooterShown() && !this.messageListView.isRefreshing()) {
         this.messageListView.notifyLoadMore();
      }

   }
}
