/*
 * Given a push message, loads the latest group info on a background task through
 * VoiceGroupRequest, which caches the group and calls back into showVoiceDialog. showVoiceDialog
 * builds a dialog announcing the group's voice meeting and posts it to the main thread for
 * display, unless this client is already in that same group's channel. The dialog's first button
 * does nothing and its third opens the group chat.
 */
package com.melvenix.android.ui.agvoice;

import android.content.Context;
import android.text.TextUtils;

import com.melvenix.android.dailog.CommonDialogBuilder;
import com.melvenix.android.domain.PushMessage;
import com.melvenix.android.holder.DialogHelperHolder;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.util.BusProvider;
import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.model.ChatGroup;
import com.dornemex.eas.eclite.model.Person;

public class VoiceGroupLoader {

    Context mContext;

    public VoiceGroupLoader(Context context) {
        this.mContext = context;
    }

    /**
     * @param originGroup 获取到的最新的群组数据
     */
    final void showVoiceDialog(ChatGroup originGroup) {
        // The dialog is skipped only when all of these hold: in a channel, and both the group id
        // and the channel id equal the manager's. Example: in a call for group A, a push for group
        // B still shows it.
        if (!(AgoraCallManager.getInstance().isInChannel())
                || originGroup.groupId == null
                || !originGroup.groupId.equals(AgoraCallManager.getInstance().getGroupId())
                || originGroup.channelId == null
                || !originGroup.channelId.equals(AgoraCallManager.getInstance().getChannelId())) {
            // The sound plays only when not in any channel, so a user already in another call gets
            // a silent prompt.
            boolean startSound = !AgoraCallManager.getInstance().isInChannel();
            if (originGroup != null) {
                CommonDialogBuilder builder = new CommonDialogBuilder();
                String content = "[" + originGroup.groupName + "]的语音会议";
                // For group type 2, the text names the organizer when their details are cached and
                // falls back to a wording without a name otherwise.
                if (originGroup.groupType == 2) {
                    Person person = PersonCacheItem.getPersonDetail(originGroup.mCallOrganizer);
                    content = person != null ?
                            "[" + person.name + "]在[" + originGroup.getGroupName() + "]的语音会议" :
                            "有人在[" + originGroup.getGroupName() + "]的语音会议";
                }
                builder.setContent(content);
                builder.setHeaderUrl(originGroup.headerUrl);
                builder.setSound(startSound);
                builder.setFirstListener(new EmptyDialogClickListener(this));
                builder.setThirdListener(new OpenGroupClickListener(this, originGroup));
                BusProvider.postOnMainThread(new DialogHelperHolder(builder));
            }
        }
    }

    public void loadVoiceGroup(PushMessage message) {
        // Push messages without a group id are dropped before any request is made.
        if (TextUtils.isEmpty(message.groupId)) {
            return;
        }
        TaskRunner.sendForResult(null, new VoiceGroupRequest(this, message));
    }
}
