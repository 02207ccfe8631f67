/*
 * Shows the cached chat groups in a list and sends a picked group to one of several outcomes:
 * adding the person ids from the launch intent to that group after a confirmation, opening a
 * share-choice screen when an app id was given, showing a share-confirmation dialog chosen by the
 * action type, or opening the chat directly. onCreate reads the launch extras into fields,
 * registers a receiver for "light_app_share", then posts a delayed load that fills the adapter
 * from the cache through mHandler. Separate listener and runnable classes, each built with this
 * activity, carry the click, dialog and broadcast callbacks. Results from the share-choice and
 * collection screens are passed back to the caller by finishing with RESULT_OK.
 */
package com.dornemex.eas.eclite.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.domain.Status;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.adapter.CommonItemHolder;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.AppUtils;
import com.melvenix.lib.R;
import com.dornemex.eas.eclite.adapter.BaseObjectAdapter;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.cache.GroupCacheItem;
import com.dornemex.eas.eclite.cache.ParticipantCacheItem;
import com.dornemex.eas.eclite.model.ChatGroup;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.model.SendMessageItem;
import com.dornemex.eas.eclite.request.FileListResponse;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.ui.utils.StrUtils;
import com.dornemex.eas.eclite.ui.utils.ToastUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class GroupSelectListActivity extends SwipeBackActivity {
    /**
     * Request code for DialogShareChoiceActivity; an OK result from it closes this screen too.
     */
    public static final int REQUEST_SHARE_CHOICE = 1;

    GroupAdapter groupAdapter;
    private ListView listView;

    List<ChatGroup> groups;
    SendMessageItem shareMsg = null;
    /**
     * 1 and 2 make openChat show a share-confirmation dialog, and any other value, including the
     * default 0, opens the chat directly.
     */
    int actionType = 0;
    GroupLoader groupLoader = new GroupLoader();
    /**
     * Read from the "personId" extra; when it is non-empty, a picked group is used to add these
     * people instead of being opened.
     */
    private String[] personIds = null;
    String appid;
    Dialog dialog;
    boolean fromPersonSelect = false;
    private List<Person> selectedPersons;

    private boolean multipleChoice = true;
    private Bundle extras;
    ChatGroup selectedGroup;
	private String tag;
	private boolean extFriend = false;

    private boolean sendLocalFile;
    ArrayList<Object> sendLocalFileObjects;
    FileListResponse fileListResponse;
    int unusedCount;
    /**
     * readShareExtras overwrites this with the extra's value, which is null when the extra is
     * absent.
     */
    private String fromGroupId = "";
    private boolean fromChatting = false;

    Handler mHandler = new GroupSelectHandler(this);

    class GroupLoader {
        final GroupSelectListActivity activity = GroupSelectListActivity.this;
        /**
         * An empty list posts nothing, so the adapter keeps whatever it already shows.
         */
        private void postGroups(List<ChatGroup> Lgroups) {
            if (Lgroups.size() == 0) {
                return;
            }
            mHandler.post(new GroupSelectRefreshRunnable(this, Lgroups));
        }

        /**
         * Loads from the cache using the extFriend flag, so readShareExtras must run first; the
         * result is kept in groups as well as posted.
         */
        public void all() {
            groups = Cache.getGroups(extFriend);
            postGroups(groups);
        }
    }

    class GroupAdapter extends BaseObjectAdapter<ChatGroup> {

        public GroupAdapter(Context context) {
            super(context, com.sysadex.enterprise.R.layout.fag_common_item_withavatar);
        }

        private final int photoCount = 4;
        private final int[] photoIds = new int[]{com.sysadex.enterprise.R.id.message_item_iv_photo1,
                com.sysadex.enterprise.R.id.message_item_iv_photo2, com.sysadex.enterprise.R.id.message_item_iv_photo3,
                com.sysadex.enterprise.R.id.message_item_iv_photo4};

        @Override
        protected void bindItemView(ChatGroup chatGroup, View featuredItemView, int pos) {
            CommonItemHolder holder = CommonItemHolder.getHolder(featuredItemView);

            holder.nameText.setText(chatGroup.groupName); //设置群组名称

            holder.setAvatars(chatGroup);

            if (chatGroup.isExtGroup()) {
                AppUtils.setLeftDrawable(holder.nameText, com.sysadex.enterprise.R.drawable.message_tip_shang);
            }

            if (chatGroup.isTop() && !chatGroup.isInventGroup()) {
                holder.showTopIcon();
            } else {
                holder.hideTopIcon();
            }

        }

        class ViewHolder {
            View container;
            View header;
            TextView titleText;
            TextView subtitleText;
            ImageView[] photoViews;
            View divider;

        }
    }

    /**
     * With person ids, this filters them against the group and asks to confirm the addition;
     * without them, it opens the share choice or the chat.
     */
    final void addParticipants(ChatGroup chatGroup) {
        String[] addPersonIds;
        Set<String> set = new HashSet<String>();
        int i;
        if (personIds != null && personIds.length > 0) {
            for (i = 0; i < personIds.length; i++) {
                boolean isadd = true;
                // The current user and anyone already in the group are skipped, and the set drops
                // repeats: for personIds [me, A, B, A] and a group holding B, the set is {A}.
                if (!CurrentUser.get().id.equals(personIds[i])) {
                    if (chatGroup != null && chatGroup.paticipant != null) {
                        for (Person per : chatGroup.paticipant) {
                            if (personIds[i].equals(per.id)) {
                                isadd = false;
                                break;
                            }
                        }
                    }
                    if (isadd) {
                        set.add(personIds[i]);
                    }
                }
            }
            // When every id was filtered out, the user is told the people cannot be added again
            // and nothing else happens.
            if (set.size() == 0 && personIds.length > 0) {
                ToastUtils2.showToast("不能重复添加人员");
            } else if (set.size() > 0) {
                addPersonIds = set.toArray(new String[set.size()]);
                confirmAddMembers(chatGroup, addPersonIds);
            }
        } else {
            // A non-blank appId means the pick is for sharing to an app, so the share-choice
            // screen is opened instead of the chat.
            if(!StrUtils.isBlankString(appid)) {
                openShareChoice(chatGroup);
            } else {
                openChat(chatGroup);
            }
        }
    }

    /**
     * The launch intent is reused, so all of its original extras reach the share-choice screen
     * along with groupId, plus userId for a one-person group; group.paticipant must not be null.
     */
    final void openShareChoice(ChatGroup group) {
        Intent intent = getIntent();
        intent.putExtra("groupId", group.groupId);
        if (group.paticipant.size() == 1) {
            intent.putExtra("userId", group.paticipant.get(0).id);
        }
        intent.setClass(this, DialogShareChoiceActivity.class);
        startActivityForResult(intent, REQUEST_SHARE_CHOICE);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * 确认加入群对话框
     *
     * @param group
     * @param memberIds
     */
    private void confirmAddMembers(final ChatGroup group, final String[] memberIds) {
        if (group != null) {
            DialogUtils.showButtonDialog(GroupSelectListActivity.this, "提示",
                    "确定要添加吗？", "取消", null, "确定", new CreateGroupClickListener(GroupSelectListActivity.this, group, memberIds));
        }
    }

    private void showExistingSessionDialog(String from, String gname, ChatGroup group) {
        // The dialog is kept in a field so onDestroy can dismiss it if it is still showing.
        dialog = DialogUtils.showContactListDialogWithFlag(GroupSelectListActivity.this, from,
                group.headerUrl, GroupCacheItem.loadPaticipant(group.groupId), gname, "取消", null, "确定",
                new UploadClickListener(this), true, false, false);
        dialog.setOnDismissListener(new GroupSelectDismissListener(this));
    }

    /**
     * Each new id is resolved from the person cache and appended before the whole participant list
     * is written back, and the chat opens only when no appId was given.
     */
    final void addMembersToGroup(ChatGroup group, String[] newIds) {
        for (int i = 0; i < newIds.length; i++) {
            Person p = Cache.getPersonDetail(newIds[i]);
            group.paticipant.add(p);
        }
        ParticipantCacheItem.updateGroupParticipant(group.groupId, group.paticipant);
        if (StrUtils.isBlankString(appid)) {
            openChat(group);
        }
    }

    private void readShareExtras(Intent intent) {
        if (intent != null) {
            this.shareMsg = (SendMessageItem) intent.getSerializableExtra("ShareMsg");
            this.actionType = intent.getIntExtra("ActionType", 0);
            this.extFriend = intent.getBooleanExtra("intent_extra_extfriend", false);
            this.sendLocalFile = intent.getBooleanExtra("intent_sendlocalfile", false);
            // Unchecked cast; a missing extra leaves this null.
            sendLocalFileObjects = (ArrayList<Object>) intent.getSerializableExtra("intent_sendlocalfile_object");
            this.fromGroupId = intent.getStringExtra("intent_extra_groupid");
            this.fromChatting = intent.getBooleanExtra("intent_extra_from_chatting", false);
        }
    }

    private BroadcastReceiver shareReceiver = new GroupSelectShareReceiver(this);

    private void openChat(ChatGroup group) {
        Intent launchIntent = getIntent();
        Status mshareStatus = (Status) launchIntent.getSerializableExtra("shareStatus");
        // Action type 1 confirms sharing to the existing session with
        // GroupSelectConfirmClickListener; type 2 does the same with
        // GroupSelectCancelClickListener, or with the upload dialog when local files are being
        // sent.
        if (1 == actionType) {
            String gname = group.groupName;
            DialogUtils.showContactListDialog(GroupSelectListActivity.this, "确认分享到已有会话",
                    group.headerUrl, GroupCacheItem.loadPaticipant(group.groupId), gname, "取消", null, "确定",
                    new GroupSelectConfirmClickListener(this));
        } else if (2 == actionType) {
            String from = "确认分享到已有会话";
            String gname = group.groupName;
            if (!sendLocalFile) {
                DialogUtils.showContactListDialog(GroupSelectListActivity.this, from,
                        group.headerUrl, GroupCacheItem.loadPaticipant(group.groupId), gname, "取消", null, "确定",
                        new GroupSelectCancelClickListener(this));
            } else {
                showExistingSessionDialog(from, gname, group);
            }

        } else
        // 直接到分享聊天
        {
            Intent intent = new Intent();
            intent.setClass(GroupSelectListActivity.this, ChatActivity.class);
            intent.putExtra("groupId", group.groupId);
            intent.putExtra("header", group);
            intent.putExtra("title", group.groupName);
            intent.putExtra("tag", tag);
            if (group.paticipant.size() == 1) {
                intent.putExtra("userId", group.paticipant.get(0).id);
            }
            // createVoice is copied from the launch intent, and finish then reports RESULT_OK to
            // this screen's caller.
            intent.putExtra("createVoice", getIntent().getBooleanExtra("createVoice", false));
            startActivity(intent);
            GroupSelectListActivity.this.finish();
        }
    }    
    
    /**
     * The current selection, the multiple-choice flag and the group go to the collection screen
     * under request code 291, plus the originating chat group when launched from a chat.
     */
    final void openCollection(ChatGroup group) {
    	Intent intent = new Intent();
    	intent.setClass(GroupSelectListActivity.this, CollectionContactActivity.class);
    	intent.putExtra("is_multiple_choice", multipleChoice);
    	intent.putExtra("intent_selected_person", (Serializable) selectedPersons);
    	intent.putExtra("extra_intent_groupid", group.groupId);
    	intent.putExtra("intent_is_from_what", group.groupName);
    	intent.putExtra("fromwhere", "existing_multisession");
    	if(fromChatting){
    		intent.putExtra("intent_extra_from_chatting", true);
    		intent.putExtra("extra_intent_groupid_from_chat", fromGroupId);
    	}
    	startActivityForResult(intent, 291);
    }

    /**
     * Calls super.finish directly so the overriding finish does not replace a result already set,
     * such as the one from returnSelectedGroup.
     */
    public void finishWithSlideLeft() {
    	super.finish();
        overridePendingTransition(com.sysadex.enterprise.R.anim.in_from_left, com.sysadex.enterprise.R.anim.out_to_right);
    }

    @Override
    public void finish() {
    	// Always sets RESULT_OK with no data, replacing any earlier result; paths that must return
    	// data call super.finish instead.
    	setResult(Activity.RESULT_OK);
        overridePendingTransition(com.sysadex.enterprise.R.anim.in_from_right, com.sysadex.enterprise.R.anim.out_to_left);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled, so a cancelled child screen leaves this list open.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == REQUEST_SHARE_CHOICE) {
                finish();
            } else if (requestCode == 291) {
                // The collection screen's data is handed to this screen's caller unchanged, and
                // super.finish keeps the overriding finish from clearing it.
                setResult(Activity.RESULT_OK, data);
                // 继续向后传递
                super.finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.sysadex.enterprise.R.layout.fag_xtpublic_account_group_list_activity);
        initTitleBar(this);


        // Must run before the delayed load is posted, since GroupLoader reads extFriend.
        readShareExtras(getIntent());
        extras = getIntent().getExtras();
        // 默认多选
        multipleChoice = getIntent().getBooleanExtra("is_multiple_choice", true);
        fromPersonSelect = getIntent().getBooleanExtra("intent_is_from_person_select", false);
        // Unchecked cast; a missing extra is replaced by an empty list so openCollection never
        // passes null.
        selectedPersons = (List<Person>) getIntent().getSerializableExtra("intent_selected_person");
        if (selectedPersons == null)
            selectedPersons = new ArrayList<Person>();
        // appid and personIds stay null without extras, which makes addParticipants open the chat.
        if (extras != null) {
            appid = getIntent().getStringExtra("appId");
            personIds = extras.getStringArray("personId");
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("light_app_share");

        // Paired with unregisterReceiver in onDestroy; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        this.registerReceiver(shareReceiver, intentFilter);

        groupAdapter = new GroupAdapter(this);
        listView = (ListView) findViewById(com.sysadex.enterprise.R.id.list_group);
        listView.setAdapter(groupAdapter);
        listView.setOnItemClickListener(new GroupSelectItemClickListener(this));

        // The group load runs 50 ms later on the handler, after the adapter is attached.
        mHandler.postDelayed(new GroupSelectLoadRunnable(this), 50);

      //分享到已有会话界面
        if (fromPersonSelect) {
            titleBar.setTopTitle("已有会话");
        } else {
            titleBar.setTopTitle("选择一个群组");
        }

    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(shareReceiver);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EContactApplication.markActivityHidden();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EContactApplication.markActivityVisible();
    }

    public void shareGroup(ChatGroup group) {
        ActivityNavigator.forwardMessage(GroupSelectListActivity.this, this.shareMsg, group);
    }

    /**
     * Hands the group back under "is_from_shareobjects" and closes with the left-slide animation,
     * keeping this result.
     */
    public void returnSelectedGroup(ChatGroup selectGroup) {

        Intent data = new Intent();
        data.putExtra("is_from_shareobjects", selectGroup);
        setResult(RESULT_OK, data);
        finishWithSlideLeft();

    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setRightBtnStatus(View.INVISIBLE);
        titleBar.setTopTitle("");
        titleBar.setTopLeftClickListener(new GroupSelectBackClickListener(this));
    }
}
