/*
 * Runs an app search and shows the empty view when it finds nothing. onRun clears dataSource, then
 * stores the count returned by ContactManager.loadSearchCount in resultCount. onSuccess and
 * onError both set the footer to TheEnd, which stops scroll paging, and show noDataView only when
 * resultCount is zero.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.util.ContactManager;

class AppCenterSearchCallback extends TaskRunner.Callback {
	final AppCenterFragment appCenterFragment;
    /**
     * Starts at 0 and is only set by a completed search, so a search that throws leaves the
     * previous count in place.
     */
    int resultCount = 0;

    AppCenterSearchCallback(AppCenterFragment appCenterFragment) {
		this.appCenterFragment = appCenterFragment;
	}

    @Override
    public void onError(Object arg, AbsException exception) {
        onSearchError((String) arg, exception);
    }

    public void onSearchError(String searchKey, AbsException exception) {
        this.appCenterFragment.footerView.setState(LoadingFooter.FooterState.TheEnd);
        this.appCenterFragment.noDataView.setVisibility(resultCount > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onRun(Object arg) throws AbsException {
        this.searchApps((String) arg);
    }

    public void searchApps(String searchKey) throws AbsException {
        if (this.appCenterFragment.dataSource != null) {
            // Old rows go first so search hits are not mixed with the category list already
            // loaded.
            this.appCenterFragment.dataSource.deleteAll();
        }
        ContactManager.getInstance();
        resultCount = ContactManager.loadSearchCount(this.appCenterFragment.mActivity, searchKey, this.appCenterFragment.dataSource);
    }

    @Override
    public void onSuccess(Object arg) {
        onSearchDone((String) arg);
    }

    public void onSearchDone(String searchKey) {
        this.appCenterFragment.footerView.setState(LoadingFooter.FooterState.TheEnd);
        this.appCenterFragment.noDataView.setVisibility(resultCount > 0 ? View.GONE : View.VISIBLE);
	}
}
