/*
 * Runs a search when the search button is tapped, passing the trimmed field text to searchApps,
 * which skips empty input.
 */
package com.dornemex.eas.eclite.ui.portal;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
  final ApplicationAllSearchActivity activity;

  SearchClickListener(ApplicationAllSearchActivity applicationAllSearchActivity) {
    activity = applicationAllSearchActivity;
  }

  @Override
  public void onClick(View view) {
    String trim = activity.searchEditText.getText()
            .toString().trim();
    activity.searchApps(trim);
  }
}
