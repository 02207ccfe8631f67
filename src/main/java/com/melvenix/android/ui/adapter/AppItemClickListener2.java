/*
 * Handles a tap on an app row's action button. Status 2 opens the app, launching an installed
 * package directly when a package name is known and otherwise going through
 * AppCenterHelper.openApp. Any other status adds the app: type 5 first loads a person and saves in
 * AppOpenCallback, other types save at once. In both add cases an event records whether the add
 * came from search or from the list.
 */
package com.melvenix.android.ui.adapter;

import android.app.Activity;
import android.view.View;

import com.melvenix.android.util.AppCenterHelper;
import com.melvenix.android.util.ContactManager;
import com.melvenix.android.util.EventReporter;
import com.melvenix.android.util.StringUtils;
import com.dornemex.eas.eclite.model.AppInfo;
import com.dornemex.eas.eclite.ui.utils.PackageChecker;

class AppItemClickListener2 implements View.OnClickListener {

    final AppCenterAdapter adapter;
    final AppInfo appItem;

    AppItemClickListener2(AppCenterAdapter adapter, AppInfo appItem) {
        this.adapter = adapter;
        this.appItem = appItem;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens for a null item or one without an app id.
        if (appItem == null || StringUtils.isNotEmpty(appItem.getAppId()) == false)
            return;

        if (appItem.reqStatus == 2) {
            if (StringUtils.isNotEmpty(appItem.getPackageName())
                    && PackageChecker.getInstance(adapter.mContext).isAppInstalled(appItem.getPackageName())) {
                PackageChecker.getInstance(adapter.mContext).launchApp(appItem.getPackageName(), appItem.getAppType());
            } else {
                // The cast holds because the adapter's constructor only takes an Activity.
                AppCenterHelper.openApp((Activity) adapter.mContext, appItem);
            }
        } else {
            if (appItem.getAppType() == 5) {
                AppCenterHelper.openPersonWithCallback((Activity) adapter.mContext, appItem.getPid(),
                        2, new AppOpenCallback(this));
            } else {
                appItem.setDeleted(true);
                ContactManager.saveAppAsync(adapter.mContext, appItem, adapter.appDao);
            }
            // The event is reported right after the add starts, before the type 5 callback or the
            // async save has finished.
            if (adapter.searchMode) {
                EventReporter.reportEvent(adapter.mContext, "app_addby_search");
            } else {
                EventReporter.reportEvent(adapter.mContext, "app_addby_list");
            }
        }
    }
}
