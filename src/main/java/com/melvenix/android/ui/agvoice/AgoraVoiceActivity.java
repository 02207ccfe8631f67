/*
 * Runs the screen for a multi-person voice meeting on top of the singleton AgoraCallManager.
 * onCreate reads the ChatGroup from the intent, builds the views, then connectAgora logs in or
 * joins the channel and asks for the member list. Otto @Subscribe handlers react to join,
 * login-status and message events. They keep joinedAccounts and joinedMembers as parallel lists,
 * organizer first, and these back the participant grid and the title count. A Timer started in
 * onResume and cancelled in onPause refreshes the meeting-time label once a second, and small
 * listener and task classes receive the activity and call back into its package-private methods.
 */
package com.melvenix.android.ui.agvoice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.melvenix.android.ui.MelveNixFragmentActivity;
import com.melvenix.android.ui.crouton.Crouton;
import com.melvenix.android.ui.crouton.CroutonConfig;
import com.melvenix.android.ui.crouton.Style;
import com.melvenix.android.util.ActivityManager2;
import com.melvenix.android.util.AppUtils;
import com.melvenix.android.util.CountdownHelper;
import com.melvenix.android.util.ProgressDialogHelper;
import com.melvenix.android.util.ToastUtil;
import com.melvenix.android.logging.PrettyLogger;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.ui.adapter.MemberGridAdapter;
import com.dornemex.config.prefs.UserPrefs;
import com.dornemex.eas.eclite.model.ChatGroup;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.sysadex.enterprise.R;
import com.squareup.otto.Subscribe;

import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 声网语音会议界面，多人模式
 */
public class AgoraVoiceActivity extends MelveNixFragmentActivity {
    private static final String LOG_TAG = AgoraVoiceActivity.class.getSimpleName();


    /**
     * Request code for the file-picker result; onActivityResult only acts on this code, and only
     * when the result is RESULT_OK.
     */
    private static final int REQUEST_SHARE_FILE = 0x04;

    /**
     * Used as both the first delay and the period of the meeting-time timer, so the label first
     * changes one second after resume.
     */
    public static final long TICK_INTERVAL_MS = 1000L;

    /**
     * Shared by every crouton this screen shows, all of which attach to the R.id.meeting_tip
     * container.
     */
    public static final Style TIP_STYLE = new Style.StyleBuilder()
            .setBackgroundColorResourceId(R.color.agoravoice_tip_bg)
            .setHeightDimensionResId(R.dimen.header_tip_height)
            .setGravity(Gravity.CENTER)
            .setTextColorResourceId(R.color.primary_fc1)
            .setTextSize(13).build();


    /**
     * checkMicPrompt asks a non-organizer to confirm a quiet room once the group's participant
     * list or id list holds more than this many entries, so 8 or more triggers it.
     */
    private static final int MAX_MIC_PARTICIPANTS = 7;

    private CountdownHelper countdownHelper = null;
    /**
     * Kept index-aligned with joinedMembers: the account at position i belongs to the Person at
     * position i, and removeMember relies on this when it looks up the name to show.
     */
    private List<String> joinedAccounts = new LinkedList<>();
    /**
     * The same list instance is handed to MemberGridAdapter, so changing it and calling
     * notifyDataSetChanged is enough to redraw the grid.
     */
    private List<Person> joinedMembers = new LinkedList<>();
    private String groupName = "";
    private int uid = 0;

    String mCallOrganizer = "";
    String organizerName = "";
    String channelId;
    String groupId;

    /**
     * Copied from the group; a value of 1 makes connectAgora start the user muted after login or
     * join.
     */
    private int micDisable = 0;
    /**
     * A negative value means "not anchored yet": the next formatElapsedTime call derives the count
     * from the call start time instead of incrementing it.
     */
    private long elapsedSeconds = -1;
    long days;
    long hours;
    long minutes;
    long seconds;
    AudioManager audioManager;
    AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioFocusListener(
            this);
    private TimerTask mTimerTask;
    private Activity activity;

    AgoraCallManager agoraManager;
    ChatGroup group;
    View shareTips;
    private Button exitButton;
    private TextView speakerButton;
    private TextView muteButton;
    private TextView meetingTimeView;
    private TextView shareButton;
    private GridView participantGrid;
    TextView sharePerson;
    private MemberGridAdapter participantAdapter;
    /**
     * Account of the sharer whose name was last requested; it stops repeated lookups for the same
     * sharer and filters share-finished messages to the current sharer only.
     */
    private String sharingAccount;
    /**
     * Id of the pending sharer-name task, cancelled in onDestroy.
     */
    private int shareRequestId;
    /**
     * Only showReconnectingTip stores its crouton here, so dismissTipDialog and createTipDialog
     * can hide the reconnecting tip; plain toasts are not kept.
     */
    private Crouton tipDialog;

    /**
     * Mirrors of the engine's speaker and mute states; refreshSpeaker and refreshMute push them to
     * both the buttons and the engine.
     */
    volatile boolean speakerOn = false;
    volatile boolean muteOn = false;

    /**
     * Returns the call's running time as "MM:SS", "HH:MM:SS" or "D:HH:MM:SS". The first call, and
     * the first after each resume, anchors the count to the call start time, and every later call
     * adds exactly one second. It therefore relies on being called once per timer tick. Example:
     * 3725 s gives "01:02:05", and 90061 s gives "1:01:01:01".
     */
    private String formatElapsedTime() {
        String t = "00:00";

        if (elapsedSeconds < 0) {
            // With no start time yet, "00:00" is returned and elapsedSeconds stays negative, so
            // the next tick tries to anchor again.
            if (AgoraCallManager.getInstance().getCallStartTime() == 0)
                return t;

            long curTime = System.currentTimeMillis();

            elapsedSeconds = (curTime - AgoraCallManager.getInstance()
                    .getCallStartTime()) / 1000;

            log("curTime:" + curTime + " mCallStartTime:"
                    + AgoraCallManager.getInstance().getCallStartTime());

        } else {
            elapsedSeconds++;
        }

        seconds = elapsedSeconds % 60;
        minutes = elapsedSeconds / 60 % 60;
        hours = elapsedSeconds / 60 / 60 % 24;
        days = elapsedSeconds / 60 / 60 / 24;

        if (days == 0) {
            if (hours == 0) {
                t = (minutes > 9 ? "" : "0") + minutes
                        + (seconds > 9 ? ":" : ":0") + seconds;
            } else {
                t = (hours > 9 ? "" : "0") + hours
                        + (minutes > 9 ? ":" : ":0") + minutes
                        + (seconds > 9 ? ":" : ":0") + seconds;
            }
        } else {
            t = "" + days + (hours > 9 ? ":" : ":0") + hours
                    + (minutes > 9 ? ":" : ":0") + minutes
                    + (seconds > 9 ? ":" : ":0") + seconds;
        }


        return t;
    }

    /**
     * Called on each resume so the sharing banner matches ActivityManager2's current share state;
     * nothing changes while sharing is disabled.
     */
    private void refreshShareState() {
        if (ActivityManager2.shareEnabled) {
            if (ActivityManager2.getInstance().getShareInfo(groupId) != null) {
                // 有人正在共享时显示共享提示
                shareTips.setVisibility(View.VISIBLE);
                fetchSharer(ActivityManager2.getInstance().getSharerAccount());
            } else {
                shareTips.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Organizers get a single "close meeting for everyone" confirmation. A non-organizer with at
     * most one listed member gets cancel, leave and close choices, and anyone else gets cancel and
     * leave.
     */
    final void onExitClicked() {

        if (isCurrentUserOrganizer()) {
            DialogUtils.showButtonDialog(activity, "关闭会议", "发起人关闭后所有人立即离开会议？", "取消", null, "确定", new OnEndCallClick(this));
        } else if (joinedAccounts.size() <= 1) {
            DialogUtils.showThreeButtonDialog(activity, "离开会议", "是否离开当前会议？", "取消", null, "离开", new OnLeaveCallClick(this), "关闭", new OnEndAndLeaveClick(this));
        } else {
            DialogUtils.showButtonDialog(activity, "离开会议", "是否离开或关闭当前会议？", "取消", null, "离开", new OnLeaveCallConfirm(this));
        }
    }


    /**
     * Reached after a login success, after a reconnect, and from connectAgora when the engine is
     * already in host mode but outside the channel.
     */
    private void joinChannel() {
        log("joinChannel=== channelId:" + channelId + ";channelName:" + groupName);
        agoraManager.joinChannelWithInfo(channelId, groupName, groupId, mCallOrganizer);
    }

    private void showOrganizerEndedTip() {
        // The channel is left before the dialog appears, so audio stops even if the user never
        // confirms.
        agoraManager.leaveChannel();
        DialogUtils.showTitledDialog(activity, "提示", "发起人" + organizerName + "已经结束本次会议", "确定", new OrganizerEndedConfirmListener(this));
    }

    private void showMeetingEndedTip() {
        DialogUtils.showTitledDialog(activity, "提示", "本次会议已结束", "确定", new MeetingEndedConfirmListener(this));
    }


    private void showLoggedInElsewhereTip() {
        DialogUtils.showTitledDialog(activity, "提示", "你的账号已在另一台设备登录", "确定", new CallEndConfirmListener(this));
    }


    private void showNetworkLostTip() {
        DialogUtils.showTitledDialog(activity, "提示", "当前网络不可用，你已离开会议", "确定", new ExitDialogListener(this));
    }


    /**
     * A fresh task is needed each resume because a TimerTask cannot be scheduled twice and the
     * previous Timer was cancelled in onPause.
     */
    private void createTimerTask() {
        mTimerTask = new RefreshTimerTask(this);
    }

    final void updateMeetingTime() {
        meetingTimeView.setText(formatElapsedTime());
    }

    /**
     * The title shows the group name and the size of joinedAccounts; the null check skips the
     * update when no title bar exists.
     */
    private void updateTitle() {
        if (titleBar != null) {
            titleBar.setTopTitle(getString(R.string.voicemeeting_title, groupName, joinedAccounts.size()));
        }
    }


    private void dismissTipDialog() {
        if (tipDialog != null) {
            Crouton.hide(tipDialog);
        }
    }

    /**
     * Sends the disable-mic message using the id CurrentUser returns for mCallOrganizer, then
     * confirms with a toast.
     */
    final void setOrganizerMicDisabled() {
        agoraManager.sendDisableMicMessage(CurrentUser.get().getIdByCallOrganizer(mCallOrganizer));
        ToastUtil.showToastResource(this, R.string.voicemeeting_micdisable_creater_tip);
    }

    private boolean isCurrentUserOrganizer() {
        return CurrentUser.get().isCurrentMe(mCallOrganizer);
    }

    /**
     * For non-organizers in a large group this sets the muteOn flag and asks before the microphone
     * is opened; for the organizer it clears the flag. It only changes the field, and refreshMute
     * is what applies it to the button and engine.
     */
    private void checkMicPrompt() {
        if (!isCurrentUserOrganizer()) {
            if (group != null && (group.paticipant.size() > MAX_MIC_PARTICIPANTS
                    || group.paticipantIds.size() > MAX_MIC_PARTICIPANTS)) {
                muteOn = true;
                DialogUtils.showButtonDialog(activity, "提示",
                        "为了更好的会议效果，请确认环境安静后再打开麦克风。",
                        "打开麦克风",
                        new CancelDialogListener(this),
                        "保持静音",
                        new NoopDialogListener(this));
            }
        } else {
            muteOn = false;
        }
    }

    /**
     * Hides any stored reconnecting tip before creating the new crouton but leaves the field
     * unchanged; the caller decides whether to store the result.
     */
    private Crouton createTipDialog(String text, CroutonConfig config) {
        if (tipDialog != null) {
            Crouton.hide(tipDialog);
        }

        Crouton d = Crouton.create(this, text, TIP_STYLE, R.id.meeting_tip);
        d.setConfig(config);

        return d;
    }


    /**
     * Loads Person data for the accounts off the UI path via TaskRunner; willClear true replaces
     * the whole list and false adds to it.
     */
    private void syncMembers(String[] members, boolean willClear) {
        TaskRunner.sendForResult(null, new MemberLoadRequest(this, willClear, members));
    }

    /**
     * A selected state shows the "down" drawable with the Normal text style, and an unselected
     * state shows the "normal" drawable with the Pressed style.
     */
    private void setSpeakerState(boolean selected) {
        //设置扬声器按钮不同显示状态
        if (selected) {
            AppUtils.setRightDrawable(speakerButton, R.drawable.phone_btn_hf_down);
            speakerButton.setTextAppearance(this, R.style.AgoraVoiceIconBtnNormal);
        } else {
            AppUtils.setRightDrawable(speakerButton, R.drawable.phone_btn_hf_normal);
            speakerButton.setTextAppearance(this, R.style.AgoraVoiceIconBtnPressed);
        }
    }

    final void setMuteState(boolean selected) {
        if (selected) {
            AppUtils.setRightDrawable(muteButton, R.drawable.phone_btn_mute_down);
            muteButton.setTextAppearance(this, R.style.AgoraVoiceIconBtnNormal);
        } else {
            AppUtils.setRightDrawable(muteButton, R.drawable.phone_btn_mute_normal);
            muteButton.setTextAppearance(this, R.style.AgoraVoiceIconBtnPressed);
        }
    }

    /**
     * Triggered when the organizer disables microphones; the GroupInfoRefreshRequest receives the
     * requested mute state.
     */
    private void sendMuteState(final boolean selected) {
        TaskRunner.sendForResult(null, new GroupInfoRefreshRequest(this, selected));
    }

    /**
     * Only the organizer can change the whole meeting's microphone state; for anyone else the call
     * does nothing.
     */
    final void setAllMicDisabled(final boolean selected) {
        if (isCurrentUserOrganizer()) {
            TaskRunner.sendForResult(null, new CallStatusUpdateTask(this, selected));
        }
    }

    /**
     * The channel is always left first. An explicit end request or an organizer exit waits on
     * CallEndTask behind a progress dialog. A plain leave finishes immediately with RESULT_OK and
     * releases ActivityManager2.
     */
    final void leaveMeeting(boolean selected) {
        agoraManager.leaveChannel();
        if (selected || isCurrentUserOrganizer()) {
            ProgressDialogHelper.getInstance().showMessageDialog(this, "等待离开语音会议...");
            TaskRunner.sendForResult(null, new CallEndTask(this));
        } else {
            setResult(RESULT_OK);
            finish();
            ActivityManager2.getInstance().release();
        }
    }

    /**
     * Accounts already listed are skipped, and the organizer is inserted at index 0 of both lists
     * so they stay aligned. In incremental mode each newcomer other than the current user gets a
     * "joined" toast. Example: lists [B], members [A (organizer), C] with willClear false gives
     * [A, B, C]. A null members list still clears when willClear is set but refreshes neither the
     * grid nor the title.
     */
    final void updateMembers(List<Person> members, boolean willClear) {
        if (willClear) {
            joinedAccounts.clear();
            joinedMembers.clear();
        }

        if (members != null) {
            for (Person person : members) {
                if (!joinedAccounts.contains(person.id)) {

                    // 发起人排在列表首位
                    if (willClear) {
                        if (!isOrganizer(person.id)) {
                            joinedAccounts.add(person.id);
                            joinedMembers.add(person);
                        } else {
                            joinedAccounts.add(0, person.id);
                            joinedMembers.add(0, person);
                        }
                    } else {
                        if (!CurrentUser.get().getIdByCallOrganizer(mCallOrganizer).equals(person.id)) {
                            showToast(person.name + " 进入会议");
                        }

                        if (!isOrganizer(person.id)) {
                            joinedAccounts.add(person.id);
                            joinedMembers.add(person);
                        } else {
                            joinedAccounts.add(0, person.id);
                            joinedMembers.add(0, person);
                        }
                    }


                }
            }

            participantAdapter.notifyDataSetChanged();
            updateTitle();
        }
    }

    /**
     * Same flow as syncMembers, but for a List of accounts, through MemberListLoadRequest.
     */
    private void loadMembers(final List<String> members, boolean willClear) {
        TaskRunner.sendForResult(null, new MemberListLoadRequest(this, willClear, members));
    }

    /**
     * Without a "group" extra every field keeps its default and only the manager reference is set.
     * A zero start time is replaced with now, the channel id falls back to the group id, and the
     * first title counts one member.
     */
    private void initData() {
        group = (ChatGroup) getIntent().getSerializableExtra("group");
        if (group != null) {
            groupName = group.groupName;
            mCallOrganizer = group.mCallOrganizer;

            if (group.mCallStartTime == 0) {
                group.mCallStartTime = System.currentTimeMillis();
            }

            titleBar.setTopTitle(getResources().getString(R.string.voicemeeting_title, groupName, 1));

            if (isCurrentUserOrganizer()) {
                // Only the organizer sees the right title button, which carries the
                // disable-all-microphones text.
                titleBar.getTopRightBtn().setVisibility(View.VISIBLE);
                titleBar.setRightBtnText(getResources().getString(R.string.voicemeeting_micdisable));
            }else{
                titleBar.getTopRightBtn().setVisibility(View.INVISIBLE);
            }

            groupId = group.groupId;
            uid = 0;

            if (TextUtils.isEmpty(group.channelId))
                channelId = groupId;
            else
                channelId = group.channelId;

            micDisable = group.micDisable;
        }

        agoraManager = AgoraCallManager.getInstance();
    }

    /**
     * Empty accounts and the account already being looked up are ignored, so repeated share
     * notifications start at most one name lookup per sharer change.
     */
    private void fetchSharer(String account) {
        if (!TextUtils.isEmpty(account) && !account.equals(sharingAccount)) {
            sharingAccount = account;
            shareRequestId = TaskRunner.sendForResult(null, new FileShareNameTask(this, sharingAccount));
        }
    }

    final boolean isOrganizer(String account) {
        return mCallOrganizer.equals(account);
    }

    private void addMember(String account) {
        syncMembers(new String[]{account}, false);
    }

    /**
     * The index found in joinedAccounts is used to remove the matching Person, and the "left"
     * toast is skipped for the current user.
     */
    private void removeMember(String account) {
        if (joinedAccounts.contains(account)) {
            int index = joinedAccounts.indexOf(account);
            Person p = joinedMembers.get(index);
            if (!CurrentUser.get().getIdByCallOrganizer(mCallOrganizer).equals(account)) {
                showToast(p.name + "离开了语音会议");
            }
            joinedMembers.remove(index);
            joinedAccounts.remove(account);
            participantAdapter.notifyDataSetChanged();
            updateTitle();
        }
    }

    private void showToast(String text) {
        createTipDialog(text, CroutonConfig.DEFAULT).show();
    }

    /**
     * Stored in tipDialog with a white background so a later reconnect event can dismiss it.
     */
    private void showReconnectingTip(String text) {
        tipDialog = createTipDialog(text, new CroutonConfig.Builder().setBackgroundColor(Color.WHITE).build());
        tipDialog.show();
    }

    /**
     * Must run after initData, because the adapter and the exit-button label depend on
     * mCallOrganizer.
     */
    public void initViews() {
        exitButton = (Button) findViewById(R.id.btn_exit);

        participantGrid = (GridView) findViewById(R.id.agora_grid);
        participantAdapter = new MemberGridAdapter(joinedMembers, mCallOrganizer);
        participantGrid.setAdapter(participantAdapter);

        speakerButton = (TextView) findViewById(R.id.tv_speaker);
        muteButton = (TextView) findViewById(R.id.tv_mute);
        if (isCurrentUserOrganizer()) {
            exitButton.setText("关闭会议");
        } else {
            exitButton.setText("离开会议");
        }

        meetingTimeView = (TextView) findViewById(R.id.tv_meetingtime);

        // Sharing is enabled only when the stored preference equals "1"; the result goes into a
        // static flag read throughout this screen.
        ActivityManager2.shareEnabled =UserPrefs.getInstance().getFileShareFlag().equals("1");

        shareButton = (TextView) findViewById(R.id.btn_share);
        shareButton.setVisibility(View.VISIBLE);
        sharePerson = (TextView) findViewById(R.id.share_person);
        sharePerson.setText("有人正在共享播放文件");
        shareTips = findViewById(R.id.share_tips);

        if (!ActivityManager2.shareEnabled) {
            shareButton.setVisibility(View.GONE);
            shareTips.setVisibility(View.GONE);
        }
    }

    /**
     * Must run after initViews, since every target view is looked up there.
     */
    public void bindListeners() {
        exitButton.setOnClickListener(new EndCallClickListener(this));
        muteButton.setOnClickListener(new MuteClickListener(this));
        speakerButton.setOnClickListener(new SpeakerClickListener(this));
        shareButton.setOnClickListener(new OnFileShareClick(this));
        shareTips.setOnClickListener(new OnCloseBarClick(this));
    }

    /**
     * Configures the shared manager, then chooses a path. Outside host mode it logs in, and the
     * login-success event later joins the channel. In host mode with a different account it leaves
     * and runs again from the start. Otherwise it joins only if it is not already in the channel.
     * Finally it requests a full member sync and applies the speaker and mute states.
     */
    public void connectAgora() {
        agoraManager.init(getApplicationContext());
        agoraManager.setChannelId(channelId);
        agoraManager.setGroupId(groupId);
        agoraManager.setChannelTitle(groupName);
        agoraManager.setCurrentGroup(group);
        speakerOn = agoraManager.isSpeakerOn();
        muteOn = agoraManager.isMuted();

        List<String> members = agoraManager.getMemberList();
        // A non-empty manager list is loaded at once. An empty one gets the organizer and, for
        // non-organizers, the current user's id added to the returned list.
        if (members != null && members.size() > 0) {
            loadMembers(members, true);
        } else if (members != null) {
            members.add(mCallOrganizer);
            if (!isCurrentUserOrganizer())
                members.add(CurrentUser.get().getIdByCallOrganizer(mCallOrganizer));
        }

        // Keeps the screen awake and routes the hardware volume keys to the voice-call stream for
        // the rest of the meeting.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);

        log("init agora");
        if (!agoraManager.isHostMode()) {
            log("login...");
            agoraManager.login(CurrentUser.get().getIdByCallOrganizer(mCallOrganizer));
            setMuteOn(micDisable == 1);
        } else if (!CurrentUser.get().getIdByCallOrganizer(mCallOrganizer).equals(agoraManager.getAccount())) {//账号不一致
            log("账号不一样，退出重登");
            AgoraCallManager.leaveGroupIfCurrent("");
            connectAgora();
            return;
        } else {
            if (!agoraManager.isInChannel()) {
                joinChannel();
                setMuteOn(micDisable == 1);
            }
        }

        syncMembers(agoraManager.getMemberList().toArray(new String[agoraManager.getMemberList().size()]), true);

        refreshSpeaker();
        refreshMute();
    }

    public void refreshSpeaker() {
        setSpeakerState(speakerOn);
        agoraManager.setSpeakerOn(speakerOn);
    }

    public void refreshMute() {
        setMuteState(muteOn);
        agoraManager.setMuted(muteOn);
    }


    /**
     * Requests permanent focus on the voice-call stream; a granted result returns true, a failed
     * one returns false, and any other value throws IllegalAccessError.
     */
    boolean requestAudioFocus() {
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int result = audioManager.requestAudioFocus(audioFocusListener,
                AudioManager.STREAM_VOICE_CALL,
                AudioManager.AUDIOFOCUS_GAIN);

        switch (result) {
            case AudioManager.AUDIOFOCUS_REQUEST_GRANTED:
                return true;
            case AudioManager.AUDIOFOCUS_REQUEST_FAILED:
                return false;
            default:
                throw new IllegalAccessError("Trespass");
        }
    }

    void abandonAudioFocus() {
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.abandonAudioFocus(audioFocusListener);
    }

    /**
     * Type -1 shows a join-failure toast, 0 only logs, 1 shows a joined toast, 2 replaces the
     * member list with the event's accounts, 3 adds one account and 4 removes one.
     */
    @Subscribe
    public void onJoinEvent(AgoraCallEvent event) {
        log("onJoinEvent:" + event.getType());
        switch (event.getType()) {
            case -1:
                showToast("加入语音会议失败");
                break;
            case 0:
                log("TYPE_CHANNEL_LEAVED");
                break;
            case 1:
                showToast("你已加入语音会议");
                break;
            case 2:
                String[] members = event.getMemberAccounts();
                syncMembers(members, true);
                break;
            case 3:
                addMember(event.getAccount());
                break;
            case 4:
                removeMember(event.getAccount());
                break;
        }
    }

    /**
     * Type 0 with code 103 or 201 leaves the channel and shows the logged-in-elsewhere or
     * network-lost dialog, while other codes are ignored. Type 1 joins, 2 shows the reconnecting
     * tip, and 3 hides it and joins again.
     */
    @Subscribe
    public void onLoginEvent(AgoraStatusEvent event) {
        int type = event.getType();
        log("onLoginEvent:" + type);
        switch (type) {
            case 0:
                if (event.getCode() == 103) {
                    agoraManager.leaveChannel();
                    showLoggedInElsewhereTip();
                } else if (event.getCode() == 201) {
                    agoraManager.leaveChannel();
                    showNetworkLostTip();
                }
                break;
            case 1:
                log("TYPE_LOGIN_SUCCESS");
                joinChannel();
                break;
            case 2:
                showReconnectingTip("重连中...");
                break;
            case 3:
                dismissTipDialog();
                joinChannel();
                break;
        }
    }

    /**
     * Types 0 and 1 end the meeting only for a message of type 0 whose content is "quit". Type 2
     * checks the organizer-quit, mic-disable, share-start and share-finish cases in that order.
     * Type 3 shows the meeting-ended dialog.
     */
    @Subscribe
    public void onMessageEvent(AgoraMessage event) {
        int type = event.getType();
        log("onMessageEvent:" + type);
        VoiceMessage msg = event.getMessage();
        switch (type) {
            case 0:
            case 1:
                if (msg != null && (msg.getType() == 0 && "quit".equals(msg.getContent()))) {
                    leaveMeeting(true);
                }
                break;
            case 2:
                if (event.isQuitFromOther(mCallOrganizer)) {
                    showOrganizerEndedTip();
                }

                if (event.isDisableMicFromOther(mCallOrganizer)) {
                    sendMuteState(true);
                }

                if (event.isFileShareFromOthers() && ActivityManager2.shareEnabled) {
                    shareTips.setVisibility(View.VISIBLE);

                    fetchSharer(ActivityManager2.getInstance().getSharerAccount());
                    // Breaking here means a message flagged as a share start never reaches the
                    // share-finished check below.
                    break;
                }

                if (event.isFileShareFinishedFromOthers() && ActivityManager2.shareEnabled) {
                    // 只处理当前共享人发出的结束消息
                    if (sharingAccount != null && sharingAccount.equals(event.getAccount())) {
                        ActivityManager2.getInstance().stopShare(AgoraCallManager.getInstance().getGroupId());
                        shareTips.setVisibility(View.GONE);
                    }
                }
                break;
            case 3:
                showMeetingEndedTip();
                break;
        }
    }

    /**
     * Updates the field and immediately applies it to both the button and the engine.
     */
    public void setSpeakerOn(boolean speakerOn) {
        this.speakerOn = speakerOn;
        refreshSpeaker();
    }

    public void setMuteOn(boolean muteOn) {
        this.muteOn = muteOn;
        refreshMute();
    }


    @Override
    public void finish() {
        super.finish();
    }


    public void log(String msg) {
        PrettyLogger.withTagDefault("AgoraMeeting").debug(msg);
    }


    /**
     * Non-OK results go to the superclass; an OK share-file result starts sharing the path from
     * the "extra_share_file" extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        switch (requestCode) {
            case REQUEST_SHARE_FILE:
                String path = data.getStringExtra("extra_share_file");
                ActivityManager2.getInstance().startShare(path);
                break;
        }
    }

    /**
     * initData, initViews, bindListeners and connectAgora must run in this order. If recording
     * permission is denied, the method returns before the file-share callback is registered.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xt_agora_voice);
        initTitleBar(this);
        activity = this;

        initData();
        initViews();
        bindListeners();
        try {
            connectAgora();
        } catch (SecurityException e) {
            ToastUtil.showToast(this, "没有录音权限");
            return;
        }
        FileShareCallback fileShareCallback = new FileShareCallback(this);
        ActivityManager2.getInstance().setCallback(fileShareCallback);
    }

    /**
     * Unregisters the file-share callback and cancels any pending sharer-name lookup so neither
     * can reach this activity after it is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Crouton.clearForActivity(this);
        ActivityManager2.getInstance().setCallback(null);
        TaskRunner.getInstance().getPrimaryQueue().cancelTask(shareRequestId, true);
    }

    private Timer timer;

    /**
     * Stops the ticks while hidden; onResume re-anchors the count, so the time spent away is still
     * shown.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (timer != null) {
            timer.cancel();
        }
    }

    boolean timerReset = false;

    /**
     * If the engine left the channel while this screen was stopped, a "you have left the meeting"
     * dialog is shown when the user comes back.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (agoraManager != null && !agoraManager.isInChannel()) {
            DialogUtils.showTitledDialog(activity, "提示", "你已离开会议", "确定", new OnEndCallConfirm(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        timerReset = false;
        // Resetting to -1 makes the first tick recompute from the call start time rather than
        // continue the stale count.
        elapsedSeconds = -1;
        timer = new Timer();
        createTimerTask();
        timer.schedule(mTimerTask, TICK_INTERVAL_MS, TICK_INTERVAL_MS);

        refreshShareState();
    }

    /**
     * The left button reads "Hide" and goes to OnHideClick, and the right button starts out
     * invisible here.
     */
    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();

        titleBar.setRightBtnStatus(View.INVISIBLE);
        titleBar.setTitleBgColorAndStyle(R.color.agoravoice_title_bg, false, true);
        titleBar.setSystemStatusBg(this);
        titleBar.setLeftBtnText("隐藏");
        titleBar.setTopLeftClickListener(new OnHideClick(this));
        titleBar.setTopRightClickListener(new ShowOverlayClickListener(this));
    }
}
