/*
 * Runs a search from the keyboard's editor action. When a key event comes with it, only
 * ACTION_DOWN searches, so one key press does not search twice; every call returns true to mark
 * the action handled.
 */
package com.dornemex.eas.eclite.ui.portal;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
  final ApplicationAllSearchActivity activity;

  SearchEditorActionListener(ApplicationAllSearchActivity applicationAllSearchActivity) {
    activity = applicationAllSearchActivity;
  }

  @Override
  public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
    if (keyEvent != null && keyEvent.getAction() != KeyEvent.ACTION_DOWN) return true;
    String obj = activity.searchEditText.getText()
            .toString();
    activity.searchApps(obj);
    return true;
  }
}
