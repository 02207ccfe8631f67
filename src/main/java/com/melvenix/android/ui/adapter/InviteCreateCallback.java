/*
 * Handles the reply to the unverified-user request that addOrInvite sends in select mode. A
 * success with a non-empty extId and an addListener set reports the new contact and caches a
 * Person for it; any other success does nothing. A failure toasts the server's error text or a
 * fixed fallback message.
 */
package com.melvenix.android.ui.adapter;

import android.text.TextUtils;

import com.melvenix.android.domain.InvitableContact;
import com.dornemex.app.api.ExtIdResponse;
import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;
import com.dornemex.eas.eclite.ui.utils.StrUtils;
import com.dornemex.eas.eclite.ui.utils.ToastUtils;

/**
 * invite create callback.
 */
class InviteCreateCallback extends TaskCallback {
    final InviteContactAdapter adapter;
    final InvitableContact contact;

    InviteCreateCallback(InviteContactAdapter adapter, InvitableContact contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    public void handleResponse(ApiResponse response) {
        if (response.isSuccess()) {
            ExtIdResponse res = (ExtIdResponse) response;
            String extId = res.extId;
            // The cache write sits inside this check, so nothing is cached when addListener is
            // null or extId is empty.
            if (adapter.addListener != null && !TextUtils.isEmpty(extId)) {
                adapter.addListener.onContactCreated(contact, extId);
                Person p = new Person();
                p.id = extId;
                p.defaultPhone = contact.getNumberFixed();
                // A contact with no name is cached under its phone number, so an empty name with
                // number "555" caches the name "555".
                p.name = TextUtils.isEmpty(contact.getName()) ? p.defaultPhone
                        : contact.getName();
                PersonCacheItem.insertOrUpdate(p);
            }
        } else {
            String msg;
            if (!StrUtils.isEmptyOrNullString(response.getError())) {
                msg = response.getError();
            } else {
                msg = "请求失败";
            }
            ToastUtils.showShort(adapter.activity, msg);
        }
    }

    @Override
    public void onResult(Object result) {
        handleResponse((ApiResponse) result);
    }
}
