/*
 * Handles the reply to TimelineActions.deleteStatus. It closes the loading dialog, logs the
 * result, and routes the outcome back into TimelineActions.notifyDeleted or notifyDeleteFailed,
 * which choose between the listener and the dao and show the toast. It keeps no state beyond the
 * four values passed to the constructor.
 */
package com.melvenix.android.util;

import android.content.Context;

import com.melvenix.android.dao.CategoryDao;
import com.melvenix.android.domain.Status;
import com.melvenix.android.exception.ExceptionCodeMessage;
import com.melvenix.android.exception.ExceptionUtil;
import com.melvenix.android.network.FormRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;

import org.json.JSONObject;

final class DeleteStatusNetworkCallback implements NetworkCallback<FormRequest> {
    final Context context;
    final Status message;
    final TimelineActions.DeleteCallback listener;
    final CategoryDao dao;
    DeleteStatusNetworkCallback(Context ctxt, Status message_status, TimelineActions.DeleteCallback delete_cbk, CategoryDao dao_cate) {
        context = ctxt;
        message = message_status;
        listener = delete_cbk;
        dao = dao_cate;
    }

    @Override
    public void onSuccess(int seq, FormRequest result) {
        JSONObject respObj = result.jsonObject;
        ProgressDialogHelper.getInstance().dismissLoading();
        DebugLog.logWithTag("Favor", "commitFavoriteOrNot onSuccess == " + respObj.toString());
        TimelineActions.notifyDeleted(context, message, listener, dao);
    }

    @Override
    public void onFail(int seq, FormRequest req, AbsException ex) {
        ProgressDialogHelper.getInstance().dismissLoading();
        DebugLog.logWithTag("Favor", "deleteStatus onFail == " + ex.msg);

        // A failure that carries CODE_400_01 is handled as a completed delete, so the listener
        // gets onDeleted or the dao drops the status. Every other error goes to notifyDeleteFailed
        // and leaves local data unchanged.
        if (ExceptionUtil.getWeiboExceptionCode(ex) == ExceptionCodeMessage.CODE_400_01) {
            TimelineActions.notifyDeleted(context, message, listener, dao);
        } else {
            TimelineActions.notifyDeleteFailed(context, message, listener);
        }
    }
}
