/*
 * Delayed task posted by KeyboardScrollListener that scrolls the listener's scroll view to its
 * bottom when run.
 */
package com.melvenix.android.util;

import android.view.View;

class ScrollToBottomTask implements Runnable{
  
  final KeyboardScrollListener parent;

  ScrollToBottomTask(KeyboardScrollListener listener){
    this.parent = listener;
  }

  @Override
  public void run() {
    parent.scrollView.fullScroll(View.FOCUS_DOWN);
  }

}
