package com.melvenix.android.util;

import android.content.Context;

import com.melvenix.android.domain.GroupInfo;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;

import java.util.ArrayList;

/**
 * Parses the teams the user was invited to and hands them to the list callback; no callback means
 * the list is only requested.
 */
final class InvitedListCallback implements NetworkCallback<JsonRequest> {
    final RegisterFlowUtil owner;
    final RegisterFlowUtil.ListCallback listCallback;
    final Context context;

    InvitedListCallback(RegisterFlowUtil owner, RegisterFlowUtil.ListCallback listCallback, Context context) {
        this.owner = owner;
        this.listCallback = listCallback;
        this.context = context;
    }

    @Override
    public void onSuccess(int id, JsonRequest packet) {
        if (listCallback == null) {
            return;
        }
        ArrayList<GroupInfo> teams = null;
        if (packet != null && packet.jsonArray != null) {
            try {
                teams = GroupInfo.getGroupInfoList(packet.jsonArray.toString());
            } catch (WeiboException e) {
                DebugLog.logWithTag("RegisterFlowUtil", "invited teams == " + e.getMessage());
            }
        }
        if (teams == null || teams.isEmpty()) {
            listCallback.onEmpty();
        } else {
            listCallback.onLoaded(teams);
        }
    }

    @Override
    public void onFail(int id, JsonRequest packet, AbsException exception) {
        DebugLog.logWithTag("RegisterFlowUtil", "invited teams =onFail= " + exception);
        if (listCallback != null) {
            listCallback.onEmpty();
        }
    }
}
