/*
 * Handles the reply to a background contact lookup. If the hosting activity is still open and the
 * request succeeded, it takes the first returned contact and converts it to a Person carrying the
 * requested id. It then caches that person, optionally opens a chat with it and broadcasts that
 * recent contacts changed. A failed request shows a server-error toast, while an absent or empty
 * list, or a null first entry, shows a user-not-found toast. onResult is the entry point, and its
 * argument must be an ExtPersonListResponse.
 */
package com.sysadex.enterprise.session;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.melvenix.android.util.AppUtils;
import com.melvenix.android.util.StringUtils;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.model.ContactPerson;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.openaccess.ExtPersonListResponse;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.ChatActivity;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

final class ContactLookupCallback  extends TaskCallback {
    final boolean openChatAfter;
    final Activity  activity;
    final String contactId;
    ContactLookupCallback(Activity activity, String contact, boolean openChat) {
        super();
        this.activity = activity;
        this.contactId = contact;
        this.openChatAfter = openChat;
    }

    public void onContactLoaded(ApiResponse response) {
        // When the activity is finishing, no toast, cache write or chat start happens at all.
        if(AppUtils.isActivityFinishing(this.activity)) {
            return;
        }
        if(!response.isSuccessful()) {
            ToastUtils.showToastWithDuration(this.activity, this.activity.getResources().getString(R.string.request_server_error), Toast.LENGTH_LONG);
            return;
        }
        ExtPersonListResponse listResponse = (ExtPersonListResponse)response;
        if(listResponse.extPersons != null) {
            if(listResponse.extPersons.isEmpty()) {
                ToastUtils.showShortToastAppContext("用户不存在");
                return;
            }
            // Only the first contact is used; any further entries in the list are ignored.
            ContactPerson contact = listResponse.extPersons.get(0);
            if(contact == null) {
                ToastUtils.showShortToastAppContext("用户不存在");
                return;
            }

            String wbUserId = contact.wbUserId;
            // The template supplies the requested id to parserToPerson, so the chat and the cache
            // use the id the caller asked for.
            Person template = new Person();
            template.id = this.contactId;
            Person person = contact.parserToPerson(template);
            // An empty wbUserId in the reply leaves whatever value parserToPerson set.
            if(StringUtils.isNotEmpty(wbUserId)) {
                person.wbUserId = wbUserId;
            }
            PersonCacheItem.insertOrUpdate(person);
            if(this.openChatAfter) {
                Intent intent = new Intent();
                intent.putExtra("userId", this.contactId);
                intent.putExtra("header", person);
                intent.putExtra("title", person.name);
                intent.putExtra("hasOpened", person.hasOpened());
                intent.putExtra("defaultPhone", person.defaultPhone);
                intent.setClass(this.activity, ChatActivity.class);
                this.activity.startActivity(intent);
                this.activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
            // The broadcast is sent whether or not a chat was opened.
            this.activity.sendBroadcast(new Intent("com.dornemex.xt.recent_contacts"));
            return;
        }
        ToastUtils.showShortToastAppContext("用户不存在");
    }

    @Override
    public void onResult(Object obj) {
        this.onContactLoaded(((ApiResponse)obj));
    }
}
