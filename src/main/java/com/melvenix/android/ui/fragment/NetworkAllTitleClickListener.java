/*
 * Title click listener for NetworkAllFragment; each click writes a debug log line under the
 * "dialog" tag and changes no other state.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.util.DebugLog;

class NetworkAllTitleClickListener implements View.OnClickListener {
    final NetworkAllFragment outerFragment;

    NetworkAllTitleClickListener(NetworkAllFragment fragment) {
        super();
        this.outerFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DebugLog.logWithTag("dialog", "titleBar onClick 设置enable");
    }

}
