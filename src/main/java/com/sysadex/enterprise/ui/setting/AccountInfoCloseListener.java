/*
 * Click handler that closes the account information screen by calling finish on the activity it
 * was created with.
 */
package com.sysadex.enterprise.ui.setting;

import android.view.View;

class AccountInfoCloseListener implements View.OnClickListener {
    final AccountInfoActivity accountInfoActivity;

    AccountInfoCloseListener(AccountInfoActivity accountInfoActivity) {
        this.accountInfoActivity = accountInfoActivity;
    }

    @Override public void onClick(View v) {
        accountInfoActivity.finish();
    }
}
