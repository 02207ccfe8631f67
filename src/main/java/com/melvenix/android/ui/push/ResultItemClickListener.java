/*
 * Item click handler for FindBugsResultActivity's list. Only while runningPkgs is null does it
 * show the package dialog for the allApps entry at the clicked position; otherwise a click does
 * nothing.
 */
package com.melvenix.android.ui.push;

import android.view.View;
import android.widget.AdapterView;

import com.dornemex.eas.eclite.ui.utils.PushUtils;

class ResultItemClickListener implements AdapterView.OnItemClickListener {
  final FindBugsResultActivity activity;

  ResultItemClickListener(FindBugsResultActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    if (activity.runningPkgs == null)
      PushUtils.showAppPackageDialog(activity, activity.allApps.get(position));
  }
}
