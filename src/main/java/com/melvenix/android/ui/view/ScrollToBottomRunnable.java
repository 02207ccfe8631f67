/*
 * Posted 100 ms after a data change by refreshList; selecting Integer.MAX_VALUE, past any row,
 * moves to the list's end.
 */
package com.melvenix.android.ui.view;

class ScrollToBottomRunnable implements Runnable {
   final MessageListView messageListView;

   ScrollToBottomRunnable(MessageListView messageListView) {
      this.messageListView = messageListView;
   }

   @Override
   public void run() {
      this.messageListView.listView.setSelection(Integer.MAX_VALUE);
   }
}
