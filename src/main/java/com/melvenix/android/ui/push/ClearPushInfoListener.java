/*
 * Dialog button handler that hides the activity's team push info view, then empties the stored
 * "team_push_info" string set by clearing the set it returns and storing null under the same key.
 */
package com.melvenix.android.ui.push;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.dornemex.config.prefs.ShellPreferences;

class ClearPushInfoListener implements BaseDialog.ButtonClickListener {
  final FindBugsActivity activity;

  ClearPushInfoListener(FindBugsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onButtonClick(View v) {

    activity.teamPushInfoView.setVisibility(View.GONE);
    ShellPreferences.getInstance().getStringSet2("team_push_info")
        .clear();
    ShellPreferences.getInstance().putStringSet2("team_push_info",
        null);
  }
}
