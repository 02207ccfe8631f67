/*
 * Holds the single voice-call session for the process. It wraps the Agora signalling engine, logs
 * in with a generated token, joins and leaves one channel at a time, and sends JSON-encoded
 * VoiceMessage control messages into that channel. Channel id, title, group id, share code and
 * member list live in this one instance, and clear() resets them on leave or logout. init(Context)
 * must run first so the engine exists, because login, join and the media setters call it without a
 * null check. Two java.util.Timer objects drive a one-shot call timeout and a repeating
 * group-status task.
 */
package com.melvenix.android.ui.agvoice;

import android.content.Context;
import android.os.Build;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.melvenix.android.logging.PrettyLogger;
import com.melvenix.android.util.DeviceUtils;
import com.melvenix.android.util.HashUtils;
import com.dornemex.eas.eclite.model.ChatGroup;

import java.util.ArrayList;
import java.util.Timer;

public class AgoraCallManager {

    /**
     * Created lazily by getInstance. The static helpers check it for null, so they do nothing
     * before first use instead of creating an instance.
     */
    private static AgoraCallManager sInstance;

    /**
     * Last value given to setNetworkStatus; it starts as false.
     */
    private static boolean sNetworkAvailable;

    public static AgoraCallManager getInstance() {
        return sInstance != null ? sInstance : (sInstance = new AgoraCallManager());
    }

    private int uid = 0;
    private boolean speakerOn = false;
    /**
     * Starts true. Only setMuted changes it, and that also tells the engine and broadcasts the new
     * state.
     */
    private boolean muted = true;
    private String channelId = "";
    String shareCode = "";
    private String channelTitle;
    String groupId = "";
    private String account;
    private boolean hostMode = false;
    private boolean inChannel = false;
    ArrayList<String> memberList = new ArrayList<>();

    /**
     * Quit messages this client sent, keyed by message id. sendQuitMessage is the only method here
     * that adds to it.
     */
    ArrayMap<String, VoiceMessage> pendingMessages = new ArrayMap<>();

    public static final String VENDOR_ID = "YOUR_AGORA_VENDOR_ID";
    public static final String APP_SECRET = "YOUR_AGORA_APP_SECRET";
    /**
     * 3 h × 60 min × 60 s × 1000 = 10,800,000 ms before LeaveChannelTask runs.
     */
    public static final long CALL_TIMEOUT_MS = 3 * 60 * 60 * 1000L;

    Context mContext;

    io.agora.AgoraAPI agoraEngine;

    private Timer timeoutTimer;
    private Timer heartbeatTimer;

    private ChatGroup currentGroup;

    /**
     * Set from outside through setCallStartTime; this class never reads the clock for it.
     */
    long callStartTime = 0;

    //加入指定通话
    final void joinChannel() {
        log("channelJoin:" + channelId);
        // An empty id means no channel has been chosen, so nothing is sent to the engine.
        if (!TextUtils.isEmpty(channelId)) {
            agoraEngine.channelJoin(channelId);
        }
    }

    final void muteSelf() {
        setMuted(true);
    }
    //系统版本需要大于或等于Android3.2
    public static boolean isSdkSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2;
    }
    //系统版本支持并且当前没有正在进行的通话
    public static boolean isAvailable() {
        // Calling this creates the singleton if it does not exist yet. It reports false while
        // inChannel is set.
        return isSdkSupported() && !getInstance().isInChannel();
    }

    final void startTimeoutTimer() {
        timeoutTimer = new Timer();
        // Fires once after CALL_TIMEOUT_MS unless leaveChannel cancels the timer first.
        timeoutTimer.schedule(new LeaveChannelTask(this), CALL_TIMEOUT_MS);
    }
    private void cancelTimeoutTimer() {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
    }

    final void startHeartbeat() {
        heartbeatTimer = new Timer();
        // First run comes 10 s after start, then every 10 s, until stopHeartbeat cancels the
        // Timer.
        heartbeatTimer.schedule(new GroupStatusCheckTask(this), 10000, 10000);
    }
    private void stopHeartbeat() {
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }
    }

    public static void leaveCurrentChannel() {
        // Does nothing on unsupported systems or before the singleton exists, rather than creating
        // one just to leave.
        if (isSdkSupported() && sInstance != null) {
            sInstance.leaveChannel();
        }
    }

    private AgoraCallManager() {
    }

    private synchronized AgoraCallManager initAgoraEngine(Context context) {
        agoraEngine = io.agora.AgoraAPI.getInstance(context, null);
        // The handler is registered right after the engine is obtained, so engine callbacks reach
        // this manager.
        agoraEngine.callbackSet(new AgoraEventHandler(this));
        return this;
    }

    /**
     * Resets only the per-channel fields. Account, uid, mute, speaker, host and inChannel flags
     * keep their values. memberList gets a fresh list, so lists handed out earlier are not
     * emptied.
     */
    private void clear() {
        channelId = "";
        channelTitle = "";
        shareCode = "";
        groupId = "";
        memberList = new ArrayList<>();
        currentGroup = null;
    }

    public static void setNetworkStatus(boolean networkAvailable) {
        // A change is forwarded only when it differs from the stored flag and the engine exists.
        // The static flag is updated in every case.
        if (sNetworkAvailable != networkAvailable && sInstance != null && sInstance.agoraEngine != null) {
            sInstance.agoraEngine.setNetworkStatus(networkAvailable ? 1 : 0);
        }
        sNetworkAvailable = networkAvailable;
    }
    //根据账户生成token
    public static String generateToken(String account) {
        // Expiry is the current time in seconds plus 7 days (604,800 s). For example,
        // 1,700,000,000,000 ms becomes 1,700,000,000 + 604,800 = 1,700,604,800.
        long currTime = System.currentTimeMillis() / 1000 + (7 * 24 * 60 * 60);
        String data = account + VENDOR_ID + APP_SECRET + String.valueOf(currTime);
        // The token has the form 1:vendor:expiry:md5hex. The hash covers account, vendor id, app
        // secret and expiry joined in that order, so the same account and expiry always give the
        // same token.
        return "1:" + VENDOR_ID + ":" + String.valueOf(currTime) + ":" + HashUtils.md5Hex(data);
    }

    public static void leaveGroupIfCurrent(String groupId) {
        // An empty groupId matches whatever group is current. logout runs whenever the group
        // matches, even if no channel is joined.
        if (sInstance != null && (sInstance.getGroupId().equals(groupId) || "".equals(groupId))) {
            if (sInstance.isInChannel()) {
                sInstance.leaveChannel();
            }
            sInstance.logout();
        }
    }

    public ChatGroup getCurrentGroup() {
        return currentGroup;
    }

    public void setCallStartTime(long callStartTime) {
        this.callStartTime = callStartTime;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelTitle() {
        return channelTitle;
    }

    public boolean isInChannel() {
        return inChannel;
    }
    //是否是主持人
    public boolean isHostMode() {
        return hostMode;
    }

    public boolean isSpeakerOn() {
        return speakerOn;
    }

    public boolean isMuted() {
        return muted;
    }

    public ArrayList<String> getMemberList() {
        return memberList;
    }

    public long getCallStartTime() {
        return callStartTime;
    }
    //离开当前通话
    public void leaveChannel() {
        log("channelLeave");
        // Timers are stopped first, so they stop even when there is no channel to leave.
        cancelTimeoutTimer();
        stopHeartbeat();
        // State is cleared only after a real channelLeave call; inChannel is not changed here.
        if (agoraEngine != null && !TextUtils.isEmpty(channelId)) {
            agoraEngine.channelLeave(channelId);
            clear();
        }
    }

    public void sendMuteMessage() {
        VoiceMessage voiceMessage = new VoiceMessage();
        // The content reflects the current muted flag, so setMuted must assign the flag before
        // calling this.
        voiceMessage.setContent(muted ? "muteself" : "unmuteself");
        voiceMessage.setType(1);
        voiceMessage.setCreateBy(account);
        voiceMessage.setCreateTime(System.currentTimeMillis());
        log("sendMute message" + voiceMessage.toJson());
        sendMessage(voiceMessage.getId(), voiceMessage.toJson());
    }

    public void sendMessage(String id, String msg) {
        // Messages are dropped without notice unless the engine exists and inChannel is set. The
        // message id is passed as the engine's third argument.
        if (agoraEngine != null && isInChannel()) {
            agoraEngine.messageChannelSend(channelId, msg, id);
        }
    }

    public void invitePhone(String channelId, String phoneNum) {
        log("channelInvitePhone channelId:" + channelId + " phoneNum:" + phoneNum);
        agoraEngine.channelInvitePhone(channelId, phoneNum, 0);
    }

    public void setHostMode(boolean hostMode) {
        this.hostMode = hostMode;
    }

    public void setInChannel(boolean inChannel) {
        this.inChannel = inChannel;
    }

    public void setSpeakerOn(boolean on) {
        this.speakerOn = on;
        agoraEngine.getMedia().setSpeaker(on);
    }

    public void setMuted(boolean muted) {
        // The order is flag, engine audio, then broadcast, so sendMuteMessage reads the new value.
        // The broadcast is dropped when not in a channel.
        this.muted = muted;
        agoraEngine.getMedia().muteAudio(muted);
        sendMuteMessage();
    }

    public String getAccount() {
        return account;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getUid() {
        return uid;
    }

    public void setCurrentGroup(ChatGroup currentGroup) {
        this.currentGroup = currentGroup;
    }

    public void setMemberList(ArrayList<String> memberList) {
        this.memberList = memberList;
    }

    public void joinChannelWithInfo(String channelId, String channelTitle, String groupId, String shareCode) {
        // Fields are stored before channelJoin, so the manager already reports the new channel
        // while the join is under way. Unlike joinChannel, this does not skip an empty id.
        this.channelId = channelId;
        this.channelTitle = channelTitle;
        this.groupId = groupId;
        this.shareCode = shareCode;
        agoraEngine.channelJoin(channelId);
    }

    public void init(Context context) {
        mContext = context;
        // A second init keeps the existing engine and only replaces the Context.
        if (agoraEngine == null) {
            initAgoraEngine(context);
        }
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelTitle(String channelTitle) {
        this.channelTitle = channelTitle;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }
    //登录agora会议服务器
    public void login(String account) {
        this.account = account;
        log(String.format("login : vendorID=%s, account=%s, uid=%d", VENDOR_ID, account, uid));
        // Passes the uid field, the token built for this account and the device id read from the
        // stored Context.
        agoraEngine.login(VENDOR_ID, account, generateToken(account), uid, DeviceUtils.getDeviceId(mContext));
    }

    public void sendQuitMessage(String phone) {
        VoiceMessage voiceMessage = new VoiceMessage();
        voiceMessage.setContent(AgoraMessage.QUIT);
        // Type 0 marks control commands, while sendMuteMessage uses type 1. AgoraMessage looks for
        // type 0 when it classifies incoming commands.
        voiceMessage.setType(0);
        voiceMessage.setCreateBy(phone);
        voiceMessage.setCreateTime(System.currentTimeMillis());
        // 记录自己发出的离开消息
        pendingMessages.put(voiceMessage.getId(), voiceMessage);
        log("quit message" + voiceMessage.toJson());
        sendMessage(voiceMessage.getId(), voiceMessage.toJson());
    }

    public void sendDisableMicMessage(String phone) {
        VoiceMessage disableMicMsg = new VoiceMessage();
        disableMicMsg.setContent(AgoraMessage.DISABLE_MIC);
        disableMicMsg.setType(0);
        disableMicMsg.setCreateBy(phone);
        disableMicMsg.setCreateTime(System.currentTimeMillis());
        log("disableMic message" + disableMicMsg.toJson());
        sendMessage(disableMicMsg.getId(), disableMicMsg.toJson());
    }

    public void sendFinishShareMessage(String phone) {
        VoiceMessage fileshare = new VoiceMessage();
        fileshare.setContent(AgoraMessage.FILE_SHARE_FINISHED);
        fileshare.setType(0);
        fileshare.setCreateBy(phone);
        fileshare.setCreateTime(System.currentTimeMillis());
        log("sendFinishShare message" + fileshare.toJson());
        sendMessage(fileshare.getId(), fileshare.toJson());
    }

    public void log(String msg) {
        PrettyLogger.withTagDefault("AgoraMeeting").json(msg);
    }

    public void logout() {
        // clear() runs even when the engine was never created.
        if (agoraEngine != null) {
            agoraEngine.logout();
        }
        clear();
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void sendShareCodeMessage(String phone, String fileShareAccessCode, String fileShareServerHost) {
        VoiceMessage fileshare = new VoiceMessage();
        fileshare.setContent(AgoraMessage.FILE_SHARE);
        fileshare.setType(0);
        fileshare.setCreateBy(phone);
        fileshare.setCreateTime(System.currentTimeMillis());
        // Unlike the other control messages, this one also carries the file-share access code and
        // server host.
        fileshare.setAccessCode(fileShareAccessCode);
        fileshare.setServerHost(fileShareServerHost);
        log("sendShareCode message" + fileshare.toJson());
        sendMessage(fileshare.getId(), fileshare.toJson());
    }

    public String getShareCode() {
        return shareCode;
    }
}
