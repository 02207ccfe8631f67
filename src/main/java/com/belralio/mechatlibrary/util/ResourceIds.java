/*
 * Resolves resource IDs at run time by type and name through Resources.getIdentifier, searching
 * the host application's package, so layouts, views, drawables, strings, colors and a raw file can
 * be found by name. Every getter is a one-line call to getResourceId with a fixed type and name.
 * Nothing is cached, so each call repeats the lookup. A name with no matching resource gives 0
 * rather than an exception, and the failure shows only when that 0 is later used, for example when
 * inflating or reading a string.
 */
package com.belralio.mechatlibrary.util;

import android.content.Context;

/**
 * Description: 资源ID管理类.
 */
public class ResourceIds {

    /**
     * The package comes from the context, so each name must exist in the app's merged resources.
     * The type must be a resource type such as "layout", "id" or "string"; for example
     * getResourceId(ctx, "id", "avatar") looks up the view id avatar.
     */
    public static int getResourceId(Context context, String type, String name) {
        String packageName = context.getPackageName();
        return context.getResources().getIdentifier(name, type, packageName);
    }


    /**
     * Layout for one kind of chat row; the left, time, event and smiley row layouts are found the
     * same way, with type "layout".
     */
    public static int getRightItemLayoutId(Context context) {
        return ResourceIds.getResourceId(context, "layout", "mc_item_chatdetail_right");
    }

    /**
     * View ids use type "id". Ids share one package-wide namespace, so a name resolves if any
     * layout declares it, even when the layout actually inflated lacks that view.
     */
    public static int getContentTextId(Context context) {
        return ResourceIds.getResourceId(context, "id", "content_text");
    }

    public static int getContentPicId(Context context) {
        return ResourceIds.getResourceId(context, "id", "content_pic");
    }

    public static int getContentPicRlId(Context context) {
        return ResourceIds.getResourceId(context, "id", "content_pic_rl");
    }

    public static int getContentVoiceId(Context context) {
        return ResourceIds.getResourceId(context, "id", "content_voice");
    }

    public static int getTimeLayoutId(Context context) {
        return ResourceIds.getResourceId(context, "layout", "mc_item_chatdetail_time");
    }

    public static int getTimeTvId(Context context) {
        return ResourceIds.getResourceId(context, "id", "timeTv");
    }

    public static int getEventLayoutId(Context context) {
        return ResourceIds.getResourceId(context, "layout", "mc_item_chatdetail_event");
    }

    public static int getAvatarId(Context context) {
        return ResourceIds.getResourceId(context, "id", "avatar");
    }

    public static int getTextId(Context context) {
        return ResourceIds.getResourceId(context, "id", "text");
    }

    public static int getEventJoinId(Context context) {
        return ResourceIds.getResourceId(context, "id", "event_join");
    }

    public static int getAvatar1Id(Context context) {
        return ResourceIds.getResourceId(context, "id", "avatar1");
    }

    public static int getAvatar2Id(Context context) {
        return ResourceIds.getResourceId(context, "id", "avatar2");
    }

    public static int getAvatar1NameId(Context context) {
        return ResourceIds.getResourceId(context, "id", "avatar1_name");
    }

    public static int getAvatar2NameId(Context context) {
        return ResourceIds.getResourceId(context, "id", "avatar2_name");
    }

    public static int getEventRedirectId(Context context) {
        return ResourceIds.getResourceId(context, "id", "event_redirect");
    }

    public static int getChatTitleId(Context context) {
        return ResourceIds.getResourceId(context, "id", "chat_title");
    }

    public static int getUnameTvId(Context context) {
        return ResourceIds.getResourceId(context, "id", "uname_tv");
    }

    public static int getUsnameTvId(Context context) {
        return ResourceIds.getResourceId(context, "id", "usname_tv");
    }

    public static int getLeaveTitleId(Context context) {
        return ResourceIds.getResourceId(context, "id", "leave_title");
    }

    public static int getLeaveTitleTvId(Context context) {
        return ResourceIds.getResourceId(context, "id", "leave_title_tv");
    }

    public static int getProgressBarId(Context context) {
        return ResourceIds.getResourceId(context, "id", "progress_bar");
    }

    public static int getSendStateId(Context context) {
        return ResourceIds.getResourceId(context, "id", "send_state");
    }

    /**
     * Type "drawable". Here mc_send and the string mc_send in getSendStringId share a name but are
     * different resources, because the type differs.
     */
    public static int getSendDrawableId(Context context) {
        return ResourceIds.getResourceId(context, "drawable", "mc_send");
    }

    public static int getFailDrawableId(Context context) {
        return ResourceIds.getResourceId(context, "drawable", "mc_fail");
    }

    public static int getSmileyItemLayoutId(Context context) {
        return ResourceIds.getResourceId(context, "layout", "mc_item_smiley");
    }

    public static int getLeftItemLayoutId(Context context) {
        return ResourceIds.getResourceId(context, "layout", "mc_item_chatdetail_left");
    }

    public static int getSmileyIvId(Context context) {
        return ResourceIds.getResourceId(context, "id", "smiley_iv");
    }

    /**
     * Raw resource, type "raw"; the ID can be opened as a stream with Resources.openRawResource.
     */
    public static int getMessageRawId(Context context) {
        return ResourceIds.getResourceId(context, "raw", "mc_message");
    }

    public static int getVoiceBackgroundId(Context context) {
        return ResourceIds.getResourceId(context, "drawable", "mc_voice_background");
    }

    /**
     * String ids use type "string". A 0 from a missing name makes getString throw
     * Resources.NotFoundException.
     */
    public static int getSendStringId(Context context) {
        return ResourceIds.getResourceId(context, "string", "mc_send");
    }

    public static int getNoNetTitleId(Context context) {
        return ResourceIds.getResourceId(context, "string", "mc_title_no_net");
    }

    public static int getCopySuccessId(Context context) {
        return ResourceIds.getResourceId(context, "string", "mc_copy_success");
    }

    public static int getCameraDialogId(Context context) {
        return ResourceIds.getResourceId(context, "string", "mc_dialog_camera");
    }

    public static int getPhotoDialogId(Context context) {
        return ResourceIds.getResourceId(context, "string", "mc_dialog_photo");
    }

    public static int getDialogTitleId(Context context) {
        return ResourceIds.getResourceId(context, "string", "mc_dialog_title");
    }

    public static int getNoNetToastId(Context context) {
        return ResourceIds.getResourceId(context, "string", "mc_no_net_toast");
    }

    public static int getLeaveMsgTitleId(Context context) {
        return ResourceIds.getResourceId(context, "string", "mc_title_leave_msg");
    }

    public static int getInputtingTitleId(Context context) {
        return ResourceIds.getResourceId(context, "string", "mc_title_inputting");
    }


    public static int getJoinChatId(Context context) {
        return ResourceIds.getResourceId(context, "string", "mc_join_chat");
    }

    public static int getRedirectToId(Context context) {
        return ResourceIds.getResourceId(context, "string", "mc_redirect_to");
    }

    public static int getAllocateUsId(Context context) {
        return ResourceIds.getResourceId(context, "string", "mc_allocate_us");
    }

    /**
     * Unlike its neighbours this uses type "id", for the tip view; the tip's text is fetched
     * separately by getLeaveMsgTipStringId under "mc_leave_msg_tip".
     */
    public static int getLeaveMsgTipId(Context context) {
        return ResourceIds.getResourceId(context, "id", "leave_msg_tip");
    }

    public static int getPhotoNotSupportId(Context context) {
        return ResourceIds.getResourceId(context, "string", "mc_photo_not_support");
    }

    public static int getLeaveMsgTipStringId(Context context) {
        return ResourceIds.getResourceId(context, "string", "mc_leave_msg_tip");
    }

    /**
     * Color resources use type "color". The returned int is an ID, not a color, so read the value
     * through the resources before using it.
     */
    public static int getLeaveMsgTipBgId(Context context) {
        return ResourceIds.getResourceId(context, "color", "mc_leave_msg_tip_bg");
    }

    public static int getNetNotWorkBgId(Context context) {
        return ResourceIds.getResourceId(context, "color", "mc_net_not_work_bg");
    }
}
