/*
 * Receives the ContactManager result for the invite fragment: both outcomes first dismiss the
 * shared progress dialog, then success hands the WebLink to setShareLink and failure shows the
 * message as a toast.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.domain.WebLink;
import com.melvenix.android.util.ContactManager;
import com.melvenix.android.util.ProgressDialogHelper;
import com.melvenix.android.util.ToastUtil;

class ContactLoadListener implements ContactManager.ResultListener {
    final InviteLocalContactFragment outerFragment;

    ContactLoadListener(InviteLocalContactFragment fragment) {
        super();
        this.outerFragment = fragment;
    }


    @Override
    public void onResult(WebLink result) {
        ProgressDialogHelper.getInstance().dismiss();
        outerFragment.setShareLink(result);
    }


    @Override
    public void onFailure(String message) {
        ProgressDialogHelper.getInstance().dismiss();
        ToastUtil.showToast(outerFragment.mActivity, message);
    }
}
