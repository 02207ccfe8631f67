package com.dornemex.eas.eclite.ui.portal;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Clearing the search text clears the last results and hides the empty view; searching is left to
 * the search button and the keyboard's action.
 */
class SearchTextWatcher implements TextWatcher {
  final ApplicationAllSearchActivity activity;

  SearchTextWatcher(ApplicationAllSearchActivity applicationAllSearchActivity) {
    activity = applicationAllSearchActivity;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void afterTextChanged(Editable s) {
    if (s.toString().trim().length() == 0) {
      activity.apps.clear();
      if (activity.appAdapter != null) {
        activity.appAdapter.notifyDataSetChanged();
      }
      activity.resultListView.setVisibility(View.VISIBLE);
      activity.emptyView.setVisibility(View.GONE);
    }
  }
}
