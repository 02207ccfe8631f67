/*
 * Updates the detail screen's button once ContactManager reports the add result. True switches it
 * to 打开 with the disable_fc3 colour and white background; false restores 添加 with the
 * primary_light_fc6 colour and the common background. These are the same two looks refreshAppInfo
 * sets, and the click listener relies on the button text to pick its action.
 */
package com.dornemex.eas.eclite.ui.portal;

import com.sysadex.enterprise.R;
import com.melvenix.android.util.ContactManager;

class AppToggleCallback implements ContactManager.ToggleListener {
  final AppDetailClickListener clickListener;

  AppToggleCallback(AppDetailClickListener appDetailClickListener) {
    clickListener = appDetailClickListener;
  }

  @Override
  public void onToggled(boolean toggled) {
    if (toggled) {
      clickListener.activity.actionButton.setText("打开");
      int disableColor = clickListener.activity.getResources().getColor(R.color.disable_fc3);
      clickListener.activity.actionButton.setTextColor(disableColor);
      clickListener.activity.actionButton.setBackgroundResource(R.drawable.selector_btn_common_white);
    } else {
      clickListener.activity.actionButton.setText("添加");
      int color = clickListener.activity.getResources().getColor(R.color.primary_light_fc6);
      clickListener.activity.actionButton.setTextColor(color);
      clickListener.activity.actionButton.setBackgroundResource(R.drawable.selector_btn_common);
    }
  }
}
