/*
 * Runs on the handler's thread and turns two message codes into UI changes. Code 17 opens a
 * progress dialog whose text is the message object. Code 18 closes that dialog and clears the
 * field. Other codes are ignored. RebuildIndexClickListener posts 17 and IndexRebuildThread posts
 * 18, both through fragment.mHandler.
 */
package com.melvenix.android.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dornemex.eas.eclite.support.dialog.DialogUtils;

class FeatureSettingHandler extends Handler {

    final FeatureSettingFragment fragment;


    FeatureSettingHandler(FeatureSettingFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            // index rebuild started: show progress
            case 17: {
                // String.valueOf turns a null obj into "null", so the dialog still gets text.
                final String progress = String.valueOf(msg.obj);
                fragment.mProgressDialog = DialogUtils.createProgressDialog(fragment, progress);
                fragment.mProgressDialog.show();
            }
            break;

            // index rebuild finished
            case 18: {
                final String resolution = String.valueOf(msg.obj);
                if (fragment.mProgressDialog != null) {
                    fragment.mProgressDialog.dismiss();
                    fragment.mProgressDialog = null;
                }
                // Only the resolution "update", in any letter case, shows the toast and refreshes
                // the last-update label. Any other value only closes the dialog.
                if ("update".equalsIgnoreCase(resolution)) {
                    Toast.makeText(fragment, "更新人员索引成功", Toast.LENGTH_SHORT)
                            .show();
                    fragment.updateIndexTimeView
                            .setText(fragment.getLastUpdateText());
                }
            }
            break;
        }
    }
}
