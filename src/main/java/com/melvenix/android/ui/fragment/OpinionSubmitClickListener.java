/*
 * Validates and sends the user's opinion. A blank input shows a short toast, and so does a missing
 * connection. Otherwise it shows a progress dialog and attaches a cancel listener that can abort
 * the request. It then builds a feedback form request whose text is the fragment's header followed
 * by the input, runs it on the primary engine, and keeps the returned code on the fragment for
 * that cancel listener.
 */
package com.melvenix.android.ui.fragment;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.melvenix.android.network.FormRequest;
import com.melvenix.android.network.NetworkHub;
import com.melvenix.android.h.attendance.AttendanceRequests;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.NetworkUtils;
import com.melvenix.android.util.ToastUtil;
import com.sysadex.enterprise.R;

class OpinionSubmitClickListener implements View.OnClickListener {
    final OpinionFragment fragment;

    OpinionSubmitClickListener(OpinionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Blankness is tested on the trimmed text, but the untrimmed text is what gets sent below.
        if (CommonUtils.isBlankOrNull(fragment.opinionInput.getText().toString().trim())) {
            ToastUtil.showToastWithDuration(fragment.getApplication(), "\u8bf7\u5f55\u5165\u610f\u89c1!", Toast.LENGTH_SHORT);
        } else if (!NetworkUtils.isConnected(fragment)) {
            ToastUtil.showToastWithDuration(fragment.getApplication(), fragment.getString(R.string.no_connection), Toast.LENGTH_SHORT);
        } else {
            fragment.mProgressDialog = new ProgressDialog(fragment);
            fragment.mProgressDialog.setTitle("\u4fe1\u606f\u63d0\u793a");
            fragment.mProgressDialog.setMessage("\u8bf7\u7a0d\u7b49,\u6b63\u5728\u63d0\u4ea4\u610f\u89c1......");
            fragment.mProgressDialog.show();
            // The cancel listener reads requestCode. That field is assigned only when execute
            // returns on the next lines, so a cancel before then sees the earlier value.
            fragment.mProgressDialog.setOnCancelListener(new OpinionCancelListener(this));
            // String.valueOf turns a null header into the text null instead of throwing.
            FormRequest request = AttendanceRequests.submitFeedback("Android", String.valueOf(fragment.buildFeedbackHeader()) + fragment.opinionInput.getText().toString(), "");
            fragment.requestCode = NetworkHub.getInstance().getPrimaryEngine().execute(request, fragment, new OpinionSubmitCallback(this));
        }
    }
}
