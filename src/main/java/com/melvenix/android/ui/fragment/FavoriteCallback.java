/*
 * Completes a request that toggles whether the viewed contact is a favourite. On success it flips
 * fragment.collected, closes the progress dialog, shows a toast for the new state and swaps the
 * favourite button's left icon to match. On failure it only closes the dialog and shows the
 * connection-timeout text, leaving collected unchanged.
 */
package com.melvenix.android.ui.fragment;

import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.melvenix.android.network.FormRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ToastUtil;
import com.sysadex.enterprise.R;

class FavoriteCallback implements NetworkCallback<FormRequest> {

    final ContactInformationFragment fragment;
    final ProgressDialog progressDialog;

    FavoriteCallback(ContactInformationFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(int requestId, FormRequest request) {
        // The flag is flipped before the toast and the icon are chosen, so both reflect the state
        // after the request: for example, false becomes true, which gives the "collected" toast
        // and the pressed collect icon.
        fragment.collected = !fragment.collected;
        progressDialog.dismiss();
        if (fragment.collected)
            ToastUtil.showToastWithDuration(fragment.getActivity(), "收藏成功", Toast.LENGTH_SHORT);
        else
            ToastUtil.showToastWithDuration(fragment.getActivity(), "取消收藏成功", Toast.LENGTH_SHORT);

        int drawableId = (fragment.collected == false ? R.drawable.user_btn_collect_normal : R.drawable.user_btn_collect_down);
        Drawable myFavoriteDrawable = fragment.getActivity().getResources().getDrawable(drawableId);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // to its minimum size first.
        myFavoriteDrawable.setBounds(0, 0, myFavoriteDrawable.getMinimumWidth(), myFavoriteDrawable.getMinimumHeight());
        fragment.favOperation.setCompoundDrawables(myFavoriteDrawable, null, null, null);

    }

    @Override
    public void onFail(int requestId, FormRequest request, AbsException error) {
        progressDialog.dismiss();
        ToastUtil.showToastMessage(fragment.getActivity(), fragment.getString(R.string.conn_timeout));
    }
}
