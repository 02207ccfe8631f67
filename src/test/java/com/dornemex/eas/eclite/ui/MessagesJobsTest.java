package com.dornemex.eas.eclite.ui;

import static com.sysadex.enterprise.testing.Screens.await;
import static com.sysadex.enterprise.testing.Screens.request;
import static com.sysadex.enterprise.testing.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.dornemex.eas.eclite.cache.MsgCacheItem;
import com.dornemex.eas.eclite.model.ChatGroup;
import com.dornemex.eas.eclite.model.MessageItem;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvenix.android.ui.activity.NewMsgActivity;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.testing.Screens;
import com.sysadex.enterprise.testing.TestUsers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import server.AppServer;
import server.Messages;

@RunWith(RobolectricTestRunner.class)
public class MessagesJobsTest {

    private static final String CONVERS = "/xuntong/ecLite/convers/";

    private AppServer server;
    private TestUsers.Member ann;
    private TestUsers.Member bob;
    private TestUsers.Member cat;
    /** The chat settings that opened the add-member picker, and the intent it opened it with. */
    private ChatSettingActivity settings;
    private Intent pickerIntent;
    /**
     * This test's chats by name: the app's store keeps earlier tests' chats, and a rerun's, under
     * the same names, and a row of this name is this test's chat.
     */
    private static final java.util.Map<String, String> CHATS = new java.util.HashMap<String, String>();

    @Before
    public void setUp() throws Exception {
        CHATS.clear();
        server = new AppServer(0);
        Screens.pointAppAt(server);
        Screens.deviceHasStorage();
        ann = TestUsers.register(server, "13900000001", "secret1", "Ann", "Acme");
        bob = TestUsers.register(server, "13900000002", "secret2", "Bob", "Acme");
        cat = TestUsers.register(server, "13900000003", "secret3", "Cat", "Acme");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Calls the xuntong conversation server as this member's own phone would; returns its data. */
    private JsonElement as(TestUsers.Member m, String action, String form) throws Exception {
        JsonObject reply = new JsonParser().parse(request(server, m.token, "POST", CONVERS + action,
                "application/x-www-form-urlencoded", form)).getAsJsonObject();
        assertTrue(reply.toString(), reply.get("success").getAsBoolean());
        return reply.get("data");
    }

    private JsonObject asJson(TestUsers.Member m, String action, String json) throws Exception {
        JsonObject reply = new JsonParser().parse(request(server, m.token, "POST", CONVERS + action,
                "application/json", json)).getAsJsonObject();
        assertTrue(reply.toString(), reply.get("success").getAsBoolean());
        return reply.getAsJsonObject("data");
    }

    /** A group that bob makes with ann and cat, as his phone would. */
    private String bobsGroup(String name) throws Exception {
        String groupId = asJson(bob, "createGroup.action", "{\"groupName\":\"" + name + "\",\"userIds\":[\"" + ann.personId
                + "\",\"" + cat.personId + "\"]}").get("groupId").getAsString();
        CHATS.put(name, groupId);
        return groupId;
    }

    /** This member's conversation of this name, as their phone lists it, or null. */
    private JsonObject listed(TestUsers.Member m, String name) throws Exception {
        JsonArray list = as(m, "groupList2.action", "lastUpdateTime=&offset=0&count=20").getAsJsonObject()
                .getAsJsonArray("list");
        for (JsonElement group : list) {
            if (name.equals(group.getAsJsonObject().get("groupName").getAsString())) {
                return group.getAsJsonObject();
            }
        }
        return null;
    }

    private static List<String> shownGroups(ListView groups) {
        List<String> names = new ArrayList<String>();
        for (int k = 0; k < groups.getAdapter().getCount(); k++) {
            Object item = groups.getAdapter().getItem(k);
            if (item instanceof ChatGroup) {
                names.add(((ChatGroup) item).groupName + ":" + ((ChatGroup) item).unreadCount);
            }
        }
        return names;
    }

    private static int rowOf(ListView groups, String name) {
        for (int k = 0; k < groups.getAdapter().getCount(); k++) {
            Object item = groups.getAdapter().getItem(k);
            if (item instanceof ChatGroup && name.equals(((ChatGroup) item).groupName)
                    && (!CHATS.containsKey(name) || CHATS.get(name).equals(((ChatGroup) item).groupId))) {
                return k;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static boolean listsRow(ListView groups, String name) {
        try {
            return rowOf(groups, name) >= 0;
        } catch (AssertionError none) {
            return false;
        }
    }

    /** The conversation list as the message tab shows it, synced from the stand-in. */
    private ListView conversations() throws Exception {
        Activity list = Robolectric.buildActivity(NewMsgActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewMsgActivity.class).putExtra("ShowType", 0)).setup().get();
        return (ListView) list.findViewById(R.id.list_group);
    }

    /** The home screen's message tab, reached from the launcher as the user starts the app. */
    private ListView messageTab() throws Exception {
        Activity start = Robolectric.buildActivity(com.melvenix.android.ui.activity.StartActivity.class).setup().get();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        Activity home = Screens.next(start, com.melvenix.android.ui.fragment.HomeMainFragmentActivity.class);
        ((android.widget.GridView) home.findViewById(R.id.footer_grid_menu)).performItemClick(null, 2, 2);
        return (ListView) home.findViewById(R.id.list_group);
    }

    /** Opens this conversation from the list as a tap does. */
    private ChatActivity open(ListView groups, String name) throws Exception {
        final ListView list = groups;
        await(() -> listsRow(list, name));
        int row = rowOf(groups, name);
        groups.performItemClick(null, row, row);
        Activity host = (Activity) groups.getContext();
        Intent chat = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        return Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
    }

    /** Lets the main looper's clock run this long (for what the app posts with a delay); true. */
    private static boolean later(long millis) {
        org.robolectric.shadows.ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
        return true;
    }

    /**
     * Waits up to 40 s for done while the main looper's clock runs on: the message tab's poll
     * (15 s after it opens, then every 10 s) sleeps on its own thread in real time.
     */
    private static void awaitPoll(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 40000; System.currentTimeMillis() < end && !done.call();) {
            later(1000);
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    private static MessageItem shown(ChatActivity chat, String content) {
        for (int k = 0; k < chat.messageAdapter.getCount(); k++) {
            Object item = chat.messageAdapter.getItem(k);
            if (item instanceof MessageItem && content.equals(((MessageItem) item).content)) {
                return (MessageItem) item;
            }
        }
        return null;
    }

    /** Whether the chat shows this message as the stand-in's stored copy (the id it gave, not the pending one's number). */
    private static boolean delivered(ChatActivity chat, String content) {
        MessageItem item = shown(chat, content);
        return item != null && item.status != 5 && item.msgId != null && item.msgId.startsWith("m");
    }

    @Test
    public void aTextSentInAGroupChatReachesTheOtherMembersHistoryAndList() throws Exception {
        String groupId = bobsGroup("Launch");
        as(bob, "send.action", "groupId=" + groupId + "&msgType=2&msgLen=5&content=hello");
        TestUsers.signIn(ann);
        ChatActivity chat = open(conversations(), "Launch");
        await(() -> shown(chat, "hello") != null);

        ((EditText) chat.findViewById(R.id.chat_input_edit)).setText("see you at ten");
        chat.findViewById(R.id.chat_send_btn).performClick();
        await(() -> delivered(chat, "see you at ten"));
        assertEquals("", ((EditText) chat.findViewById(R.id.chat_input_edit)).getText().toString());

        JsonObject inCats = listed(cat, "Launch");
        assertEquals("see you at ten", inCats.getAsJsonObject("lastMsg").get("content").getAsString());
        assertEquals(2, inCats.get("unreadCount").getAsInt());
        JsonArray history = as(cat, "recordTimeline.action", "groupId=" + groupId + "&lastUpdateTime=")
                .getAsJsonObject().getAsJsonArray("list");
        assertEquals(2, history.size());
        assertEquals(ann.personId, history.get(1).getAsJsonObject().get("fromUserId").getAsString());
        assertEquals("see you at ten", history.get(1).getAsJsonObject().get("content").getAsString());
        // cat reads it: the unread count goes
        as(cat, "updateState.action", "groupId=" + groupId);
        assertEquals(0, listed(cat, "Launch").get("unreadCount").getAsInt());
    }

    @Test
    public void everyStartListsTheChatsAndAColleaguesGroupOpensFromTheList() throws Exception {
        String groupId = bobsGroup("Standup");
        as(bob, "send.action", "groupId=" + groupId + "&msgType=2&msgLen=6&content=at ten");
        TestUsers.signIn(ann);
        ListView groups = null;
        for (int start = 0; start < 5; start++) {
            final ListView tab = messageTab();
            await(() -> listsRow(tab, "Standup"));
            ((Activity) tab.getContext()).finish();
            groups = tab;
        }
        ChatActivity chat = open(groups, "Standup");
        await(() -> shown(chat, "at ten") != null);
    }

    @Test
    public void aTextSharedFromAnotherAppIntoAnExistingChatShowsInIt() throws Exception {
        String groupId = bobsGroup("Standup");
        TestUsers.signIn(ann);
        ListView tab = messageTab();
        await(() -> listsRow(tab, "Standup"));

        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "minutes are in")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(PersonContactsSelectActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(send, 0).activityInfo.name);
        PersonContactsSelectActivity picker = Robolectric.buildActivity(PersonContactsSelectActivity.class,
                send.setClass(RuntimeEnvironment.getApplication(), PersonContactsSelectActivity.class)).setup().get();
        picker.headerLayout.findViewById(R.id.message_lxr_huihua_layout).performClick();
        Intent chats = Shadows.shadowOf(picker).getNextStartedActivity();
        GroupSelectListActivity list = Robolectric.buildActivity(GroupSelectListActivity.class, chats).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.list_group);
        await(() -> later(50) && listsRow(rows, "Standup"));
        rows.performItemClick(null, rowOf(rows, "Standup"), rowOf(rows, "Standup"));
        android.view.View confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(withText(confirm, "确认分享到已有会话"));
        clickable(confirm, "确定").performClick();
        Shadows.shadowOf(picker).receiveResult(chats, Shadows.shadowOf(list).getResultCode(), Shadows.shadowOf(list).getResultIntent());
        ChatActivity chat = Screens.next(picker, ChatActivity.class);
        await(() -> delivered(chat, "minutes are in"));
        assertEquals("minutes are in", listed(bob, "Standup").getAsJsonObject("lastMsg").get("content").getAsString());
    }

    @Test
    public void aRefusedSendIsMarkedFailedResentOnceTheSenderIsBackAndThenDeleted() throws Exception {
        String groupId = bobsGroup("Ops");
        as(bob, "send.action", "groupId=" + groupId + "&msgType=2&msgLen=2&content=hi");
        TestUsers.signIn(ann);
        ChatActivity chat = open(conversations(), "Ops");
        as(bob, "delGroupUser.action", "groupId=" + groupId + "&userId=" + ann.personId);

        ((EditText) chat.findViewById(R.id.chat_input_edit)).setText("second");
        chat.findViewById(R.id.chat_send_btn).performClick();
        await(() -> shown(chat, "second") != null && shown(chat, "second").status == 5);
        asJson(bob, "addGroupUser.action", "{\"groupId\":\"" + groupId + "\",\"userIds\":[\"" + ann.personId + "\"]}");
        chat.resendMessage(shown(chat, "second"));
        await(() -> delivered(chat, "second"));
        assertNotNull(MsgCacheItem.loadMsg(groupId, shown(chat, "second").msgId));
        assertEquals("second", listed(cat, "Ops").getAsJsonObject("lastMsg").get("content").getAsString());

        // ann deletes it from her chat: it leaves the chat and the phone's store
        String secondId = shown(chat, "second").msgId;
        chat.deleteMessage(shown(chat, "second"));
        await(() -> shown(chat, "second") == null && MsgCacheItem.loadMsg(groupId, secondId) == null);
    }

    private void longClickAndChoose(ListView groups, int row, int menuLabel) throws Exception {
        groups.getOnItemLongClickListener().onItemLongClick(groups, null, row, row);
        android.app.AlertDialog menu = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        org.robolectric.shadows.ShadowAlertDialog shadow = Shadows.shadowOf(menu);
        String label = RuntimeEnvironment.getApplication().getString(menuLabel);
        for (int i = 0; i < shadow.getItems().length; i++) {
            if (label.equals(shadow.getItems()[i].toString())) {
                shadow.clickOnItem(i);
                return;
            }
        }
        throw new AssertionError("no menu item " + label);
    }

    @Test
    public void conversationListShowsUnreadCountsMarksReadPinsAndDeletes() throws Exception {
        String design = bobsGroup("Design");
        for (String word : new String[] {"one", "two", "three"}) {
            as(bob, "send.action", "groupId=" + design + "&msgType=2&msgLen=3&content=" + word);
        }
        // the list's first two rows take no menu: the to-do and 无忧 accounts' chats are fixed there
        fixedRowsWrite();
        TestUsers.signIn(ann);
        ListView groups = conversations();
        await(() -> fixedRowsAbove(groups, "Design") && shownGroups(groups).contains("Design:3"));

        longClickAndChoose(groups, rowOf(groups, "Design"), R.string.grouplist_menu_read);
        await(() -> listed(ann, "Design").get("unreadCount").getAsInt() == 0 && shownGroups(groups).contains("Design:0"));

        // pinned to the top for ann alone
        longClickAndChoose(groups, rowOf(groups, "Design"), R.string.grouplist_menu_settop);
        await(() -> (listed(ann, "Design").get("status").getAsInt() & 4) == 4);
        assertEquals(0, listed(bob, "Design").get("status").getAsInt() & 4);
        // its row carries the pin mark
        await(() -> {
            android.widget.ImageView pin = (android.widget.ImageView) groups.getAdapter()
                    .getView(rowOf(groups, "Design"), null, groups).findViewById(R.id.common_item_withavatar_iv_top);
            return pin.getVisibility() == android.view.View.VISIBLE && pin.getDrawable() != null;
        });

        longClickAndChoose(groups, rowOf(groups, "Design"), R.string.grouplist_menu_delete);
        await(() -> listed(ann, "Design") == null && !shownGroups(groups).toString().contains("Design"));
        assertTrue(shownGroups(groups).contains("无忧消息:1"));
        // a new message brings the deleted conversation back
        as(bob, "send.action", "groupId=" + design + "&msgType=2&msgLen=4&content=four");
        assertEquals(1, listed(ann, "Design").get("unreadCount").getAsInt());
    }

    /** The to-do account and the 无忧 account write to ann (work outside the app); returns the to-do chat's id. */
    private String fixedRowsWrite() {
        server.area(Messages.class).publicAccountSends("XT-10000", server.store.user(ann.personId), "Welcome");
        return server.area(Messages.class).publicAccountSends("XT-10001", server.store.user(ann.personId), "Approve");
    }

    /**
     * Whether the list starts with the to-do chat and shows the 无忧 chat above this one (the app's
     * store outlives a test here: earlier tests' fixed rows sit among them).
     */
    private static boolean fixedRowsAbove(ListView groups, String name) {
        List<String> shown = shownGroups(groups);
        return shown.toString().contains(name + ":") && shown.get(0).startsWith("待办提醒:")
                && shown.toString().contains("无忧消息:") && rowOf(groups, "无忧消息") < rowOf(groups, name);
    }

    @Test
    public void theToDoAndFoldedAccountsReachTheMessageTabAndAPinnedChatBelowTheFixedRowsUnpins() throws Exception {
        String todo = fixedRowsWrite();
        // a to-do raised in the leave app reaches the to-do account as that app's card
        server.area(Messages.class).publicAccountSends("XT-10001", server.store.user(ann.personId), "leave",
                "请假审批", "http://leave.example/todo/1", "Cat asks for Friday off");
        as(ann, "pubacct/subscribePublicAccount.action", "id=XT-10002&data=1");
        server.area(Messages.class).publicAccountSends("XT-10002", server.store.user(ann.personId), "New VAT rates");
        String design = bobsGroup("Design");
        as(bob, "send.action", "groupId=" + design + "&msgType=2&msgLen=2&content=hi");
        as(ann, "toggleGroupTop.action", "groupId=" + design + "&status=1");
        TestUsers.signIn(ann);
        ListView tab = messageTab();
        await(() -> fixedRowsAbove(tab, "Design") && shownGroups(tab).toString().contains("Tax news:"));

        // the folded account shows as the 公共号消息 row only
        ChatGroup folded = (ChatGroup) tab.getAdapter().getItem(rowOf(tab, "Tax news"));
        assertEquals(ChatGroup.INVENTED_GROUP_ID, folded.groupId);
        assertEquals("公共号消息", folded.getGroupName());
        assertTrue(folded.unreadCount > 0);

        longClickAndChoose(tab, rowOf(tab, "Design"), R.string.grouplist_menu_canceltop);
        await(() -> (listed(ann, "Design").get("status").getAsInt() & 4) == 0);

        assertEquals(todo, ((ChatGroup) tab.getAdapter().getItem(0)).groupId);
        // the home screen, shown a while, has the app keep the followed accounts (the to-do one among them)
        await(() -> later(100) && com.dornemex.eas.eclite.cache.PersonCacheItem.getPersonDetail("XT-10001") != null);
        ChatActivity todoChat = open(tab, "待办提醒");
        assertEquals("XT-10001", todoChat.getIntent().getStringExtra("userId"));
        await(() -> shown(todoChat, "Approve") != null);
        // the card shows with its app's name as its title
        await(() -> later(100) && withText(todoChat.messageList, "请假审批") != null);
        // a reply typed there is delivered, and the card still draws
        ((EditText) todoChat.findViewById(R.id.chat_input_edit)).setText("done, signed at the yard");
        todoChat.findViewById(R.id.chat_send_btn).performClick();
        await(() -> later(100) && delivered(todoChat, "done, signed at the yard"));
        await(() -> later(100) && withText(todoChat.messageList, "请假审批") != null);

        Thread.sleep(600); // the list takes a next tap 600 ms after one
        tab.performItemClick(null, rowOf(tab, "Tax news"), rowOf(tab, "Tax news"));
        Intent list = nextStarted((Activity) tab.getContext());
        assertEquals(1, list.getIntExtra("ShowType", 0));
        ListView accounts = (ListView) Robolectric.buildActivity(NewMsgActivity.class, list).setup().get()
                .findViewById(R.id.list_group);
        Thread.sleep(600);
        ChatActivity news = open(accounts, "Tax news");
        assertEquals("XT-10002", news.getIntent().getStringExtra("userId"));
        await(() -> shown(news, "New VAT rates") != null);
    }

    @Test
    public void chatSettingsRenameTheGroupTurnItsPushOffAndClearItsHistory() throws Exception {
        String groupId = bobsGroup("Old");
        TestUsers.signIn(ann);
        ChatActivity chat = open(conversations(), "Old");
        ((EditText) chat.findViewById(R.id.chat_input_edit)).setText("hi");
        chat.findViewById(R.id.chat_send_btn).performClick();
        await(() -> delivered(chat, "hi"));
        chat.findViewById(R.id.btn_right).performClick();
        Intent next = Shadows.shadowOf(chat).getNextStartedActivity();
        assertEquals(ChatSettingActivity.class.getName(), next.getComponent().getClassName());
        ChatSettingActivity settings = Robolectric.buildActivity(ChatSettingActivity.class, next).setup().get();
        android.view.View root = settings.getWindow().getDecorView();
        // the name, push and clear rows are under the member cells: scrolled to, as a finger would
        settings.participantGrid.setSelection(settings.participantGrid.getAdapter().getCount() - 1);
        Screens.settle();
        assertEquals("Old", ((android.widget.TextView) root.findViewById(R.id.groupName_editor)).getText().toString());
        root.findViewById(R.id.groupNameContainer).performClick();
        Intent edit = Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals(ChatSettingGroupNameModifyActivity.class.getName(), edit.getComponent().getClassName());

        ChatSettingGroupNameModifyActivity editor = Robolectric.buildActivity(
                ChatSettingGroupNameModifyActivity.class, edit).setup().get();
        editor.groupNameEditor.setText("   ");
        withText(editor.getWindow().getDecorView(), "保存").performClick();
        assertTrue("a blank name is refused", !editor.isFinishing());
        editor.groupNameEditor.setText("New name");
        withText(editor.getWindow().getDecorView(), "保存").performClick();
        assertTrue(editor.isFinishing());
        Shadows.shadowOf(settings).receiveResult(edit, Shadows.shadowOf(editor).getResultCode(),
                Shadows.shadowOf(editor).getResultIntent());
        await(() -> listed(bob, "New name") != null && listed(cat, "New name") != null);
        await(() -> "New name".equals(com.dornemex.eas.eclite.cache.Cache.loadGroup(groupId).groupName));

        android.widget.CompoundButton push = (android.widget.CompoundButton) root.findViewById(R.id.switch_push);
        assertTrue(push.isChecked());
        root.findViewById(R.id.enable_push).performClick();
        await(() -> !push.isChecked() && (listed(ann, "New name").get("status").getAsInt() & 2) == 0);
        assertEquals(2, listed(bob, "New name").get("status").getAsInt() & 2);
        assertTrue(!com.dornemex.eas.eclite.cache.Cache.loadGroup(groupId).isEnablePush());

        // clearing the history clears it for ann only
        as(bob, "send.action", "groupId=" + groupId + "&msgType=2&msgLen=3&content=old");
        root.findViewById(R.id.delGroupRecord).performClick();
        clickable(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        await(Screens.toast("已清除"));
        assertEquals(0, as(ann, "recordTimeline.action", "groupId=" + groupId).getAsJsonObject().getAsJsonArray("list").size());
        assertEquals(2, as(cat, "recordTimeline.action", "groupId=" + groupId).getAsJsonObject().getAsJsonArray("list").size());
        // back in the open chat, which the clearing has emptied
        root.findViewById(R.id.btn_left).performClick();
        Shadows.shadowOf(chat).receiveResult(next, Shadows.shadowOf(settings).getResultCode(),
                Shadows.shadowOf(settings).getResultIntent());
        assertEquals(0, chat.messageAdapter.getCount());
    }
    @Test
    public void aMembersProfileFromTheChatSettingsKeepsHisPhoneAndCallsIt() throws Exception {
        bobsGroup("Call");
        signInWithContacts(ann);
        ChatActivity chat = open(conversations(), "Call");
        chat.findViewById(R.id.btn_right).performClick();
        ChatSettingActivity settings = Screens.next(chat, ChatSettingActivity.class);
        android.widget.GridView grid = settings.participantGrid;
        for (int k = 0; k < grid.getAdapter().getCount(); k++) {
            if (withText(grid.getAdapter().getView(k, null, grid), "Bob") != null) {
                grid.performItemClick(null, k, k);
            }
        }
        com.melvenix.android.ui.fragment.XTUserInfoFragmentActivity profile = Screens.next(settings,
                com.melvenix.android.ui.fragment.XTUserInfoFragmentActivity.class);
        ListView page = (ListView) profile.findViewById(R.id.user_info_listview);
        // the server's answer has come once the page hides 查看个人主页; Bob saved no contacts
        await(() -> later(50) && !listShows(page, "查看个人主页"));
        Screens.settle();
        assertTrue(listShows(page, bob.phone));
        profile.findViewById(R.id.voip_btn).performClick();
        await(() -> Shadows.shadowOf(profile).peekNextStartedActivity() != null);
        Intent dial = Shadows.shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + bob.phone, dial.getDataString());
    }

    @Test
    public void leavingAGroupInItsSettingsClosesItsOpenChat() throws Exception {
        bobsGroup("Leave");
        TestUsers.signIn(ann);
        ChatActivity chat = open(conversations(), "Leave");
        chat.findViewById(R.id.btn_right).performClick();
        Intent next = Shadows.shadowOf(chat).getNextStartedActivity();
        ChatSettingActivity settings = Robolectric.buildActivity(ChatSettingActivity.class, next).setup().get();
        settings.participantGrid.setSelection(settings.participantGrid.getAdapter().getCount() - 1);
        Screens.settle();
        settings.getWindow().getDecorView().findViewById(R.id.logoutGroup).performClick();
        clickable(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        await(settings::isFinishing);
        Shadows.shadowOf(chat).receiveResult(next, Shadows.shadowOf(settings).getResultCode(),
                Shadows.shadowOf(settings).getResultIntent());
        assertTrue(chat.isFinishing());
    }

    private static Intent pushed(String payload, boolean opened) {
        com.xiaomi.mipush.sdk.MiPushMessage message = new com.xiaomi.mipush.sdk.MiPushMessage();
        message.setContent(payload);
        message.setMessageType(com.xiaomi.mipush.sdk.MiPushMessage.MESSAGE_TYPE_PASS_THROUGH);
        message.setNotified(opened);
        return new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(com.xiaomi.mipush.sdk.PushMessageReceiver.EXTRA_MESSAGE, message);
    }

    @Test
    public void pushedChatMessageNotifiesOnceAndOpensHomeWhenTapped() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        android.app.NotificationManager manager = (android.app.NotificationManager)
                app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        org.robolectric.shadows.ShadowNotificationManager notes = org.robolectric.Shadows.shadowOf(manager);
        String payload = "{\"content\":\"Lee: lunch?\",\"groupId\":\"g3\",\"msgId\":\"p1\"}";

        // signed out: nothing is shown
        com.dornemex.config.prefs.ShellPreferences.getInstance().setCust3gNo("");
        app.sendBroadcast(pushed(payload, false));
        Screens.settle();
        assertEquals(0, notes.size());

        com.dornemex.config.prefs.ShellPreferences.getInstance().setCust3gNo("13800000000");
        long unread = com.melvenix.android.config2.AppSettings.getUnreadCount();
        app.sendBroadcast(pushed(payload, false));
        Screens.settle();
        assertEquals(1, notes.size());
        assertEquals("Lee: lunch?", String.valueOf(notes.getAllNotifications().get(0).tickerText));
        assertEquals(unread + 1, com.melvenix.android.config2.AppSettings.getUnreadCount());

        // a message the store already holds is not notified again
        manager.cancelAll();
        MessageItem known = new MessageItem();
        known.msgId = "p2";
        known.content = "seen";
        MsgCacheItem.insertOrUpdate("g3", known);
        app.sendBroadcast(pushed("{\"content\":\"seen\",\"groupId\":\"g3\",\"msgId\":\"p2\"}", false));
        Screens.settle();
        assertEquals(0, notes.size());

        // tapping the notification opens the home screen with the message
        org.robolectric.shadows.ShadowApplication shadowApp = org.robolectric.Shadows.shadowOf(app);
        while (shadowApp.getNextStartedActivity() != null) {
        }
        app.sendBroadcast(pushed(payload, true));
        Screens.settle();
        Intent home = shadowApp.getNextStartedActivity();
        assertNotNull(home);
        assertEquals(com.melvenix.android.ui.fragment.HomeMainFragmentActivity.class.getName(),
                home.getComponent().getClassName());
        assertEquals("Lee: lunch?", ((com.melvenix.android.domain.PushMessage)
                home.getSerializableExtra("NOTIFICATION_BAIDU_PUSH_MESSAGE")).content);
    }

    private static MessageItem stored(String groupId, String id, int type, String content, String time) {
        MessageItem item = new MessageItem();
        item.msgId = id;
        item.msgType = type;
        item.content = content;
        item.sendTime = time;
        item.status = 1;
        MsgCacheItem.insertOrUpdate(groupId, item);
        return item;
    }

    /** The history search of the chat with the given group id, as its settings open it. */
    private static android.app.Activity chatSearch(String groupId) {
        return Robolectric.buildActivity(com.melvenix.android.ui.activity.SearchConversationInputActivity.class,
                new Intent(RuntimeEnvironment.getApplication(),
                        com.melvenix.android.ui.activity.SearchConversationInputActivity.class)
                        .putExtra("groupId", groupId).putExtra("chatter", "Team")).setup().get();
    }

    private static List<String> shownMessages(android.widget.ListView list) {
        List<String> contents = new java.util.ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof MessageItem) {
                contents.add(((MessageItem) item).content);
            }
        }
        return contents;
    }

    @Test
    public void searchAChatsHistoryByWordAndListItsFiles() throws Exception {
        stored("gs", "s1", 2, "budget approved", "2026-12-14 09:00:00");
        stored("gs", "s2", 2, "lunch at noon", "2026-12-14 10:00:00");
        stored("gs", "s3", 2, "new budget draft", "2026-12-14 11:00:00");
        stored("gs", "s4", 8, "[文件]plan.docx", "2026-12-14 12:00:00");
        stored("other", "s5", 2, "budget elsewhere", "2026-12-14 12:30:00");

        android.app.Activity search = chatSearch("gs");
        EditText word = (EditText) search.findViewById(R.id.txtSearchedit);
        android.widget.ListView results = (android.widget.ListView) search.findViewById(R.id.listview);
        word.setText("budget");
        word.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        List<String> found = shownMessages(results);
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end && found.isEmpty();) {
            Screens.settle();
            found = shownMessages(results);
        }
        assertEquals(new java.util.HashSet<String>(java.util.Arrays.asList("budget approved", "new budget draft")),
                new java.util.HashSet<String>(found));
        assertEquals("搜索：\"budget\"", ((android.widget.TextView) search.findViewById(R.id.search_content))
                .getText().toString());

        // a word no message holds shows the empty view
        word.setText("holiday");
        word.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        android.view.View empty = search.findViewById(R.id.search_empty);
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end && empty.getVisibility() != android.view.View.VISIBLE;) {
            Screens.settle();
        }
        assertEquals(android.view.View.VISIBLE, empty.getVisibility());
        assertTrue(shownMessages(results).isEmpty());

        // the keyboard's Enter key searches once and leaves the word in the field
        word.setText("budget");
        word.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
        word.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_ENTER));
        assertEquals("budget", word.getText().toString());

        // the chat's files: only the file message
        Intent filesIntent = new Intent(RuntimeEnvironment.getApplication(),
                com.melvenix.android.ui.activity.SearchConversationActivity.class)
                .putExtra("groupId", "gs").putExtra("chatter", "Team")
                .putExtra("msgType", new String[] {"8"})
                .putExtra("msgMode", com.melvenix.android.ui.activity.SearchConversationActivity.TYPE_FILE);
        android.app.Activity files = Robolectric.buildActivity(
                com.melvenix.android.ui.activity.SearchConversationActivity.class, filesIntent).setup().get();
        android.widget.ListView fileList = (android.widget.ListView) files.findViewById(R.id.listview);
        found = shownMessages(fileList);
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end && found.isEmpty();) {
            Screens.settle();
            found = shownMessages(fileList);
        }
        assertEquals(java.util.Arrays.asList("[文件]plan.docx"), found);
    }

    @Test
    public void searchingAChatForAWordWithAPlusSignShowsTheMessageWithTheWordHighlighted() throws Exception {
        stored("gplus", "plus1", 2, "+1 for lunch", "2026-12-15 09:00:00");
        stored("gplus", "plus2", 2, "see you there", "2026-12-15 10:00:00");

        android.app.Activity search = chatSearch("gplus");
        EditText word = (EditText) search.findViewById(R.id.txtSearchedit);
        ListView results = (ListView) search.findViewById(R.id.listview);
        word.setText("+1");
        word.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        await(() -> shownMessages(results).equals(java.util.Arrays.asList("+1 for lunch")));

        int row = 0;
        while (!(results.getAdapter().getItem(row) instanceof MessageItem)) {
            row++;
        }
        android.widget.TextView text = (android.widget.TextView) results.getAdapter().getView(row, null, results)
                .findViewById(R.id.chatcontent_text);
        assertEquals("+1 for lunch", text.getText().toString());
        android.text.Spanned shown = (android.text.Spanned) text.getText();
        int color = search.getResources().getColor(R.color.keyword_nor_fc8);
        boolean highlighted = false;
        for (android.text.style.ForegroundColorSpan span
                : shown.getSpans(0, shown.length(), android.text.style.ForegroundColorSpan.class)) {
            highlighted |= shown.getSpanStart(span) == 0 && shown.getSpanEnd(span) == 2 && span.getForegroundColor() == color;
        }
        assertTrue(highlighted);
    }

    /** The Mi push SDK's answer to the app's registration, as its receiver gets it. */
    private static void miPushAnswers(long resultCode) {
        com.xiaomi.mipush.sdk.MiPushCommandMessage command = new com.xiaomi.mipush.sdk.MiPushCommandMessage();
        command.setCommand("register");
        command.setResultCode(resultCode);
        command.setCommandArguments(java.util.Arrays.asList("reg42"));
        android.app.Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(app.getPackageName())
                .putExtra(com.xiaomi.mipush.sdk.PushMessageReceiver.EXTRA_COMMAND, command));
    }

    @Test
    public void pushSettingsRestartRegistersTheDeviceTokenWithTheServer() throws Exception {
        TestUsers.signIn(ann);
        com.melvenix.android.ui.push.PushSettingActivity settings = Robolectric.buildActivity(
                com.melvenix.android.ui.push.PushSettingActivity.class).setup().get();
        settings.findViewById(R.id.layout_reset_push).performClick();
        miPushAnswers(0L);
        Messages messages = server.area(Messages.class);
        await(() -> "XiaoMi_reg42".equals(messages.deviceToken(server.store.user(ann.personId))));
        android.widget.TextView scheme = (android.widget.TextView) settings.findViewById(R.id.tv_push_belowdesign);
        await(() -> "推送方案:小米推送".equals(scheme.getText().toString()));
        assertEquals("XiaoMi_reg42", com.dornemex.config.prefs.AppConfig.getInstance().getDeviceToken());
        assertEquals("重启成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // the scheme row offers the two schemes
        ((android.view.View) withText(settings.getWindow().getDecorView(), "推送方案").getParent()).performClick();
        assertEquals(2, org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getListView().getCount());

        // a registration the SDK refuses: the screen says so
        miPushAnswers(70000001L);
        await(Screens.toast("启动失败"));
    }
    private static List<String> gridNames(android.widget.GridView grid) {
        List<String> names = new java.util.ArrayList<String>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Object item = grid.getAdapter().getItem(i);
            if (item instanceof com.dornemex.eas.eclite.model.Person) {
                names.add(((com.dornemex.eas.eclite.model.Person) item).name);
            }
        }
        return names;
    }

    private static android.view.View cellOf(android.widget.GridView grid, String name) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Object item = grid.getAdapter().getItem(i);
            if (item instanceof com.dornemex.eas.eclite.model.Person
                    && name.equals(((com.dornemex.eas.eclite.model.Person) item).name)) {
                return grid.getAdapter().getView(i, null, grid);
            }
        }
        throw new AssertionError("no cell " + name);
    }

    private static Intent nextStarted(android.app.Activity activity) throws Exception {
        await(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void publicAccountsFromTheSeedAreFollowedFromTheirPageAndOpenTheirChat() throws Exception {
        TestUsers.signIn(ann);
        PublicSubscriptionActivity subscriptions = Robolectric.buildActivity(PublicSubscriptionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublicSubscriptionActivity.class)).setup().get();
        android.widget.GridView grid = (android.widget.GridView) subscriptions.findViewById(R.id.user_main_gridview);
        await(() -> !gridNames(grid).isEmpty());
        subscriptions.findViewById(R.id.tv_subable).performClick();
        // one that can't be unfollowed is followed already
        await(() -> gridNames(grid).equals(java.util.Arrays.asList("Payroll", "Tax news")));

        cellOf(grid, "Payroll").findViewById(R.id.iv_app_layout).performClick();
        Intent info = nextStarted(subscriptions);
        assertEquals(PublicInfoActivity.class.getName(), info.getComponent().getClassName());
        PublicInfoActivity page = Robolectric.buildActivity(PublicInfoActivity.class, info).setup().get();
        // the page shows the follow state 150 ms after it knows it
        android.widget.Button follow = (android.widget.Button) page.findViewById(R.id.public_attention_unfollow_btn);
        await(() -> later(50) && "关注".equals(follow.getText().toString()));
        follow.performClick();
        await(() -> later(50) && "取消关注".equals(follow.getText().toString()));
        JsonArray accounts = as(ann, "pubacct/publicAccountList.action", "").getAsJsonArray();
        List<String> follows = new ArrayList<String>();
        for (JsonElement account : accounts) {
            follows.add(account.getAsJsonObject().get("subscribe").getAsString());
        }
        assertEquals("[true, true, false, true]", follows.toString());
        page.finish();
        Shadows.shadowOf(subscriptions).receiveResult(info, Shadows.shadowOf(page).getResultCode(), null);
        await(() -> gridNames(grid).equals(java.util.Arrays.asList("Tax news")));

        // the followed tab lists it; it opens the account's chat
        subscriptions.findViewById(R.id.tv_subed).performClick();
        await(() -> gridNames(grid).equals(java.util.Arrays.asList("Payroll", "Service desk", "To-do")));
        cellOf(grid, "Payroll").findViewById(R.id.iv_app_layout).performClick();
        Intent chat = nextStarted(subscriptions);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("XT-10003", chat.getStringExtra("userId"));
    }

    @Test
    public void aFollowedPublicAccountsChatShowsItsMessages() throws Exception {
        TestUsers.signIn(ann);
        // an account whose chat no earlier test left in the app's store (which outlives a test here)
        as(ann, "pubacct/subscribePublicAccount.action", "id=XT-10003&data=1");
        Messages messages = server.area(Messages.class);
        messages.publicAccountSends("XT-10003", server.store.user(ann.personId), "Approve Bob's expense claim");
        messages.publicAccountSends("XT-10003", server.store.user(ann.personId), "Review Cat's leave request");
        PublicSubscriptionActivity subscriptions = Robolectric.buildActivity(PublicSubscriptionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublicSubscriptionActivity.class)).setup().get();
        android.widget.GridView grid = (android.widget.GridView) subscriptions.findViewById(R.id.user_main_gridview);
        subscriptions.findViewById(R.id.tv_subed).performClick();
        await(() -> gridNames(grid).contains("Payroll"));
        cellOf(grid, "Payroll").findViewById(R.id.iv_app_layout).performClick();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, nextStarted(subscriptions)).setup().get();
        await(() -> later(100) && shownMessages(chat.messageList)
                .equals(java.util.Arrays.asList("Approve Bob's expense claim", "Review Cat's leave request")));
    }

    @Test
    public void sharedNewsToChosenPeopleMakesTheirGroupThenSendsTheNewsAndTheNote() throws Exception {
        TestUsers.signIn(ann);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DialogShareChoiceActivity.class)
                .putExtra("shareType", "3").putExtra("title", "Q3 report").putExtra("content", "the summary")
                .putExtra("webpageUrl", "http://news.invalid/q3").putExtra("appName", "Reports")
                .putExtra("personIdArray", new String[] {bob.personId, cat.personId});
        DialogShareChoiceActivity share = Robolectric.buildActivity(DialogShareChoiceActivity.class, intent).setup().get();
        ((EditText) share.findViewById(R.id.share_edit)).setText("please read");
        share.findViewById(R.id.share_send).performClick();

        Intent done = nextStarted(share);
        assertEquals(DialogShareSuccessActivity.class.getName(), done.getComponent().getClassName());
        String groupId = done.getStringExtra("groupId");
        await(() -> as(bob, "recordTimeline.action", "groupId=" + groupId).getAsJsonObject()
                .getAsJsonArray("list").size() == 2);
        JsonArray history = as(bob, "recordTimeline.action", "groupId=" + groupId).getAsJsonObject().getAsJsonArray("list");
        JsonObject news = history.get(0).getAsJsonObject();
        assertEquals(7, news.get("msgType").getAsInt());
        assertEquals("Q3 report", news.get("content").getAsString());
        assertEquals("http://news.invalid/q3", news.getAsJsonObject("param").get("webpageUrl").getAsString());
        assertEquals("please read", history.get(1).getAsJsonObject().get("content").getAsString());
        JsonObject group = as(cat, "groupInfo.action", "groupId=" + groupId).getAsJsonObject();
        assertEquals(2, group.getAsJsonArray("participantIds").size());
        assertTrue(group.getAsJsonArray("participantIds").toString().contains(ann.personId));
    }

    /** The shown view under root whose text is this, or one of its ancestors that takes clicks. */
    private static android.view.View clickable(android.view.View root, String text) {
        android.view.View view = withText(root, text);
        while (view != null && !view.hasOnClickListeners() && view.getParent() instanceof android.view.View) {
            view = (android.view.View) view.getParent();
        }
        return view;
    }

    private static void touch(android.view.View view, int action) {
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, 1, 1, 0));
    }

    /** A solid picture of this colour in the phone's storage, as the gallery offers it. */
    private static java.io.File drawn(String name, int colour) throws Exception {
        java.io.File photo = new java.io.File(android.os.Environment.getExternalStorageDirectory(), name);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return photo;
    }

    /** The colour at the middle of what this image view shows, or 0 when it shows no picture. */
    private static int colourOf(android.widget.ImageView image) {
        if (image == null || !(image.getDrawable() instanceof android.graphics.drawable.BitmapDrawable)) {
            return 0;
        }
        android.graphics.Bitmap shown = ((android.graphics.drawable.BitmapDrawable) image.getDrawable()).getBitmap();
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    /** The colours that this chat's picture bubbles show. */
    private static List<Integer> bubbles(ChatActivity chat) {
        ListView list = (ListView) chat.findViewById(R.id.chat_listview);
        List<Integer> colours = new ArrayList<Integer>();
        for (int k = 0; k < list.getChildCount(); k++) {
            android.view.View image = list.getChildAt(k).findViewById(R.id.chatcontent_image);
            if (image != null && image.isShown()) {
                colours.add(colourOf((android.widget.ImageView) image));
            }
        }
        return colours;
    }

    /** Native graphics: the pictures are decoded as a phone decodes them. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aChatSendsAnEmojiTwoPicturesAndAVoiceNoteThatTheOthersFetch() throws Exception {
        String groupId = bobsGroup("Media");
        TestUsers.signIn(ann);
        ChatActivity chat = open(conversations(), "Media");
        android.view.View root = chat.getWindow().getDecorView();

        // an emoji from the face panel
        chat.findViewById(R.id.chat_face_btn).performClick();
        // the panel opens shut: its pages come with the next layout
        await(() -> Screens.find(chat.findViewById(R.id.status_new_expression_item_vPager), android.widget.GridView.class) != null);
        android.widget.GridView faces = Screens.find(chat.findViewById(R.id.status_new_expression_item_vPager),
                android.widget.GridView.class);
        faces.performItemClick(null, 0, 0);
        String emoji = ((EditText) chat.findViewById(R.id.chat_input_edit)).getText().toString();
        assertTrue(emoji, emoji.matches("\\[.+\\]"));
        chat.findViewById(R.id.chat_send_btn).performClick();
        await(() -> delivered(chat, emoji));

        // two pictures picked in the chooser: their bubbles show them, the picked files stay
        java.io.File red = drawn("red.png", android.graphics.Color.RED);
        java.io.File blue = drawn("blue.png", android.graphics.Color.BLUE);
        com.melvenix.android.ui.activity.MediaFilesJobsTest.Pictures.files = new java.io.File[] {red, blue};
        Robolectric.setupContentProvider(com.melvenix.android.ui.activity.MediaFilesJobsTest.Pictures.class,
                android.provider.MediaStore.AUTHORITY);
        chat.findViewById(R.id.chat_more_btn).performClick();
        clickable(root, "图片").performClick();
        Intent choose = Shadows.shadowOf(chat).getNextStartedActivity();
        Activity chooser = Robolectric.buildActivity(com.melvenix.android.ui.activity.MultiImageChooseActivity.class, choose)
                .setup().get();
        android.widget.GridView grid = (android.widget.GridView) chooser.findViewById(R.id.gallery_grid);
        // the camera's cell, then the pictures in a row of three under the title bar
        await(() -> grid.getChildCount() == 3 && grid.getChildAt(2).getLeft() > grid.getChildAt(1).getRight());
        assertTrue(grid.getTop() >= chooser.findViewById(R.id.titlebar).getBottom());
        android.widget.ImageView first = (android.widget.ImageView) grid.getChildAt(1).findViewById(R.id.item_image);
        await(() -> colourOf(first) == android.graphics.Color.RED);
        for (int k = 1; k <= 2; k++) {
            grid.getChildAt(k).findViewById(R.id.item_check).performClick();
        }
        // a picture's preview, closed, leaves the thumbnails as they were, not loaded again
        android.graphics.drawable.Drawable thumbnail = first.getDrawable();
        grid.performItemClick(first, 1, 0);
        Shadows.shadowOf(chooser).receiveResult(Shadows.shadowOf(chooser).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(!grid.isLayoutRequested() && first.getDrawable() == thumbnail);
        android.view.View send = withText(chooser.getWindow().getDecorView(), "发送(2/9)");
        assertTrue(send.getGlobalVisibleRect(new android.graphics.Rect()));
        send.performClick();
        Shadows.shadowOf(chat).receiveResult(choose, Activity.RESULT_OK, Shadows.shadowOf(chooser).getResultIntent());
        List<Integer> both = java.util.Arrays.asList(android.graphics.Color.RED, android.graphics.Color.BLUE);
        await(() -> delivered(chat, "[图片]") && bubbles(chat).size() == 2 && bubbles(chat).containsAll(both));
        assertTrue(red.exists() && blue.exists());

        // a bubble's tap opens the viewer on its picture
        ListView talk = (ListView) chat.findViewById(R.id.chat_listview);
        android.view.View redBubble = null;
        for (int k = 0; k < talk.getChildCount(); k++) {
            android.view.View image = talk.getChildAt(k).findViewById(R.id.chatcontent_image);
            if (image != null && image.isShown() && colourOf((android.widget.ImageView) image) == android.graphics.Color.RED) {
                redBubble = talk.getChildAt(k).findViewById(R.id.layout_chatcontent);
            }
        }
        redBubble.performClick();
        Intent view = Shadows.shadowOf(chat).getNextStartedActivity();
        Activity viewer = Robolectric.buildActivity(com.melvenix.android.ui.activity.MultiImagesFrameActivity.class, view).setup().get();
        await(() -> colourOf(Screens.find(viewer.findViewById(R.id.multi_images_pager), android.widget.ImageView.class))
                == android.graphics.Color.RED);

        // a voice note held on the voice button; the microphone writes the recording
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        chat.findViewById(R.id.chat_voice_toggle).performClick();
        android.view.View voice = chat.findViewById(R.id.chat_voice_btn);
        touch(voice, android.view.MotionEvent.ACTION_DOWN);
        Screens.settle();
        Thread.sleep(1300);
        Object recorder = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        java.lang.reflect.Field output = com.melvenix.android.dailog.VoiceRecorderDialog.class.getDeclaredField("filePath");
        output.setAccessible(true);
        java.nio.file.Files.write(new java.io.File((String) output.get(recorder)).toPath(), "#!AMR\n voice".getBytes("UTF-8"));
        touch(voice, android.view.MotionEvent.ACTION_UP);
        await(() -> delivered(chat, "[语音]"));

        JsonArray history = as(bob, "recordTimeline.action", "groupId=" + groupId).getAsJsonObject().getAsJsonArray("list");
        assertEquals(4, history.size());
        assertEquals(emoji, history.get(0).getAsJsonObject().get("content").getAsString());
        assertEquals(4, history.get(1).getAsJsonObject().get("msgType").getAsInt());
        assertEquals(4, history.get(2).getAsJsonObject().get("msgType").getAsInt());
        assertEquals(3, history.get(3).getAsJsonObject().get("msgType").getAsInt());
        String voiceId = history.get(3).getAsJsonObject().get("msgId").getAsString();
        assertEquals("#!AMR\n voice", request(server, bob.token, "GET", CONVERS + "getFile.action?msgId=" + voiceId, null, null));

        // the colleague's chat shows both pictures
        TestUsers.signIn(bob);
        ChatActivity bobs = open(conversations(), "Media");
        await(() -> bubbles(bobs).size() == 2 && bubbles(bobs).containsAll(both));
    }

    /** Native graphics: the pictures are decoded as a phone decodes them. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void threePicturesSentShowAsThreeBubblesEachTimeTheChatReopens() throws Exception {
        String groupId = bobsGroup("Pictures");
        TestUsers.signIn(ann);
        ChatActivity chat = open(conversations(), "Pictures");
        chat.findViewById(R.id.chat_more_btn).performClick();
        await(() -> later(100) && clickable(chat.getWindow().getDecorView(), "图片") != null);
        clickable(chat.getWindow().getDecorView(), "图片").performClick();
        Intent choose = Shadows.shadowOf(chat).getNextStartedActivity();
        ArrayList<com.melvenix.android.domain.MediaFile> picked = new ArrayList<>();
        for (int colour : new int[] {android.graphics.Color.RED, android.graphics.Color.GREEN, android.graphics.Color.BLUE}) {
            picked.add(new com.melvenix.android.domain.MediaFile("file://" + drawn(colour + ".png", colour).getAbsolutePath()));
        }
        Shadows.shadowOf(chat).receiveResult(choose, Activity.RESULT_OK, new Intent()
                .putExtra(com.melvenix.android.ui.activity.MultiImageChooseActivity.EXTRA_RESULT, picked));
        await(() -> as(bob, "recordTimeline.action", "groupId=" + groupId).getAsJsonObject().getAsJsonArray("list").size() == 3);
        chat.finish();
        for (int k = 0; k < 5; k++) {
            // the app takes no second tap within 600 ms
            Thread.sleep(600);
            ChatActivity again = open(conversations(), "Pictures");
            await(() -> later(300) && bubbles(again).size() >= 3);
            later(1000);
            assertEquals(3, bubbles(again).size());
            again.finish();
        }
    }

    @Test
    public void aRunningGroupVoiceMeetingShowsInTheChatAndOpensTheMeetingScreen() throws Exception {
        String groupId = bobsGroup("Call");
        JsonObject started = as(bob, "mCall.action", "groupId=" + groupId + "&status=1&micDisable=0").getAsJsonObject();
        assertEquals(bob.personId, started.get("mCallCreator").getAsString());
        TestUsers.signIn(ann);
        ChatActivity chat = open(conversations(), "Call");
        android.widget.TextView bar = (android.widget.TextView) chat.findViewById(R.id.chat_voicemeeting_tip);
        assertEquals(android.view.View.VISIBLE, bar.getVisibility());
        assertTrue(bar.getText().toString().endsWith("语音会议进行中，点击加入"));

        bar.performClick();
        Intent meeting = Shadows.shadowOf(chat).getNextStartedActivity();
        assertEquals(com.melvenix.android.ui.agvoice.AgoraVoiceActivity.class.getName(), meeting.getComponent().getClassName());
        ChatGroup group = (ChatGroup) meeting.getSerializableExtra("group");
        assertEquals(bob.personId, group.mCallOrganizer);
        assertEquals(started.get("channelId").getAsString(), group.channelId);
        com.melvenix.android.ui.agvoice.AgoraVoiceActivity screen = Robolectric.buildActivity(
                com.melvenix.android.ui.agvoice.AgoraVoiceActivity.class, meeting).setup().get();
        Screens.settle();
        // the voice service refuses the login here: ann is not in the channel and may leave
        assertTrue(!com.melvenix.android.ui.agvoice.AgoraCallManager.getInstance().isInChannel());
        screen.findViewById(R.id.btn_exit).performClick();
        android.app.Dialog leave = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        clickable(leave.getWindow().getDecorView(), "离开").performClick();
        await(screen::isFinishing);

        // only its organizer ends it
        as(ann, "mCall.action", "groupId=" + groupId + "&status=0");
        assertEquals(1, as(cat, "groupInfo.action", "groupId=" + groupId).getAsJsonObject().get("mCallStatus").getAsInt());
        as(bob, "mCall.action", "groupId=" + groupId + "&status=0");
        assertEquals(0, as(cat, "groupInfo.action", "groupId=" + groupId).getAsJsonObject().get("mCallStatus").getAsInt());
    }

    private static List<String> docNames(ListView list) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof com.melvenix.android.domain.DocInfo) {
                names.add(((com.melvenix.android.domain.DocInfo) item).fileName);
            }
        }
        return names;
    }

    private static List<String> memberNames(ListView list) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof com.melvenix.android.domain.User) {
                names.add(((com.melvenix.android.domain.User) item).screenName);
            }
        }
        return names;
    }

    @Test
    public void groupMembersListTheTeamAndShowTheEmptyViewForAGroupWithNone() throws Exception {
        TestUsers.signIn(ann);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                com.melvenix.android.ui.fragment.GroupMembersFragmentActivity.class)
                .putExtra("GroupId", ann.eid).putExtra("GroupName", "Acme");
        Activity members = Robolectric.buildActivity(
                com.melvenix.android.ui.fragment.GroupMembersFragmentActivity.class, intent).setup().get();
        ListView list = (ListView) members.findViewById(R.id.group_members_lv);
        await(() -> memberNames(list).equals(java.util.Arrays.asList("Ann", "Bob", "Cat")));
        assertEquals(android.view.View.GONE, members.findViewById(R.id.fag_nodata_view).getVisibility());
        // a member tapped: his profile shows him, and 发消息 is on
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        com.melvenix.android.ui.fragment.XTUserInfoFragmentActivity profile = Screens.next(members,
                com.melvenix.android.ui.fragment.XTUserInfoFragmentActivity.class);
        await(() -> later(50) && "Bob".equals(Screens.text(profile.getWindow().getDecorView(), R.id.user_name))
                && profile.findViewById(R.id.sendMessage_btn).isEnabled());

        Activity empty = Robolectric.buildActivity(com.melvenix.android.ui.fragment.GroupMembersFragmentActivity.class,
                new Intent(intent).putExtra("GroupId", "no-such-group")).setup().get();
        android.view.View none = empty.findViewById(R.id.fag_nodata_view);
        await(() -> none.getVisibility() == android.view.View.VISIBLE);
    }

    @Test
    public void aPersonIsAddedToAChatPickedFromTheChatList() throws Exception {
        String groupId = bobsGroup("Plan");
        as(bob, "delGroupUser.action", "groupId=" + groupId + "&userId=" + cat.personId);
        assertEquals(0, listed(cat, "Plan").get("status").getAsInt() & 1);
        TestUsers.signIn(ann);
        await(() -> shownGroups(conversations()).toString().contains("Plan:"));

        Activity pick = Robolectric.buildActivity(GroupSelectListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupSelectListActivity.class)
                        .putExtra("personId", new String[] {cat.personId})).setup().get();
        ListView chats = (ListView) pick.findViewById(R.id.list_group);
        await(() -> later(50) && shownGroups(chats).toString().contains("Plan:"));
        chats.performItemClick(null, rowOf(chats, "Plan"), rowOf(chats, "Plan"));
        clickable(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        Intent chat = nextStarted(pick);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(groupId, chat.getStringExtra("groupId"));
        assertEquals(1, listed(cat, "Plan").get("status").getAsInt() & 1);
        assertTrue(as(bob, "groupInfo.action", "groupId=" + groupId).getAsJsonObject().getAsJsonArray("participantIds")
                .toString().contains(cat.personId));
    }

    @Test
    public void theCustomerServiceChatFromAServicePageReachesTheServiceDesk() throws Exception {
        TestUsers.signIn(ann);
        Activity page = Robolectric.buildActivity(com.sysadex.enterprise.ui.serv.activity.ServiceDetailWebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.sysadex.enterprise.ui.serv.activity.ServiceDetailWebActivity.class)
                        .putExtra("serviceId", "1").putExtra("serviceName", "公司注册")).setup().get();
        page.findViewById(R.id.btn_right).performClick();
        Intent consult = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(com.belralio.mechatlibrary.ui.ConversationActivity.class.getName(), consult.getComponent().getClassName());
        Activity chat = Robolectric.buildActivity(com.belralio.mechatlibrary.ui.ConversationActivity.class, consult).setup().get();
        Screens.find(chat.getWindow().getDecorView(), EditText.class).setText("Is the licence fee included?");
        clickable(chat.getWindow().getDecorView(), "发送").performClick();
        Messages messages = server.area(Messages.class);
        await(() -> messages.consultationOf("Ann").equals(java.util.Arrays.asList("Is the licence fee included?")));
        assertEquals("", Screens.find(chat.getWindow().getDecorView(), EditText.class).getText().toString());
    }

    @Test
    public void aCustomerServiceMessageThatFailedGoesThroughWhenTappedAgain() throws Exception {
        TestUsers.signIn(ann);
        Activity page = Robolectric.buildActivity(com.sysadex.enterprise.ui.serv.activity.ServiceDetailWebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.sysadex.enterprise.ui.serv.activity.ServiceDetailWebActivity.class)
                        .putExtra("serviceId", "1").putExtra("serviceName", "公司注册")).setup().get();
        page.findViewById(R.id.btn_right).performClick();
        Activity chat = Robolectric.buildActivity(com.belralio.mechatlibrary.ui.ConversationActivity.class,
                Shadows.shadowOf(page).getNextStartedActivity()).setup().get();
        ListView list = Screens.find(chat.getWindow().getDecorView(), ListView.class);
        // the service desk is out of reach while the first send goes
        com.belralio.mechatlibrary.util.HttpClient.setServer(server.url() + "/down");
        Screens.find(chat.getWindow().getDecorView(), EditText.class).setText("Is the annual audit included?");
        clickable(chat.getWindow().getDecorView(), "发送").performClick();
        await(() -> Screens.row(list, Screens.rows(list) - 1).findViewById(R.id.send_state).getVisibility() == android.view.View.VISIBLE);
        com.belralio.mechatlibrary.util.HttpClient.setServer(server.url());
        Screens.row(list, Screens.rows(list) - 1).findViewById(R.id.send_state).performClick();
        await(() -> server.area(Messages.class).consultationOf("Ann").equals(java.util.Arrays.asList("Is the annual audit included?"))
                && Screens.row(list, Screens.rows(list) - 1).findViewById(R.id.progress_bar).getVisibility() != android.view.View.VISIBLE);
        assertEquals(android.view.View.GONE, Screens.row(list, Screens.rows(list) - 1).findViewById(R.id.send_state).getVisibility());
    }

    @Test
    public void theMentionPickerListsRecentChatPartnersAndFindsColleaguesByName() throws Exception {
        String groupId = asJson(ann, "createGroup.action", "{\"userIds\":[\"" + bob.personId + "\"]}").get("groupId").getAsString();
        as(ann, "send.action", "groupId=" + groupId + "&msgType=2&msgLen=2&content=hi");
        TestUsers.signIn(ann);
        com.melvenix.android.ui.activity.GetContactListActivity picker = Robolectric.buildActivity(
                com.melvenix.android.ui.activity.GetContactListActivity.class).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.nearest_listview);
        await(() -> memberNames(list).equals(java.util.Arrays.asList("Bob")));

        ((EditText) picker.findViewById(R.id.txtSearchedit)).setText("ca");
        picker.findViewById(R.id.searchBtn).performClick();
        await(() -> memberNames(list).equals(java.util.Arrays.asList("Cat")));
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        picker.findViewById(R.id.finish).performClick();
        assertTrue(picker.isFinishing());
        List<?> chosen = (List<?>) Shadows.shadowOf(picker).getResultIntent().getSerializableExtra("result");
        assertEquals(cat.openId, ((com.melvenix.android.domain.User) chosen.get(chosen.size() - 1)).id);
    }

    @Test
    public void tappingTheLoadingRowBelowTheMentionPickersListPicksNobody() throws Exception {
        String groupId = asJson(ann, "createGroup.action", "{\"userIds\":[\"" + bob.personId + "\"]}").get("groupId").getAsString();
        as(ann, "send.action", "groupId=" + groupId + "&msgType=2&msgLen=2&content=hi");
        TestUsers.signIn(ann);
        com.melvenix.android.ui.activity.GetContactListActivity picker = Robolectric.buildActivity(
                com.melvenix.android.ui.activity.GetContactListActivity.class).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.nearest_listview);
        await(() -> memberNames(list).equals(java.util.Arrays.asList("Bob")));

        list.performItemClick(null, list.getAdapter().getCount() - 1, 0);
        assertTrue(!picker.findViewById(R.id.finish).isEnabled());
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        assertTrue(picker.findViewById(R.id.finish).isEnabled());
    }

    @Test
    public void chatSettingsContentSearchOpensTheChatsHistorySearch() throws Exception {
        String groupId = bobsGroup("Team");
        TestUsers.signIn(ann);
        ChatActivity chat = open(conversations(), "Team");
        chat.findViewById(R.id.btn_right).performClick();
        Intent open = org.robolectric.Shadows.shadowOf(chat).getNextStartedActivity();
        ChatSettingActivity settings = Robolectric.buildActivity(ChatSettingActivity.class, open).setup().get();
        settings.getWindow().getDecorView().findViewById(R.id.chat_search_content).performClick();
        assertTrue(settings.isFinishing());
        org.robolectric.Shadows.shadowOf(chat).receiveResult(open, android.app.Activity.RESULT_OK,
                org.robolectric.Shadows.shadowOf(settings).getResultIntent());
        Intent search = org.robolectric.Shadows.shadowOf(chat).getNextStartedActivity();
        assertEquals(com.melvenix.android.ui.activity.SearchConversationInputActivity.class.getName(),
                search.getComponent().getClassName());
        assertEquals(groupId, search.getStringExtra("groupId"));
    }

    /** A document that bob uploads and shares into the group as a file message, as his phone does; its file id. */
    private String bobSharesAFile(String groupId, String name, String text) throws Exception {
        String fileId = uploads(bob, name, text);
        String param = "{\"file_id\":\"" + fileId + "\",\"name\":\"" + name + "\",\"ext\":\"txt\",\"size\":" + text.length() + "}";
        as(bob, "send.action", "groupId=" + groupId + "&msgType=8&msgLen=" + name.length() + "&content="
                + java.net.URLEncoder.encode("[分享文件]:" + name, "UTF-8") + "&param=" + java.net.URLEncoder.encode(param, "UTF-8"));
        request(server, bob.token, "POST", "/docrest/doc/user/forwardfile", "application/x-www-form-urlencoded",
                "fileId=" + fileId + "&groupId=" + groupId);
        return fileId;
    }

    /** Opens this chat's group files from its settings, as ann, once the list shows these files, newest first. */
    private ChatFilesActivity groupFiles(String chatName, String... file) throws Exception {
        ChatActivity chat = open(conversations(), chatName);
        await(() -> shown(chat, "[分享文件]:" + file[0]) != null);
        chat.findViewById(R.id.btn_right).performClick();
        ChatSettingActivity settings = Robolectric.buildActivity(ChatSettingActivity.class,
                Shadows.shadowOf(chat).getNextStartedActivity()).setup().get();
        settings.getWindow().getDecorView().findViewById(R.id.chat_search_file).performClick();
        Intent next = Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals(ChatFilesActivity.class.getName(), next.getComponent().getClassName());
        ChatFilesActivity files = Robolectric.buildActivity(ChatFilesActivity.class, next).setup().get();
        ListView list = (ListView) files.findViewById(R.id.fileListView);
        await(() -> docNames(list).equals(java.util.Arrays.asList(file)));
        return files;
    }

    @Test
    public void theGroupsFilesListASharedFileWhoseReadersPageShowsWhoReadIt() throws Exception {
        String fileId = bobSharesAFile(bobsGroup("Reads"), "notes.txt", "the notes");
        request(server, cat.token, "POST", "/docrest/doc/user/downloadfile", "application/x-www-form-urlencoded", "fileId=" + fileId);
        signInWithContacts(ann);
        ChatFilesActivity files = groupFiles("Reads", "notes.txt");
        ListView list = (ListView) files.findViewById(R.id.fileListView);
        int row = list.getHeaderViewsCount();
        list.getAdapter().getView(row, null, list).findViewById(R.id.content_view).performClick();
        FilePreviewActivity preview = Screens.next(files, FilePreviewActivity.class);
        android.view.View readers = preview.findViewById(R.id.lookall);
        await(() -> readers.isShown());
        readers.performClick();
        com.melvenix.android.ui.activity.FileSharePersonActivity page = Screens.next(preview,
                com.melvenix.android.ui.activity.FileSharePersonActivity.class);
        android.widget.GridView grid = (android.widget.GridView) page.findViewById(R.id.fileshare_persons_grid);
        // newest first: ann, who opened it now, then cat
        await(() -> grid.getAdapter().getCount() == 2 && "Ann".equals(((com.dornemex.eas.eclite.model.Person) grid.getAdapter().getItem(0)).name)
                && "Cat".equals(((com.dornemex.eas.eclite.model.Person) grid.getAdapter().getItem(1)).name));
    }

    @Test
    public void aFilesReadersPageScrolledToItsEndListsEachReaderOnce() throws Exception {
        String fileId = bobSharesAFile(bobsGroup("Many reads"), "notes.txt", "the notes");
        // 169 people download it on their own phones; ann, who opens it, makes 170: over two pages of 80
        for (int k = 0; k < 169; k++) {
            String phone = "1370000" + String.format("%04d", k);
            request(server, null, "GET", "/bs/user/vcode?phone=" + phone + "&type=1", null, null);
            String token = new JsonParser().parse(request(server, null, "POST", "/bs/user/reg", "application/json",
                    "{\"phone\":\"" + phone + "\",\"password\":\"secret\",\"vcode\":\"" + server.lastCode(phone) + "\"}"))
                    .getAsJsonObject().getAsJsonObject("data").get("access_token").getAsString();
            request(server, token, "POST", "/docrest/doc/user/downloadfile", "application/x-www-form-urlencoded", "fileId=" + fileId);
        }
        signInWithContacts(ann);
        ChatFilesActivity files = groupFiles("Many reads", "notes.txt");
        ListView list = (ListView) files.findViewById(R.id.fileListView);
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.content_view).performClick();
        FilePreviewActivity preview = Screens.next(files, FilePreviewActivity.class);
        android.view.View readers = preview.findViewById(R.id.lookall);
        await(() -> readers.isShown());
        readers.performClick();
        com.melvenix.android.ui.activity.FileSharePersonActivity page = Screens.next(preview,
                com.melvenix.android.ui.activity.FileSharePersonActivity.class);
        android.widget.GridView grid = (android.widget.GridView) page.findViewById(R.id.fileshare_persons_grid);
        android.widget.ScrollView scroll = (android.widget.ScrollView) page.findViewById(R.id.fileshare_persons_sc);
        await(() -> grid.getAdapter().getCount() == 80);
        // the user swipes down to the end of the list, and again once more readers show
        for (int shown : new int[] {80, 160}) {
            scroll.scrollTo(0, 0);
            scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
            await(() -> grid.getAdapter().getCount() > shown);
        }
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        Screens.settle();
        assertEquals(170, grid.getAdapter().getCount());
    }

    @Test
    public void theGroupsDocumentsTabOfNineFilesEndsWithTheNoMoreFilesText() throws Exception {
        String groupId = bobsGroup("Nine docs");
        for (int i = 1; i <= 9; i++) {
            bobSharesAFile(groupId, "doc" + i + ".txt", "text of doc" + i);
        }
        signInWithContacts(ann);
        ChatActivity chat = open(conversations(), "Nine docs");
        await(() -> shown(chat, "[分享文件]:doc9.txt") != null);
        chat.findViewById(R.id.btn_right).performClick();
        ChatSettingActivity settings = Robolectric.buildActivity(ChatSettingActivity.class,
                Shadows.shadowOf(chat).getNextStartedActivity()).setup().get();
        settings.getWindow().getDecorView().findViewById(R.id.chat_search_file).performClick();
        ChatFilesActivity files = Robolectric.buildActivity(ChatFilesActivity.class,
                Shadows.shadowOf(settings).getNextStartedActivity()).setup().get();
        ListView list = (ListView) files.findViewById(R.id.fileListView);
        await(() -> docNames(list).size() == 9);
        // the 文档 tab: one page of nine, less than a full page, so the list ends with its end text
        Screens.tap(files.findViewById(R.id.search_doc));
        await(() -> {
            android.view.View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
            return docNames(list).size() == 9 && footer.getVisibility() == android.view.View.VISIBLE
                    && "已无更多文件".equals(Screens.text(footer, R.id.textView));
        });
    }

    @Test
    public void theToDoAccountsMessagesShowInTheToDoInbox() throws Exception {
        TestUsers.signIn(ann);
        String groupId = server.area(Messages.class).publicAccountSends("XT-10001", server.store.user(ann.personId),
                "Approve Bob's expense claim");
        // a to-do raised in the leave app comes as that app's card
        server.area(Messages.class).publicAccountSends("XT-10001", server.store.user(ann.personId), "10201", "请假审批",
                "http://leave.invalid/requests/7", "Bob asks for two days off");
        Robolectric.buildActivity(NewMsgActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                NewMsgActivity.class).putExtra("ShowType", 3).putExtra("publicId", "XT-10001")).setup();
        // the account's conversations list syncs its chats into the app's store
        await(() -> later(100) && com.dornemex.eas.eclite.cache.PublicGroupCacheItem.loadGroup(groupId) != null);

        ChatMsgTodoActivity inbox = Robolectric.buildActivity(ChatMsgTodoActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), ChatMsgTodoActivity.class).putExtra("groupId", groupId)
                .putExtra("publicId", "XT-10001").putExtra("title", "To-do")).setup().get();
        ListView todos = (ListView) inbox.findViewById(R.id.listview);
        await(() -> later(100) && shownMessages(todos).contains("Approve Bob's expense claim")
                && shownMessages(todos).contains("Bob asks for two days off"));
        // "@提及" lists the to-do cards, not the account's plain notes
        Screens.tap(inbox.findViewById(R.id.btn_right));
        android.view.View mentions = withText(inbox.findViewById(R.id.user_main_gridview), "@提及");
        Screens.tap(((android.view.View) mentions.getParent()).findViewById(R.id.iv_app_layout));
        await(() -> later(100) && shownMessages(todos).contains("Bob asks for two days off")
                && !shownMessages(todos).contains("Approve Bob's expense claim"));
        // the filter lists the app, and choosing it leaves only its to-do
        Screens.tap(inbox.findViewById(R.id.btn_right));
        android.view.View app = withText(inbox.findViewById(R.id.user_main_gridview), "请假审批");
        Screens.tap(((android.view.View) app.getParent()).findViewById(R.id.iv_app_layout));
        await(() -> later(100) && shownMessages(todos).equals(java.util.Arrays.asList("Bob asks for two days off")));
    }

    @Test
    public void anUnfollowedAccountsChatIsGoneFromTheMessageTabAfterTheNextPollUntilFollowedAgain() throws Exception {
        // as cat: the app's store (which outlives a test here) keeps ann's accounts as the other tests leave them
        as(cat, "pubacct/subscribePublicAccount.action", "id=XT-10003&data=1");
        CHATS.put("Payroll", server.area(Messages.class).publicAccountSends("XT-10003", server.store.user(cat.personId), "Payday"));
        TestUsers.signIn(cat);
        ListView tab = messageTab();
        ChatActivity chat = open(tab, "Payroll");
        chat.findViewById(R.id.btn_right).performClick();
        PublicInfoActivity page = Screens.next(chat, PublicInfoActivity.class);
        android.widget.Button follow = (android.widget.Button) page.findViewById(R.id.public_attention_unfollow_btn);
        await(() -> later(50) && "取消关注".equals(follow.getText().toString()));
        follow.performClick();
        await(() -> later(50) && "关注".equals(follow.getText().toString()));
        bobsGroup("After");
        awaitPoll(() -> listsRow(tab, "After"));
        assertTrue(shownGroups(tab).toString(), !listsRow(tab, "Payroll"));
        // followed again, the chat is back
        follow.performClick();
        await(() -> later(50) && "取消关注".equals(follow.getText().toString()));
        awaitPoll(() -> listsRow(tab, "Payroll"));
    }

    @Test
    public void aGroupMadeFromAOneToOneChatsSettingsIsListedAndTheTabKeepsUpdating() throws Exception {
        CHATS.put("Bob", asJson(ann, "createGroup.action", "{\"userIds\":[\"" + bob.personId + "\"]}").get("groupId").getAsString());
        PersonContactsSelectActivity picker = addMemberPicker("Bob");
        pick(picker, "Cat");
        withText(picker.getWindow().getDecorView(), "开始(1)").performClick();
        returnToSettings(picker);
        String groupId = nextStarted(settings).getStringExtra("groupId");
        // named by the server from its members
        String name = as(bob, "groupInfo.action", "groupId=" + groupId).getAsJsonObject().get("groupName").getAsString();
        assertTrue(name, name.contains("Ann") && name.contains("Bob") && name.contains("Cat"));
        CHATS.put(name, groupId);
        ListView tab = messageTab();
        awaitPoll(() -> listsRow(tab, name));
        bobsGroup("After");
        awaitPoll(() -> listsRow(tab, "After"));
    }

    /**
     * Starts the app as its launcher does and signs in on its login screen as this member, who then
     * opens the messages; their poll brings the team's contacts to the phone.
     */
    private void signInWithContacts(TestUsers.Member m) throws Exception {
        Activity start = Robolectric.buildActivity(com.melvenix.android.ui.activity.StartActivity.class).setup().get();
        await(() -> later(100) && Shadows.shadowOf(start).peekNextStartedActivity() != null);
        assertEquals(HomeMainFragmentActivity.class.getName(), Screens.opened(start));
        com.sysadex.enterprise.ui.global.LoginActivity login = Robolectric.buildActivity(
                com.sysadex.enterprise.ui.global.LoginActivity.class).setup().get();
        Screens.type(login, R.id.txtMobileNo, m.phone);
        Screens.type(login, R.id.txtPassword, m.password);
        Screens.click(login, R.id.btnLogin);
        await(login::isFinishing);
        assertEquals(HomeMainFragmentActivity.class.getName(), Screens.opened(login));
        await(() -> com.sysadex.enterprise.local.storage.LoginStorage.loadUser().getAccess_token()
                .equals(com.dornemex.eas.eclite.support.net.HttpRemoter.openToken));
        String synced = String.valueOf(com.dornemex.eas.eclite.cache.Cache.getLastUpdatePersonInfoUpdateTime());
        conversations();
        awaitPoll(() -> !synced.equals(String.valueOf(com.dornemex.eas.eclite.cache.Cache.getLastUpdatePersonInfoUpdateTime())));
    }

    /** Taps the row of this person in the picker's contact list once the list holds them. */
    private static void pick(PersonContactsSelectActivity picker, String name) throws Exception {
        await(() -> later(50) && picker.sortedList != null && picker.sortedList.stream().anyMatch(p -> name.equals(p.name)));
        for (int k = 0; k < picker.sortedList.size(); k++) {
            if (name.equals(picker.sortedList.get(k).name)) {
                picker.contactList.performItemClick(null, k + picker.contactList.getHeaderViewsCount(), k);
            }
        }
    }

    /** Opens this chat's settings as ann and taps the member grid's "+" cell; the add-member picker it opens. */
    private PersonContactsSelectActivity addMemberPicker(String chatName) throws Exception {
        signInWithContacts(ann);
        ChatActivity chat = open(conversations(), chatName);
        chat.findViewById(R.id.btn_right).performClick();
        settings = Robolectric.buildActivity(ChatSettingActivity.class, Shadows.shadowOf(chat).getNextStartedActivity()).setup().get();
        android.widget.ListAdapter cells = settings.participantGrid.getAdapter();
        for (int k = 0; k < cells.getCount(); k++) {
            if (cells.getItem(k) != null && "+add".equals(((com.dornemex.eas.eclite.model.Person) cells.getItem(k)).id)) {
                settings.participantGrid.performItemClick(null, k, k);
            }
        }
        pickerIntent = Shadows.shadowOf(settings).getNextStartedActivity();
        // a copy, as the system gives: the picker reuses its intent for the screens it opens
        return Robolectric.buildActivity(PersonContactsSelectActivity.class, new Intent(pickerIntent)).setup().get();
    }

    /** Hands the finished picker's choice back to the chat settings, as the system does. */
    private void returnToSettings(PersonContactsSelectActivity picker) {
        assertTrue(picker.isFinishing());
        Shadows.shadowOf(settings).receiveResult(pickerIntent, Activity.RESULT_OK,
                Shadows.shadowOf(picker).getResultIntent());
    }

    private boolean inGroup(String groupId, TestUsers.Member m) throws Exception {
        return as(bob, "groupInfo.action", "groupId=" + groupId).getAsJsonObject().getAsJsonArray("participantIds")
                .toString().contains(m.personId);
    }

    /** Whether a row of the list, headers and footers too, shows this text. */
    private static boolean listShows(ListView list, String text) {
        for (int k = 0; k < list.getAdapter().getCount(); k++) {
            if (withText(list.getAdapter().getView(k, null, list), text) != null) {
                return true;
            }
        }
        return false;
    }

    /** Whether a cell of the grid shows this text. */
    private static boolean cellShows(android.widget.GridView grid, String text) {
        for (int k = 0; k < grid.getAdapter().getCount(); k++) {
            if (withText(grid.getAdapter().getView(k, null, grid), text) != null) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void typingAnAtInAGroupChatOffersTheOtherMembersByName() throws Exception {
        bobsGroup("Mentions");
        signInWithContacts(ann);
        ChatActivity chat = open(conversations(), "Mentions");
        EditText input = (EditText) chat.findViewById(R.id.chat_input_edit);
        input.setText("@");
        org.robolectric.shadows.ShadowAlertDialog picker = Shadows.shadowOf(
                (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog());
        List<String> offered = new ArrayList<String>();
        for (CharSequence item : picker.getItems()) {
            offered.add(item.toString());
        }
        assertEquals(java.util.Arrays.asList("所有人", "Bob", "Cat"), offered);
        picker.clickOnItem(2);
        assertEquals("@Cat ", input.getText().toString());
    }

    @Test
    public void aColleaguesMessageSentWhileTheChatIsOpenShowsInIt() throws Exception {
        String groupId = bobsGroup("Live");
        signInWithContacts(ann);
        ChatActivity chat = open(conversations(), "Live");
        as(bob, "send.action", "groupId=" + groupId + "&msgType=2&msgLen=6&content=urgent");
        awaitPoll(() -> shown(chat, "urgent") != null);
    }

    @Test
    public void aColleaguePickedFromTheChatSettingsMemberGridJoinsTheGroup() throws Exception {
        String groupId = bobsGroup("Four");
        TestUsers.Member dan = TestUsers.register(server, "13900000004", "secret4", "Dan", "Acme");
        PersonContactsSelectActivity picker = addMemberPicker("Four");
        assertTrue(cellShows(settings.participantGrid, "Ann") && cellShows(settings.participantGrid, "Bob")
                && cellShows(settings.participantGrid, "Cat"));
        pick(picker, "Dan");
        picker.findViewById(R.id.confirm_btn).performClick();
        returnToSettings(picker);
        await(() -> inGroup(groupId, dan));
    }

    @Test
    public void aMemberOfAnotherChatIsPickedThroughThePickersChatList() throws Exception {
        String groupId = bobsGroup("Crew");
        TestUsers.Member dan = TestUsers.register(server, "13900000004", "secret4", "Dan", "Acme");
        CHATS.put("Dans", asJson(bob, "createGroup.action", "{\"groupName\":\"Dans\",\"userIds\":[\"" + ann.personId + "\",\"" + dan.personId + "\"]}")
                .get("groupId").getAsString());
        PersonContactsSelectActivity picker = addMemberPicker("Crew");
        picker.headerLayout.findViewById(R.id.message_lxr_huihua_layout).performClick();
        Intent chats = Shadows.shadowOf(picker).getNextStartedActivity();
        GroupSelectListActivity list = Robolectric.buildActivity(GroupSelectListActivity.class, chats).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.list_group);
        await(() -> later(50) && listsRow(rows, "Dans"));
        rows.performItemClick(null, rowOf(rows, "Dans"), rowOf(rows, "Dans"));
        Intent members = Shadows.shadowOf(list).getNextStartedActivity();
        CollectionContactActivity collection = Robolectric.buildActivity(CollectionContactActivity.class, members).setup().get();
        await(() -> later(50) && collection.originalList.stream().anyMatch(p -> "Dan".equals(p.name)));
        for (int k = 0; k < collection.originalList.size(); k++) {
            if ("Dan".equals(collection.originalList.get(k).name)) {
                ((ListView) collection.findViewById(R.id.collection_person_list_view)).performItemClick(null, k, k);
            }
        }
        collection.findViewById(R.id.confirm_btn).performClick();
        Shadows.shadowOf(list).receiveResult(members, Activity.RESULT_OK, Shadows.shadowOf(collection).getResultIntent());
        Shadows.shadowOf(picker).receiveResult(chats, Activity.RESULT_OK, Shadows.shadowOf(list).getResultIntent());
        returnToSettings(picker);
        await(() -> inGroup(groupId, dan));
    }

    @Test
    public void theColleagueTabsSearchFindsAColleagueByName() throws Exception {
        signInWithContacts(ann);
        android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        com.melvenix.android.ui.fragment.XTColleagueFragment tab = new com.melvenix.android.ui.fragment.XTColleagueFragment();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, tab).commitNow();
        Screens.settle();
        tab.getView().findViewById(R.id.txtSearchedit).performClick();
        Activity search = Screens.next(host, com.melvenix.android.ui.activity.SearchCommonActivity.class);
        ((EditText) search.findViewById(R.id.txtSearchedit)).setText("Ca");
        ListView results = (ListView) search.findViewById(R.id.search_listview);
        await(() -> later(50) && results.getAdapter().getCount() > 0 && ((com.melvenix.android.domain.SearchParams)
                results.getAdapter().getItem(0)).person != null && "Cat".equals(((com.melvenix.android.domain.SearchParams)
                results.getAdapter().getItem(0)).person.name));
    }

    @Test
    public void aPushReceivedOnTheLockScreenShowsInThePushDialogAndOpensHome() throws Exception {
        String groupId = bobsGroup("Lunch");
        TestUsers.signIn(ann);
        await(() -> shownGroups(conversations()).toString().contains("Lunch:"));
        android.app.Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf((android.app.KeyguardManager) app.getSystemService(android.content.Context.KEYGUARD_SERVICE))
                .setinRestrictedInputMode(true);
        app.sendBroadcast(pushed("{\"content\":\"Bob: noon?\",\"groupId\":\"" + groupId + "\",\"msgId\":\"p9\"}", false));
        Screens.settle();
        Intent dialog = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(com.melvenix.android.ui.activity.PushDialogActivity.class.getName(), dialog.getComponent().getClassName());
        Activity push = Robolectric.buildActivity(com.melvenix.android.ui.activity.PushDialogActivity.class, dialog).setup().get();
        ListView list = (ListView) push.findViewById(R.id.lv_pushdialog);
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("Lunch", Screens.text(row, R.id.tv_pushgroupname));
        assertEquals("Bob: noon?", Screens.text(row, R.id.tv_pushcontent));
        row.performClick();
        Intent home = Shadows.shadowOf(push).getNextStartedActivity();
        assertEquals(com.melvenix.android.ui.fragment.HomeMainFragmentActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(groupId, ((com.melvenix.android.domain.LegacyMessage) home.getSerializableExtra("NOTIFICATION_BAIDU_PUSH_MESSAGE")).groupId);
    }

    @Test
    public void aVoiceMeetingPushedWhileAwayOpensHomeWhichAsksToJoinIt() throws Exception {
        String groupId = bobsGroup("Standup");
        TestUsers.signIn(ann);
        android.app.Application app = RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowApplication shadowApp = Shadows.shadowOf(app);
        while (shadowApp.getNextStartedActivity() != null) {
        }
        com.dornemex.config.prefs.ShellPreferences.getInstance().setCust3gNo("13900000001");
        as(bob, "mCall.action", "groupId=" + groupId + "&status=1");
        app.sendBroadcast(pushed("{\"content\":\"Bob: voice meeting\",\"groupId\":\"" + groupId
                + "\",\"msgId\":\"v1\",\"mode\":3}", false));
        Screens.settle();
        Intent opened = shadowApp.getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(HomeMainFragmentActivity.class.getName(), opened.getComponent().getClassName());
        Robolectric.buildActivity(HomeMainFragmentActivity.class, opened).setup();
        // home fetches the chat and asks whether to join its meeting, naming Bob once he is a cached contact
        await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()
                && (withText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                        "有人在[Standup]的语音会议") != null
                || withText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                        "[Bob]在[Standup]的语音会议") != null));
    }

    /** A document that this member uploads from his computer; its file id. */
    private String uploads(TestUsers.Member m, String name, String text) throws Exception {
        String body = "--B\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name
                + "\"\r\nContent-Type: text/plain\r\n\r\n" + text + "\r\n--B--\r\n";
        JsonObject file = new JsonParser().parse(request(server, m.token, "POST", "/docrest/doc/file/uploadfile",
                "multipart/form-data; boundary=B", body)).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
        return file.has("fileId") ? file.get("fileId").getAsString() : file.get("id").getAsString();
    }

    /** The unread count that the list's row of this chat shows, or -1 while it lists none. */
    private static int unread(ListView groups, String name) {
        return listsRow(groups, name) ? ((ChatGroup) groups.getAdapter().getItem(rowOf(groups, name))).unreadCount : -1;
    }

    @Test
    public void aChatReadInTheAppKeepsNoUnreadCountAfterTheNextPoll() throws Exception {
        String groupId = bobsGroup("Read");
        String other = bobsGroup("Later");
        as(bob, "send.action", "groupId=" + groupId + "&msgType=2&msgLen=3&content=one");
        TestUsers.signIn(ann);
        ListView tab = conversations();
        await(() -> unread(tab, "Read") == 1);
        tab.performItemClick(null, rowOf(tab, "Read"), rowOf(tab, "Read"));
        org.robolectric.android.controller.ActivityController<ChatActivity> opened = Robolectric.buildActivity(
                ChatActivity.class, Shadows.shadowOf((Activity) tab.getContext()).getNextStartedActivity()).setup();
        as(bob, "send.action", "groupId=" + groupId + "&msgType=2&msgLen=3&content=two");
        // a poll while the chat is open stores the server's count of it
        awaitPoll(() -> shown(opened.get(), "two") != null && unread(tab, "Read") == 2);
        opened.pause().stop().destroy();
        // on return the row shows no count for the messages just read
        await(() -> unread(tab, "Read") == 0);
        // the next poll brings Bob's later message and no count for the chat read
        as(bob, "send.action", "groupId=" + other + "&msgType=2&msgLen=5&content=three");
        awaitPoll(() -> unread(tab, "Later") == 1 && unread(tab, "Read") == 0);
        assertEquals(0, listed(ann, "Read").get("unreadCount").getAsInt());
    }

    @Test
    public void aChatWhoseLastMessageIsALinkSharedWithoutATitleIsListed() throws Exception {
        String groupId = bobsGroup("Links");
        as(bob, "send.action", "groupId=" + groupId + "&msgType=7&msgLen=0&param="
                + java.net.URLEncoder.encode("{\"webpageUrl\":\"http://example.com/\"}", "UTF-8"));
        TestUsers.signIn(ann);
        ListView tab = conversations();
        await(() -> listsRow(tab, "Links"));
    }

    @Test
    public void filesPickedInTheGroupsFilesAreSentIntoTheChat() throws Exception {
        String groupId = bobsGroup("Files");
        // a file that cat uploaded, opened by ann before her own
        request(server, ann.token, "POST", "/docrest/doc/user/downloadfile", "application/x-www-form-urlencoded",
                "fileId=" + uploads(cat, "c.txt", "text of c.txt"));
        for (String name : new String[] {"a.txt", "b.txt"}) {
            // opened by ann before: her recent files
            request(server, ann.token, "POST", "/docrest/doc/user/downloadfile", "application/x-www-form-urlencoded",
                    "fileId=" + uploads(ann, name, "text of " + name));
        }
        TestUsers.signIn(ann);
        ChatActivity chat = open(conversations(), "Files");
        chat.findViewById(R.id.btn_right).performClick();
        Intent toSettings = Shadows.shadowOf(chat).getNextStartedActivity();
        ChatSettingActivity settings = Robolectric.buildActivity(ChatSettingActivity.class, toSettings).setup().get();
        settings.getWindow().getDecorView().findViewById(R.id.chat_search_file).performClick();
        Intent toFiles = Shadows.shadowOf(settings).getNextStartedActivity();
        ChatFilesActivity files = Robolectric.buildActivity(ChatFilesActivity.class, toFiles).setup().get();
        withText(files.getWindow().getDecorView(), "上传").performClick();
        Intent toPicker = Shadows.shadowOf(files).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(com.melvenix.android.ui.activity.MyFileActivity.class, toPicker).setup().get();
        ListView recent = (ListView) picker.findViewById(R.id.myfile_listview);
        await(() -> later(50) && recent.getAdapter().getCount() == 5);
        recent.performItemClick(null, 1, 1);
        recent.performItemClick(null, 2, 2);
        recent.performItemClick(null, 3, 3);
        picker.findViewById(R.id.myfile_send_btn).performClick();
        Shadows.shadowOf(files).receiveResult(toPicker, Activity.RESULT_OK, Shadows.shadowOf(picker).getResultIntent());
        Shadows.shadowOf(settings).receiveResult(toFiles, Activity.RESULT_OK, Shadows.shadowOf(files).getResultIntent());
        Shadows.shadowOf(chat).receiveResult(toSettings, Activity.RESULT_OK, Shadows.shadowOf(settings).getResultIntent());
        await(() -> delivered(chat, "[分享文件]:a.txt") && delivered(chat, "[分享文件]:b.txt") && delivered(chat, "[分享文件]:c.txt"));
        String history = as(bob, "recordTimeline.action", "groupId=" + groupId + "&lastUpdateTime=").toString();
        assertTrue(history, history.contains("[分享文件]:a.txt") && history.contains("[分享文件]:b.txt")
                && history.contains("[分享文件]:c.txt"));
        // all three are among the group's files, under ann, who sent them (cat's too)
        ListView list = (ListView) groupFiles("Files", "b.txt", "a.txt", "c.txt").findViewById(R.id.fileListView);
        for (int row = list.getHeaderViewsCount(); row < list.getHeaderViewsCount() + 3; row++) {
            assertEquals("Ann", Screens.text(list.getAdapter().getView(row, null, list), R.id.tv_fileowner));
        }
    }
}
