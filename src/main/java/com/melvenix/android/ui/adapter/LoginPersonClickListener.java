/*
 * Forwards a footer-image tap to the adapter's host activity, asking XauthLoginActivity to remove
 * the login user at the captured list position.
 */
package com.melvenix.android.ui.adapter;

import android.view.View;

import com.melvenix.android.ui.activity.XauthLoginActivity;

class LoginPersonClickListener  implements View.OnClickListener{

    final LoginPersonAdapter adapter;
    final int position;

    LoginPersonClickListener(LoginPersonAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ((XauthLoginActivity)adapter.activity).removeLoginUser(position);
    }
}
