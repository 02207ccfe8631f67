/*
 * Shows the get-invited screen from its layout, with a title bar set up by the base class.
 */
package com.melvenix.android.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.melvenix.android.ui.SwipeBackActivity;
import com.sysadex.enterprise.R;

public class GetInvitedActivity extends SwipeBackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_get_invited);
        initTitleBar(this);
    }

    @Override
    protected void setupTitleBar() {
        // Sets the invite title and hides the title bar's right button.
        super.setupTitleBar();
        titleBar.setTopTitle(R.string.get_invited_title);
        titleBar.setRightBtnStatus(View.INVISIBLE);
    }
}
