/*
 * Reacts to the three outcomes of an update check for AboutFragment. Each outcome first dismisses
 * the fragment's progress dialog if it is still showing, then reports the result. An error shows a
 * connection-timeout toast, no update hides newsLevelView and shows a toast, and a found version
 * shows newsLevelView and then the update dialog.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;
import android.widget.Toast;

import com.melvenix.android.domain.VersionInfo;
import com.melvenix.android.upgrade.UpdateManager;
import com.melvenix.android.util.ToastUtil;
import com.sysadex.enterprise.R;

class AboutUpdateListener implements UpdateManager.UpdateListener {
    final AboutFragment fragment;

    AboutUpdateListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckError() {
        if ((this.fragment.mProgressDialog != null) && (this.fragment.mProgressDialog.isShowing())) {
            this.fragment.mProgressDialog.dismiss();
        }
        ToastUtil.showToastWithDuration(this.fragment, this.fragment.getString(R.string.conn_timeout), Toast.LENGTH_SHORT);
    }

    @Override
    public void onNoUpdate() {
        if ((this.fragment.mProgressDialog != null) && (this.fragment.mProgressDialog.isShowing())) {
            this.fragment.mProgressDialog.dismiss();
        }
        this.fragment.newsLevelView.setVisibility(View.GONE);
        ToastUtil.showToast(this.fragment, "当前已是最新版本");

    }

    @Override
    public void onUpdateFound(VersionInfo verInfo) {
        if ((this.fragment.mProgressDialog != null) && (this.fragment.mProgressDialog.isShowing())) {
            this.fragment.mProgressDialog.dismiss();
        }
        // Set before showUpdateDialog is called, so the flag is already true when that method
        // runs.
        this.fragment.updateOnlyWifi = true;
        this.fragment.newsLevelView.setVisibility(View.VISIBLE);
        this.fragment.showUpdateDialog(verInfo);
    }
}
