package com.melvenix.android.util;

import android.view.ViewTreeObserver;
import android.widget.ScrollView;

/**
 * Fires on every layout pass, so while the keyboard stays up each pass posts another delayed
 * scroll.
 */
final class KeyboardScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {

  final ScrollView scrollView;

  KeyboardScrollListener(ScrollView view) {
    this.scrollView = view;
  }

  @Override
  public void onGlobalLayout() {
    // check the height of the main content to see if the keyboard is shown or not
    if (scrollView.getRootView().getHeight() - scrollView.getHeight() > 100) {
      // scroll all the way to the bottom
      scrollView.postDelayed(new ScrollToBottomTask(this), 100L);
    }
  }

}
