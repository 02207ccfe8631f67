/*
 * Receives the server reply to a favorite or unfavorite request from
 * TimelineActions.toggleFavorite, which picks both toast resources for the direction being
 * attempted. A network failure, or a body containing "result":false, only shows the failure toast.
 * Otherwise FavoriteToggleTask reads this object's fields, flips the Status flag, stores it and
 * notifies the callback.
 */
package com.melvenix.android.util;

import android.content.Context;

import com.melvenix.android.dao.CategoryDao;
import com.melvenix.android.domain.Status;
import com.melvenix.android.network.FormRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;

final class FavoriteNetworkCallback implements NetworkCallback<FormRequest> {
    final Context context;
    final int failToastRes;
    final Status message;
    final CategoryDao dao;
    final int successToastRes;
    final TimelineActions.FavoriteCallback callback;

    FavoriteNetworkCallback(Context ctxt, int resid_fail, Status message_status, CategoryDao dao_cate, int resid_ok,
                            TimelineActions.FavoriteCallback favorite_callback) {
        context = ctxt;
        failToastRes = resid_fail;
        message = message_status;
        dao = dao_cate;
        successToastRes = resid_ok;
        callback = favorite_callback;
    }

    @Override
    public void onSuccess(int seq, FormRequest result) {

        String str = result.jsonObject.toString();
        DebugLog.logWithTag("Favor", "commitFavoriteOrNot onSuccess == " + str);
        // This is a plain substring match on the serialized JSON. Any other body, including one
        // with no result key, counts as success.
        if (str != null && str.contains("\"result\":false")) {
            ToastUtils.showToastResource(context, failToastRes);
        } else {
            AsyncTaskUtils.executeTask(new FavoriteToggleTask(this), new Object[0]);
        }
    }

    @Override
    public void onFail(int seq, FormRequest req, AbsException ex) {
        DebugLog.logWithTag("Favor", "commitFavoriteOrNot onFail == " + ex.msg);
        ToastUtils.showToastResource(context, failToastRes);
    }
}
