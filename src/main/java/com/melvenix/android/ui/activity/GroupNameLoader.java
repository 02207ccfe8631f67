/*
 * Fills the dialog screen's prompt with the person who started a shared-file playback. onRun
 * fetches that person's details by id from the person cache, then onSuccess builds the question
 * text from the name, inserting the current call group's name when there is one. Errors are
 * ignored, leaving the existing text.
 */
package com.melvenix.android.ui.activity;

import android.text.TextUtils;

import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.ui.agvoice.AgoraCallManager;
import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.model.ChatGroup;

class GroupNameLoader extends com.melvenix.android.network.TaskRunner.Callback<Object> {
    final DialogActivity activity;
    final String personId;
    com.dornemex.eas.eclite.model.Person personDetail;

    GroupNameLoader(DialogActivity activity, String personId) {
        super();
        this.activity = activity;
        this.personId = personId;
    }

    @Override
    public void onSuccess(Object obj) {
        // A lookup that found nothing leaves the prompt unchanged.
        if (personDetail == null)
            return;
        if (personDetail.name != null) {
            ChatGroup group = AgoraCallManager.getInstance().getCurrentGroup();
            String s = (new StringBuilder()).append(personDetail.name).append("发起了共享文件播放，是否确定加入？").toString();
            if (group != null) {
                String groupName = group.getGroupName();
                // An empty group name falls back to the shorter message without the group.
                if (!TextUtils.isEmpty(groupName))
                    s = (new StringBuilder()).append(personDetail.name).append("在“").append(groupName).append("”发起了共享文件播放，是否确定加入？").toString();
            }
            activity.messageText.setText(s);
        }
    }

    @Override
    public void onError(Object obj, AbsException e) {
    }

    @Override
    public void onRun(Object obj) throws AbsException {
        personDetail = PersonCacheItem.getPersonDetail(personId);
    }
}
