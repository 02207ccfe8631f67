/*
 * Background callback that has ContactManager sync when it is empty. Afterwards it sets the
 * fragment's loading footer to TheEnd whether the run succeeded or failed, so the footer leaves
 * its loading state either way.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.network.TaskRunner.Callback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.util.ContactManager;

class MyCompanyLoadTask extends Callback {
    final MyCompanyFragment outerFragment;

    MyCompanyLoadTask(MyCompanyFragment fragment) {
        super();
        this.outerFragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        String typedResult = (String) result;
        onFinished(typedResult);
    }

    @Override
    public void onError(Object result, AbsException e) {
        String typedResult = (String) result;
        handleError(typedResult, e);
    }

    public void handleError(String param, AbsException e) {
        outerFragment.loadingFooter.setState(LoadingFooter.FooterState.TheEnd);
    }

    @Override
    public void onRun(Object result) throws AbsException {
        String typedResult = (String) result;
        loadMyCompanies(typedResult);
    }

    public void onFinished(String param) {
        outerFragment.loadingFooter.setState(LoadingFooter.FooterState.TheEnd);
    }

    public void loadMyCompanies(String param)  throws AbsException {
        ContactManager cm = ContactManager.getInstance();
        cm.syncIfEmpty(outerFragment.mActivity);
    }
}
