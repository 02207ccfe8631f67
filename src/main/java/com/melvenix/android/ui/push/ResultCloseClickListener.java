/*
 * Click handler that closes the FindBugsResultActivity it was built with, whatever view was
 * clicked.
 */
package com.melvenix.android.ui.push;

import android.view.View;

class ResultCloseClickListener implements View.OnClickListener {
  final FindBugsResultActivity activity;

  ResultCloseClickListener(FindBugsResultActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
