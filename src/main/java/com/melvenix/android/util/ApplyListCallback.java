package com.melvenix.android.util;

import android.content.Context;
import android.content.Intent;

import com.melvenix.android.domain.Network2;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.ui.activity.WaitValidateActivity;

import java.util.List;

/**
 * After login: when the user is still waiting for a team to accept an application, that
 * application is shown so it can be resent or cancelled.
 */
final class ApplyListCallback implements NetworkCallback<JsonRequest> {
    final RegisterFlowUtil owner;
    final Context context;

    ApplyListCallback(RegisterFlowUtil owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onSuccess(int id, JsonRequest packet) {
        if (packet == null || packet.jsonArray == null) {
            return;
        }
        List<Network2> applying = Network2.getCompanyContacts(packet.jsonArray);
        if (applying != null && !applying.isEmpty()) {
            Intent intent = new Intent(context, WaitValidateActivity.class);
            intent.putExtra("choosedCompanyContact", applying.get(0));
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    public void onFail(int id, JsonRequest packet, AbsException exception) {
        DebugLog.logWithTag("RegisterFlowUtil", "applying teams =onFail= " + exception);
    }
}
