/*
 * Click handler that closes the email screen by finishing the MyEmailActivity given to its
 * constructor.
 */
package com.sysadex.enterprise.ui.setting;

import android.view.View;

class MyEmailCloseListener implements View.OnClickListener {
    final MyEmailActivity myEmailActivity;

    MyEmailCloseListener(MyEmailActivity myEmailActivity) {
        this.myEmailActivity = myEmailActivity;
    }

    @Override public void onClick(View v) {
        myEmailActivity.finish();
    }
}
