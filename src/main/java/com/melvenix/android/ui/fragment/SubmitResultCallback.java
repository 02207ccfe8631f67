/*
 * Handles the reply to the add-colleagues submit. On success it returns the selected people to the
 * calling activity with RESULT_OK and closes it; otherwise it shows the server error or a fixed
 * fallback message.
 */
package com.melvenix.android.ui.fragment;

import android.content.Intent;

import com.melvenix.android.util.ToastUtil;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

import java.io.Serializable;

class SubmitResultCallback extends TaskCallback {
    final InviteLocalContactFragment outerFragment;

    SubmitResultCallback(InviteLocalContactFragment fragment) {
        super();
        this.outerFragment = fragment;
    }

    public void handleResponse(ApiResponse response) {
        if (response.isSuccess()) {
            Intent intent = new Intent();
            // The selection travels under "intent_selected_from" along with Finish set to true;
            // the cast needs a Serializable list class at runtime.
            intent.putExtra(
                    "intent_selected_from",
                    (Serializable) outerFragment.selectedPeople);

            intent.putExtra("Finish", true);

            outerFragment.getActivity().setResult(outerFragment.getActivity().RESULT_OK, intent);
            outerFragment.getActivity().finish();
        } else {
            // A null or empty error string falls back to the built-in failure text.
            String message = StrUtils
                    .isEmptyOrNullString(response.getError()) ? "添加同事失败"
                    : response.getError();
            ToastUtil.showToast(outerFragment.getActivity(), message);
        }
    }

    @Override
    public void onResult(Object response) {
        handleResponse((ApiResponse) response);
    }

}
