/*
 * Loads every category into the fragment's dataSource for the category list. onRun does the fetch
 * through ContactManager.loadAll. onSuccess and onError both only set the footer to TheEnd, so the
 * list never asks for a further page after one load, whether it worked or failed.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.util.ContactManager;

class AppCategoryLoadCallback extends TaskRunner.Callback {
	final AppCategoryFragment appCategoryFragment;

    AppCategoryLoadCallback(AppCategoryFragment appCategoryFragment) {
		this.appCategoryFragment = appCategoryFragment;
	}

	@Override
	public void onError(Object arg, AbsException exception){
        showEndOnError((String) arg, exception);
	}

    public void showEndOnError(String arg, AbsException ex) {
        this.appCategoryFragment.footerView.setState(LoadingFooter.FooterState.TheEnd);
    }

	@Override
	public void onRun(Object arg) throws AbsException {
        loadCategories((String) arg);
    }

    public void loadCategories(String arg) throws AbsException {
        ContactManager.getInstance();
        // The loaded rows land in the fragment's dataSource rather than being returned, so the
        // callbacks have nothing to hand over.
        ContactManager.loadAll(appCategoryFragment.mActivity, appCategoryFragment.dataSource);
    }

	@Override
	public void onSuccess(Object arg){
        showEnd((String) arg);
	}

    public void showEnd(String arg) {
        appCategoryFragment.footerView.setState(LoadingFooter.FooterState.TheEnd);
    }
}
