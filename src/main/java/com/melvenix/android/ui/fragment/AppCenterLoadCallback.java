/*
 * Loads one page of apps for a category and keeps the empty view in step with the result. onRun
 * stores the count from ContactManager.loadContactsByTag in appCenterFragment.totalCount, and
 * onSuccess and onError then read it to decide whether noDataView shows. currentPage and
 * dataSource are read from the fragment, so the page must be set there before the load starts.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.domain.AppCategory;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.util.ContactManager;

class AppCenterLoadCallback extends TaskRunner.Callback {
	final AppCenterFragment appCenterFragment;

    AppCenterLoadCallback(AppCenterFragment appCenterFragment) {
		this.appCenterFragment = appCenterFragment;
	}

    @Override
    public void onError(Object arg, AbsException exception) {
        onLoadError((AppCategory) arg, exception);
	}

    public void onLoadError(AppCategory appCategory, AbsException exception) {
        this.appCenterFragment.footerView.setState(LoadingFooter.FooterState.TheEnd);
        // If the load threw, totalCount still holds the earlier value, so the empty view reflects
        // the last good load; with totalCount 0 it becomes visible.
        this.appCenterFragment.noDataView.setVisibility(this.appCenterFragment.totalCount > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onRun(Object arg) throws AbsException {
        this.loadApps((AppCategory) arg);
    }

    public void loadApps(AppCategory appCategory) throws AbsException {
        ContactManager.getInstance();
        this.appCenterFragment.totalCount = ContactManager.loadContactsByTag(appCenterFragment.mActivity,
                appCategory,
                this.appCenterFragment.currentPage,
                this.appCenterFragment.dataSource);
    }

    @Override
    public void onSuccess(Object appCategory) {
        this.updateEmptyView((AppCategory) appCategory);
	}

    public void updateEmptyView(AppCategory appCategory) {
        this.appCenterFragment.noDataView.setVisibility(this.appCenterFragment.totalCount > 0 ? View.GONE : View.VISIBLE);
    }
}
