/*
 * Loads the saved login accounts in the background and shows them: run reads every stored login
 * from the DAO into the activity's list, and onSuccess refreshes the list's visibility and
 * attaches a new adapter built on that list.
 */
package com.melvenix.android.ui.activity;

import android.content.Context;

import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.task.AsyncCallbackTask;
import com.melvenix.android.ui.adapter.LoginPersonAdapter;

class LoginListCallback extends AsyncCallbackTask<Object> {
    final XauthLoginActivity activity;

    LoginListCallback(XauthLoginActivity activity, Object obj) {
        super(obj);
        this.activity = activity;
    }

    @Override
    public void onFail(int i, Object obj, AbsException exception) {
    }

    @Override
    public void onSuccess(int i, Object obj) {
        activity.updateLoginListVisibility();
        activity.loginPersonAdapter = new LoginPersonAdapter(activity, activity.loginUsers);
        activity.mListView.setAdapter(activity.loginPersonAdapter);
    }

    @Override
    public void run(Object obj, Context context) throws AbsException {
        activity.loginUsers = activity.loginUserDao.getAll();
    }
}
