/*
 * Click handler that closes the FindBugsActivity it was built with, whatever view was clicked.
 */
package com.melvenix.android.ui.push;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
  final FindBugsActivity activity;

  FinishOnClickListener(FindBugsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
