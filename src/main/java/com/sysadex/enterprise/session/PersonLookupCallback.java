/*
 * Handles the reply to a background person-detail lookup. On success with a person it optionally
 * opens a chat with that person, then broadcasts that recent contacts changed; a missing person
 * shows a user-not-found toast. A failed request returns without any message. onResult casts its
 * argument to ApiResponse, and the success path casts it further to PersonDetailResponse.
 */
package com.sysadex.enterprise.session;

import android.app.Activity;
import android.content.Intent;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.openaccess.PersonDetailResponse;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.ChatActivity;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

final class PersonLookupCallback extends TaskCallback {
    final boolean openChatAfter;
    final Activity  activity;
    PersonLookupCallback(boolean openChat, Activity activity) {
        super();
        this.openChatAfter = openChat;
        this.activity = activity;
    }

    public void onPersonLoaded(ApiResponse response) {
        if (response.isSuccessful() == false) {
            return;
        }
        Person person = ((PersonDetailResponse)response).getPersonDetail();
        if (person != null) {
            if (this.openChatAfter) {
                Intent intent = new Intent();
                // Unlike the contact lookup, the chat id comes from the returned person, not from
                // the requested id.
                intent.putExtra("userId", person.id);
                intent.putExtra("header", person);
                intent.putExtra("title", person.name);
                intent.putExtra("hasOpened", person.hasOpened());
                intent.putExtra("defaultPhone", person.defaultPhone);
                intent.setClass(this.activity, ChatActivity.class);
                this.activity.startActivity(intent);
                this.activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
            this.activity.sendBroadcast(new Intent("com.dornemex.xt.recent_contacts"));
        }
        else {
            ToastUtils.showShortToastAppContext("用户不存在");
        }
    }

    @Override
    public void onResult(Object obj) {
        this.onPersonLoaded(((ApiResponse)obj));
    }
}
