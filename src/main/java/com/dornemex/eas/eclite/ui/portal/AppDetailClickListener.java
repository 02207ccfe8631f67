/*
 * Handles the detail screen's button, branching on its current text rather than on any stored
 * flag. With 打开 it launches the app by package through PackageChecker when a package name is set
 * and installed; otherwise it hands the app to AppCenterHelper.openApp. With any other text it
 * adds the app through ContactManager, passing an AppCenterDao only when a category was given, and
 * AppToggleCallback then updates the button.
 */
package com.dornemex.eas.eclite.ui.portal;

import android.view.View;

import com.melvenix.android.dao.AppCenterDao;
import com.melvenix.android.util.AppCenterHelper;
import com.melvenix.android.util.ContactManager;
import com.melvenix.android.util.StringUtils;
import com.dornemex.eas.eclite.ui.utils.PackageChecker;

class AppDetailClickListener implements View.OnClickListener {
  final AppDetailActivity activity;

  AppDetailClickListener(AppDetailActivity appDetailActivity) {
    activity = appDetailActivity;
  }

  @Override
  public void onClick(View view) {
    if (activity.actionButton.getText().toString().equals("打开")) {
      if (!StringUtils.isNotEmpty(activity.app.getPackageName()) || !PackageChecker.getInstance(activity).isInstalled(activity.app.getPackageName())) {
        AppCenterHelper.openApp(activity, activity.app);
      } else {
        PackageChecker.getInstance(activity).launchApp(activity.app.getPackageName(), activity.app.getAppType());
      }
    } else if (activity.app != null && StringUtils.isNotEmpty(String.valueOf(activity.app.getAppId()))) {
      activity.app.setDeleted(true);
      AppCenterDao appCenterDao = activity.category != null ? new AppCenterDao(activity, activity.category) : null;
      ContactManager.getInstance();
      ContactManager.addApp(activity, activity.app, appCenterDao, new AppToggleCallback(this));
    }
  }
}
