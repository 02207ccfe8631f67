/*
 * Dismisses the soft keyboard on any touch of the given scroll view.
 */
package com.melvenix.android.util;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

final class HideKeyboardTouchListener implements View.OnTouchListener {

  final ScrollView scrollView;

  HideKeyboardTouchListener(ScrollView view) {
    this.scrollView = view;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    AppUtils.hideKeyboard(scrollView.getContext());
    // Returning false leaves the touch unconsumed, so normal scrolling still happens.
    return false;
  }
}
