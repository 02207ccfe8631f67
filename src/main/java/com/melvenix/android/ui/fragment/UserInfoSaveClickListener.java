/*
 * Forwards a click on its view to UpdateUserInfoFragment.submitOrFinish; the clicked view itself
 * is not used.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

class UserInfoSaveClickListener implements View.OnClickListener {
    final UpdateUserInfoFragment fragment;

    UserInfoSaveClickListener(UpdateUserInfoFragment fragment) {
        this.fragment = fragment;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        fragment.submitOrFinish();
    }
}
