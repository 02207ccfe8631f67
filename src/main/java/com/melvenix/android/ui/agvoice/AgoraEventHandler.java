/*
 * Turns callbacks from the native Agora signaling SDK into changes on the shared AgoraCallManager
 * and into events posted to the main thread through BusProvider. Login and logout switch host mode
 * and the channel flag. Channel join and leave set or reset the call clock, timers and heartbeat.
 * Member callbacks keep manager.memberList free of duplicates. Message callbacks settle pending
 * outgoing messages by key and dispatch incoming channel messages, which can make this client
 * leave, mute itself or show a file-share dialog.
 */
package com.melvenix.android.ui.agvoice;

import android.content.Intent;

import com.melvenix.android.util.ActivityManager2;
import com.melvenix.android.util.BusProvider;
import com.melvenix.android.ui.activity.DialogActivity;
import com.dornemex.eas.eclite.ui.EContactApplication;

import io.agora.NativeAgoraAPI;

class AgoraEventHandler extends NativeAgoraAPI.CallBack {

    /**
     * Shared call state that every callback reads and changes; the handler keeps no state of its
     * own.
     */
    final AgoraCallManager manager;


    AgoraEventHandler(AgoraCallManager manager) {
        this.manager = manager;
    }

    @Override
    public void onLoginFailed(int ecode) {
        // Clears both the host and channel flags so a failed login leaves nothing stale, then
        // posts status -1 with 0 as fd and the error code.
        manager.log("login failed " + ecode);
        manager.setHostMode(false);
        manager.setInChannel(false);
        BusProvider.postOnMainThread(new AgoraStatusEvent(-1, 0, ecode));
    }

    /**
     * Only host mode is set here; channel state becomes true later in onChannelJoined. Status 1 carries fd.
     */
    @Override
    public void onLoginSuccess(int uid, int fd) {
        manager.log("login success");
        manager.setHostMode(true);
        BusProvider.postOnMainThread(new AgoraStatusEvent(1, fd));
    }

    @Override
    public void onLogout(int ecode) {
        // Unlike onLoginFailed, this also calls leaveChannel, so a logout during a call tears the
        // channel down before status 0 is posted.
        manager.log("onlogout" + ecode);
        manager.setHostMode(false);
        manager.setInChannel(false);
        manager.leaveChannel();
        BusProvider.postOnMainThread(new AgoraStatusEvent(0, 0, ecode));
    }

    @Override
    public void onReconnected(int fd) {
        // Rejoins the channel once the SDK reconnects, then posts status 3 with the new fd; host
        // mode is left untouched.
        manager.log("onReconnected fd:" + fd);
        manager.joinChannel();
        BusProvider.postOnMainThread(new AgoraStatusEvent(3, fd));

    }

    @Override
    public void onReconnecting(int nretry) {
        // Example: retries 1, 2 and 3 of one reconnect cycle produce a single status 2 event, on
        // retry 1.
        manager.log("onReconnecting nretry:" + nretry);
        // Only the first retry is reported
        if (nretry == 1) {
            BusProvider.postOnMainThread(new AgoraStatusEvent(2));
        }

    }

    @Override
    public void onInviteReceivedByPeer(String channelID, String account, int uid) {
        manager.log("\u5bf9\u65b9\u6536\u5230\u9080\u8bf7 onInviteReceivedByPeer channelId:" + channelID + " account:" + account + " uid:" + uid);
    }

    @Override
    public void onInviteAcceptedByPeer(String channelID, String account, int uid) {
        manager.log("\u5bf9\u65b9\u5f00\u59cb\u52a0\u5165Channel onInviteAcceptedByPeer channelId:" + channelID + " account:" + account + " uid:" + uid);
    }

    @Override
    public void onInviteRefusedByPeer(String channelID, String account, int uid) {
        manager.log("\u5bf9\u65b9\u62d2\u7edd\u9080\u8bf7 onInviteRefusedByPeer channelId:" + channelID + " account:" + account + " uid:" + uid);
    }

    @Override
    public void onInviteFailed(String channelID, String account, int uid, int ecode) {
        manager.log("\u5bf9\u65b9\u672a\u6536\u5230\u9080\u8bf7 onInviteFailed channelId:" + channelID + " account:" + account + " uid:" + uid);
    }

    @Override
    public void onInviteEndByPeer(String channelID, String account, int uid) {
        manager.log("\u5bf9\u65b9\u7ed3\u675f\u9080\u8bf7 onInviteEndByPeer channelId:" + channelID + " account:" + account + " uid:" + uid);
    }

    @Override
    public void onChannelUserJoined(String s, int i) {
        // The account is added only when absent, so repeated join callbacks for one account keep a
        // single entry, but the type 3 event is posted every time.
        manager.log("onChannelJoined==" + s + ":" + i + " joined");
        if (!manager.memberList.contains(s)) {
            manager.memberList.add(s);
        }
        BusProvider.postOnMainThread(new AgoraCallEvent(3, s, i));
    }

    @Override
    public void onChannelUserLeaved(String s, int i) {
        // Mirror of onChannelUserJoined: the account is removed if present, and type 4 is posted
        // even for an account never listed.
        manager.log("onChannelUserLeaved" + s + ":" + i + " leaved");
        if (manager.memberList.contains(s)) {
            manager.memberList.remove(s);
        }
        BusProvider.postOnMainThread(new AgoraCallEvent(4, s, i));
    }

    @Override
    public void onMessageSendSuccess(String s) {
        // The message is looked up before its entry is removed so that the posted event still
        // carries it.
        manager.log("onMessageSendSuccess");
        BusProvider.postOnMainThread(new AgoraMessage(1, manager.pendingMessages.get(s)));
        manager.pendingMessages.remove(s);
    }

    /**
     * Same as onMessageSendSuccess but with status 0, and the entry is dropped either way.
     */
    @Override
    public void onMessageSendError(String s, int i) {
        manager.log("onMessageSendError");
        BusProvider.postOnMainThread(new AgoraMessage(0, manager.pendingMessages.get(s)));
        manager.pendingMessages.remove(s);
    }

    @Override
    public void onChannelQueryUserNumResult(String channelID, int ecode, int num) {
    }

    @Override
    public void onLog(String s) {
    }

    /**
     * Channel flag, timeout timer, heartbeat and start time are all set here, not in onChannelUserJoined.
     */
    @Override
    public void onChannelJoined(String s) {
        manager.log("onChannelJoined:" + s);
        manager.setInChannel(true);
        manager.startTimeoutTimer();
        manager.startHeartbeat();
        // callStartTime is zeroed again in onChannelLeaved, so 0 means no call is in progress.
        manager.callStartTime = System.currentTimeMillis();
        // Speaker reports are enabled on every join, after the call clock has been set.
        manager.agoraEngine.getMedia().enableSpeakersReport(1000, 3);
        BusProvider.postOnMainThread(new AgoraCallEvent(1, s));
    }

    @Override
    public void onChannelJoinFailed(String s, int i) {
        // A failed join changes no manager state; only the channel name and error code are posted.
        manager.log("onChannelJoinFailed join " + s + " join failed : ecode " + i);
        BusProvider.postOnMainThread(new AgoraCallEvent().joinChannelEvent(s, i));
    }

    @Override
    public void onChannelLeaved(String s, int i) {
        // Clears the channel flag and resets callStartTime before posting, so subscribers already
        // see the call as ended.
        manager.log("onChannelLeaved ecode:" + i);
        manager.setInChannel(false);
        manager.callStartTime = 0;
        BusProvider.postOnMainThread(new AgoraCallEvent().leaveChannelEvent(s, i));
    }

    @Override
    public void onMessageChannelReceive(String channelID, String account, int uid, String msg) {
        manager.log("onMessageChannelReceive:" + msg);
        AgoraMessage agoraMessage = new AgoraMessage(channelID, account, uid, msg);
        if (agoraMessage.isQuitFromOther(manager.shareCode)) {
            manager.leaveChannel();

        }
        if (agoraMessage.isDisableMicFromOther(manager.shareCode)) {
            manager.muteSelf();
        }

        if (agoraMessage.isFileShareFromOthers()) {
            // Share info and sender are stored even when no dialog opens. The dialog opens only if
            // the app is visible, no dialog is already showing and showShareDialog is set.
            ActivityManager2.getInstance().setShareInfo(manager.groupId, agoraMessage.getMessage().getAccessCode(), agoraMessage.getMessage().getServerHost());
            ActivityManager2.getInstance().setShareSender(account);
            if (EContactApplication.isActivityVisible() && !ActivityManager2.getInstance().getDialogShowingFlag().get() && ActivityManager2.showShareDialog) {
                Intent intent = new Intent(manager.mContext, DialogActivity.class);
                intent.putExtra("message_sender_id", account);
                // mContext is not required to be an Activity, and starting an activity from a
                // non-Activity context requires this flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                manager.mContext.startActivity(intent);
            }
        } else if (agoraMessage.isFileShareFinishedFromOthers()) {
            ActivityManager2.getInstance().finishShare(manager.groupId);
        }
        BusProvider.postOnMainThread(agoraMessage);
    }

    @Override
    public void onChannelUserList(String[] account, int[] uid) {
        manager.log("Channel user list:");
        for (int i = 0; i < account.length; i++) {
            if (!manager.memberList.contains(account[i])) {
                manager.memberList.add(account[i]);
            }
            manager.log(account[i] + ":" + uid[i]);

        }
        BusProvider.postOnMainThread(new AgoraCallEvent(account, uid));
    }


}
