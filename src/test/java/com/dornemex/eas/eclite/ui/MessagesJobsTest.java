package com.dornemex.eas.eclite.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.widget.Button;
import android.widget.EditText;

import com.dornemex.eas.eclite.cache.MsgCacheItem;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.testing.LoopbackServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessagesJobsTest {

    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        server = new LoopbackServer();
        HttpRemoter.setBaseUrl(server.url() + "/");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private boolean waitFor(String pathEnd) throws Exception {
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end && server.last(pathEnd) == null;) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return server.last(pathEnd) != null;
    }

    private void idle(int rounds) throws Exception {
        for (int i = 0; i < rounds; i++) {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    private int count(String pathEnd) {
        int n = 0;
        for (LoopbackServer.Request r : server.requests) {
            if (r.path.endsWith(pathEnd)) {
                n++;
            }
        }
        return n;
    }

    private boolean waitForCount(String pathEnd, int n) throws Exception {
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end && count(pathEnd) < n;) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return count(pathEnd) >= n;
    }

    @Test
    public void chatScreenSendsTextStoresTheServersCopyAndMarksAFailedSendForResend() throws Exception {
        String send = "/xuntong/ecLite/convers/send.action";
        server.reply(send, "{\"success\":true,\"data\":{\"groupId\":\"g1\",\"msgId\":\"m-server\","
                + "\"sendTime\":\"2026-12-15 10:00:00\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("groupId", "g1").putExtra("title", "Team");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        EditText input = (EditText) chat.findViewById(R.id.chat_input_edit);
        input.setText("hello team");
        ((Button) chat.findViewById(R.id.chat_send_btn)).performClick();

        assertTrue(waitForCount(send, 1));
        String body = server.last(send).body;
        assertEquals("POST", server.last(send).method);
        assertTrue(body, body.contains("content=hello+team") && body.contains("groupId=g1")
                && body.contains("msgType=2") && body.contains("msgLen=10") && body.contains("clientMsgId="));
        assertEquals("", input.getText().toString());
        MessageItem stored = null;
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end && stored == null;) {
            idle(1);
            stored = MsgCacheItem.loadMsg("g1", "m-server");
        }
        assertNotNull("the server's copy replaces the pending one in the store", stored);
        assertEquals("hello team", stored.content);
        assertEquals(1, MsgCacheItem.queryAllMsg("g1").size());

        // a refused send shows as failed; resending it posts it again
        server.reply(send, "{\"success\":false,\"error\":\"busy\"}");
        input.setText("second");
        ((Button) chat.findViewById(R.id.chat_send_btn)).performClick();
        assertTrue(waitForCount(send, 2));
        MessageItem failed = null;
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end && failed == null;) {
            idle(1);
            for (int k = 0; k < chat.messageAdapter.getCount(); k++) {
                Object o = chat.messageAdapter.getItem(k);
                if (o instanceof MessageItem && "second".equals(((MessageItem) o).content)
                        && ((MessageItem) o).status == 5) {
                    failed = (MessageItem) o;
                }
            }
        }
        assertNotNull("a refused send is marked failed", failed);
        server.reply(send, "{\"success\":true,\"data\":{\"groupId\":\"g1\",\"msgId\":\"m-2\"}}");
        chat.resendMessage(failed);
        assertTrue(waitForCount(send, 3));
        assertTrue(server.last(send).body.contains("content=second"));
        MessageItem resent = null;
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end && resent == null;) {
            idle(1);
            resent = MsgCacheItem.loadMsg("g1", "m-2");
        }
        assertNotNull(resent);
    }

    private static String group(String id, String name, int type, int unread, String time) {
        return "{\"groupId\":\"" + id + "\",\"groupType\":" + type + ",\"groupName\":\"" + name
                + "\",\"unreadCount\":" + unread + ",\"lastMsg\":{\"msgId\":\"l" + id
                + "\",\"msgType\":2,\"content\":\"hi\",\"sendTime\":\"" + time + "\"}}";
    }

    private List<String> shownGroups(android.widget.ListView groups) {
        List<String> names = new java.util.ArrayList<String>();
        for (int k = 0; k < groups.getAdapter().getCount(); k++) {
            Object item = groups.getAdapter().getItem(k);
            if (item instanceof com.dornemex.eas.eclite.model.ChatGroup) {
                com.dornemex.eas.eclite.model.ChatGroup group = (com.dornemex.eas.eclite.model.ChatGroup) item;
                // the store outlives a test in this sandbox: only this test's groups count
                names.add(group.groupId.matches("g[5-8]") ? group.groupName + ":" + group.unreadCount : "-");
            }
        }
        return names;
    }

    private void longClickAndChoose(android.widget.ListView groups, int row, int menuLabel) throws Exception {
        groups.getOnItemLongClickListener().onItemLongClick(groups, null, row, row);
        android.app.AlertDialog menu = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        org.robolectric.shadows.ShadowAlertDialog shadow = org.robolectric.Shadows.shadowOf(menu);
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
    public void conversationListShowsSyncedGroupsAndMarksReadAndDeletes() throws Exception {
        String list = "/xuntong/ecLite/convers/groupList2.action";
        server.reply(list, "{\"success\":true,\"errorCode\":0,\"data\":{\"count\":4,\"updateTime\":\"2026-12-15 09:00:00\","
                + "\"unreadTotal\":3,\"more\":false,\"list\":["
                + group("g5", "Alpha", 2, 0, "2026-12-15 08:59:00") + ","
                + group("g6", "Beta", 2, 0, "2026-12-15 08:58:00") + ","
                + group("g7", "Design", 2, 3, "2026-12-15 08:57:00") + ","
                + group("g8", "Hidden", 3, 0, "2026-12-15 08:56:00") + "]}}");
        server.reply("/xuntong/ecLite/convers/updateState.action", "{\"success\":true}");
        server.reply("/xuntong/ecLite/convers/delGroup.action", "{\"success\":true}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                com.melvenix.android.ui.activity.NewMsgActivity.class).putExtra("ShowType", 0);
        android.app.Activity activity = Robolectric.buildActivity(
                com.melvenix.android.ui.activity.NewMsgActivity.class, intent).setup().get();
        idle(5);
        // the sync worker's poll asks for the group list when the server flags a change
        com.dornemex.eas.eclite.cacheservice.CacheService.requestGroupList("", 0);
        assertTrue(waitForCount(list, 1));
        android.widget.ListView groups = (android.widget.ListView) activity.findViewById(R.id.list_group);
        List<String> names = shownGroups(groups);
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end && !names.contains("Design:3");) {
            idle(1);
            names = shownGroups(groups);
        }
        assertEquals(java.util.Arrays.asList("Alpha:0", "Beta:0", "Design:3"), names.subList(0, 3));
        assertTrue(!names.contains("Hidden:0"));

        int header = groups.getHeaderViewsCount();
        longClickAndChoose(groups, header + 2, R.string.grouplist_menu_read);
        assertTrue(waitForCount("/xuntong/ecLite/convers/updateState.action", 1));
        assertTrue(server.last("updateState.action").body.contains("groupId=g7"));
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end && !names.contains("Design:0");) {
            idle(1);
            names = shownGroups(groups);
        }
        assertEquals(java.util.Arrays.asList("Alpha:0", "Beta:0", "Design:0"), names.subList(0, 3));

        longClickAndChoose(groups, header + 2, R.string.grouplist_menu_delete);
        assertTrue(waitForCount("/xuntong/ecLite/convers/delGroup.action", 1));
        assertTrue(server.last("delGroup.action").body.contains("groupId=g7"));
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end && names.contains("Design:0");) {
            idle(1);
            names = shownGroups(groups);
        }
        assertEquals(java.util.Arrays.asList("Alpha:0", "Beta:0"), names.subList(0, 2));
        assertTrue(!names.contains("Design:0"));
    }

    private static android.view.View viewWithText(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())
                && view.isShown()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = viewWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void chatSettingsRenameTheGroupAndTogglePush() throws Exception {
        server.reply("/xuntong/ecLite/convers/updateGroupName.action", "{\"success\":true}");
        server.reply("/xuntong/ecLite/convers/togglePush.action", "{\"success\":true}");
        com.dornemex.eas.eclite.model.ChatGroup stored = new com.dornemex.eas.eclite.model.ChatGroup();
        stored.groupId = "g9";
        stored.groupType = 2;
        stored.groupName = "Old";
        stored.status = 3;
        new com.melvenix.android.dao.GroupCacheDao(RuntimeEnvironment.getApplication()).insertOrUpdateGroup(stored);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatSettingActivity.class)
                .putExtra("groupId", "g9");
        ChatSettingActivity settings = Robolectric.buildActivity(ChatSettingActivity.class, intent).setup().get();
        assertTrue(!settings.isFinishing());
        android.view.View root = settings.getWindow().getDecorView();
        assertEquals("Old", ((android.widget.TextView) root.findViewById(R.id.groupName_editor)).getText().toString());
        root.findViewById(R.id.groupNameContainer).performClick();
        Intent edit = org.robolectric.Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals(ChatSettingGroupNameModifyActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("Old", edit.getStringExtra("groupname"));

        ChatSettingGroupNameModifyActivity editor = Robolectric.buildActivity(
                ChatSettingGroupNameModifyActivity.class, edit).setup().get();
        editor.groupNameEditor.setText("   ");
        viewWithText(editor.getWindow().getDecorView(), "保存").performClick();
        assertTrue("a blank name is refused", !editor.isFinishing());
        editor.groupNameEditor.setText("New name");
        viewWithText(editor.getWindow().getDecorView(), "保存").performClick();
        assertTrue(editor.isFinishing());
        org.robolectric.shadows.ShadowActivity editorShadow = org.robolectric.Shadows.shadowOf(editor);
        org.robolectric.Shadows.shadowOf(settings).receiveResult(edit, editorShadow.getResultCode(),
                editorShadow.getResultIntent());
        assertTrue(waitForCount("/xuntong/ecLite/convers/updateGroupName.action", 1));
        String body = server.last("updateGroupName.action").body;
        assertTrue(body, body.contains("groupId=g9") && body.contains("name=New+name"));
        com.dornemex.eas.eclite.model.ChatGroup renamed = null;
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end && (renamed == null || !"New name".equals(renamed.groupName));) {
            idle(1);
            renamed = com.dornemex.eas.eclite.cache.Cache.loadGroup("g9");
        }
        assertEquals("New name", renamed.groupName);

        // push is on (status bit 2): the switch asks to turn it off
        android.widget.CompoundButton push = (android.widget.CompoundButton) root.findViewById(R.id.switch_push);
        assertTrue(push.isChecked());
        root.findViewById(R.id.enable_push).performClick();
        assertTrue(waitForCount("/xuntong/ecLite/convers/togglePush.action", 1));
        body = server.last("togglePush.action").body;
        assertTrue(body, body.contains("groupId=g9") && body.contains("status=0"));
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end && push.isChecked();) {
            idle(1);
        }
        assertTrue(!push.isChecked());
        assertTrue(!com.dornemex.eas.eclite.cache.Cache.loadGroup("g9").isEnablePush());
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
        idle(2);
        assertEquals(0, notes.size());

        com.dornemex.config.prefs.ShellPreferences.getInstance().setCust3gNo("13800000000");
        long unread = com.melvenix.android.config2.AppSettings.getUnreadCount();
        app.sendBroadcast(pushed(payload, false));
        idle(2);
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
        idle(2);
        assertEquals(0, notes.size());

        // tapping the notification opens the home screen with the message
        org.robolectric.shadows.ShadowApplication shadowApp = org.robolectric.Shadows.shadowOf(app);
        while (shadowApp.getNextStartedActivity() != null) {
        }
        app.sendBroadcast(pushed(payload, true));
        idle(2);
        Intent home = shadowApp.getNextStartedActivity();
        assertNotNull(home);
        assertEquals(com.melvenix.android.ui.fragment.HomeMainFragmentActivity.class.getName(),
                home.getComponent().getClassName());
        assertEquals("Lee: lunch?", ((com.melvenix.android.domain.PushMessage)
                home.getSerializableExtra("NOTIFICATION_BAIDU_PUSH_MESSAGE")).content);
    }

    @Test
    public void pushRegistrationStoresTheDeviceTokenAndTellsTheSettingsScreen() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        final List<String> results = new java.util.ArrayList<String>();
        app.registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, Intent intent) {
                results.add(intent.getStringExtra("xiaomi"));
            }
        }, new android.content.IntentFilter(com.melvenix.android.ui.push.XiaoMiMessageReceiver.SWITCH_PUSHTYPE_BRODCAST));
        com.xiaomi.mipush.sdk.MiPushCommandMessage command = new com.xiaomi.mipush.sdk.MiPushCommandMessage();
        command.setCommand("register");
        command.setResultCode(0L);
        command.setCommandArguments(java.util.Arrays.asList("reg42"));
        app.sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(app.getPackageName())
                .putExtra(com.xiaomi.mipush.sdk.PushMessageReceiver.EXTRA_COMMAND, command));
        idle(2);
        assertEquals("XiaoMi_reg42", com.dornemex.config.prefs.AppConfig.getInstance().getDeviceToken());
        assertEquals(java.util.Arrays.asList("success"), results);

        command.setResultCode(70000001L);
        app.sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(app.getPackageName())
                .putExtra(com.xiaomi.mipush.sdk.PushMessageReceiver.EXTRA_COMMAND, command));
        idle(2);
        assertEquals(java.util.Arrays.asList("success", "fail"), results);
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
        Intent next = null;
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end && next == null;) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void publicAccountsListFollowedOpenChatAndOthersFollowFromTheirPage() throws Exception {
        server.reply("/xuntong/ecLite/convers/pubacct/publicAccountList.action", "{\"success\":true,\"data\":["
                + "{\"id\":\"XT-pub1\",\"name\":\"Tax news\",\"subscribe\":true,\"canUnsubscribe\":true},"
                + "{\"id\":\"XT-pub2\",\"name\":\"Payroll\",\"subscribe\":false,\"canUnsubscribe\":true}]}");
        server.reply("/xuntong/ecLite/convers/pubacct/subscribePublicAccount.action", "{\"success\":true}");
        PublicSubscriptionActivity subscriptions = Robolectric.buildActivity(PublicSubscriptionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublicSubscriptionActivity.class)).setup().get();
        assertTrue(waitForCount("publicAccountList.action", 1));
        android.widget.GridView grid = (android.widget.GridView) subscriptions.findViewById(R.id.user_main_gridview);
        List<String> names = gridNames(grid);
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end && names.isEmpty();) {
            idle(1);
            names = gridNames(grid);
        }
        assertEquals(java.util.Arrays.asList("Tax news"), names);

        // a followed account opens its chat
        android.view.View cell = cellOf(grid, "Tax news");
        cell.findViewById(R.id.iv_app_layout).performClick();
        Intent chat = nextStarted(subscriptions);
        assertNotNull(chat);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("XT-pub1", chat.getStringExtra("userId"));
        assertEquals(0, server.requests.size() - count("publicAccountList.action"));

        // the other tab lists the one not followed; its page follows it
        subscriptions.findViewById(R.id.tv_subable).performClick();
        names = gridNames(grid);
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end && !names.equals(java.util.Arrays.asList("Payroll"));) {
            idle(1);
            names = gridNames(grid);
        }
        assertEquals(java.util.Arrays.asList("Payroll"), names);
        cell = cellOf(grid, "Payroll");
        cell.findViewById(R.id.iv_app_layout).performClick();
        Intent info = nextStarted(subscriptions);
        assertEquals(PublicInfoActivity.class.getName(), info.getComponent().getClassName());
        PublicInfoActivity page = Robolectric.buildActivity(PublicInfoActivity.class, info).setup().get();
        idle(10);
        Button follow = (Button) page.findViewById(R.id.public_attention_unfollow_btn);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        assertTrue(waitForCount("subscribePublicAccount.action", 1));
        String body = server.last("subscribePublicAccount.action").body;
        assertTrue(body, body.contains("id=XT-pub2") && body.contains("data=1"));
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end && !"取消关注".equals(follow.getText().toString());) {
            idle(1);
        }
        assertEquals("取消关注", follow.getText().toString());
        page.finish();
        org.robolectric.Shadows.shadowOf(subscriptions).receiveResult(info,
                org.robolectric.Shadows.shadowOf(page).getResultCode(), null);
        // back on the list, the followed account has left this tab
        names = gridNames(grid);
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end && !names.isEmpty();) {
            idle(1);
            names = gridNames(grid);
        }
        assertTrue(names.isEmpty());
        subscriptions.findViewById(R.id.tv_subed).performClick();
        names = gridNames(grid);
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end && names.size() < 2;) {
            idle(1);
            names = gridNames(grid);
        }
        assertEquals(java.util.Arrays.asList("Payroll", "Tax news"), names);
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

        com.melvenix.android.ui.activity.SearchConversationInputActivity search = Robolectric.buildActivity(
                com.melvenix.android.ui.activity.SearchConversationInputActivity.class,
                new Intent(RuntimeEnvironment.getApplication(),
                        com.melvenix.android.ui.activity.SearchConversationInputActivity.class)
                        .putExtra("groupId", "gs").putExtra("chatter", "Team")).setup().get();
        EditText word = (EditText) search.findViewById(R.id.txtSearchedit);
        android.widget.ListView results = (android.widget.ListView) search.findViewById(R.id.listview);
        word.setText("budget");
        word.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        List<String> found = shownMessages(results);
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end && found.isEmpty();) {
            idle(1);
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
            idle(1);
        }
        assertEquals(android.view.View.VISIBLE, empty.getVisibility());
        assertTrue(shownMessages(results).isEmpty());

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
            idle(1);
            found = shownMessages(fileList);
        }
        assertEquals(java.util.Arrays.asList("[文件]plan.docx"), found);
    }

    @Test
    public void sharedNewsIsSentIntoTheChatWithTheTypedNoteThenSuccessShows() throws Exception {
        String send = "/xuntong/ecLite/convers/send.action";
        server.reply(send, "{\"success\":true,\"data\":{\"groupId\":\"g4\",\"msgId\":\"n1\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DialogShareChoiceActivity.class)
                .putExtra("shareType", "3").putExtra("title", "Q3 report").putExtra("content", "the summary")
                .putExtra("webpageUrl", "http://news.invalid/q3").putExtra("appName", "Reports")
                .putExtra("groupId", "g4");
        DialogShareChoiceActivity share = Robolectric.buildActivity(DialogShareChoiceActivity.class, intent)
                .setup().get();
        ((EditText) share.findViewById(R.id.share_edit)).setText("please read");
        share.findViewById(R.id.share_send).performClick();

        assertTrue(waitForCount(send, 2));
        String news = server.requests.get(0).body;
        assertTrue(news, news.contains("msgType=7") && news.contains("groupId=g4")
                && news.contains("content=Q3+report"));
        String param = java.net.URLDecoder.decode(news.substring(news.indexOf("param=") + 6).split("&")[0], "UTF-8");
        org.json.JSONObject attached = new org.json.JSONObject(param);
        assertEquals("http://news.invalid/q3", attached.getString("webpageUrl"));
        assertEquals("the summary", attached.getString("content"));
        String note = server.last(send).body;
        assertTrue(note, note.contains("msgType=2") && note.contains("content=please+read") && note.contains("groupId=g4"));
        Intent done = nextStarted(share);
        assertNotNull(done);
        assertEquals(DialogShareSuccessActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("g4", done.getStringExtra("groupId"));
    }

    @Test
    public void groupMembersListAPageAndShowTheEmptyViewWhenTheGroupHasNone() throws Exception {
        // the member list comes from the melvenix server that the settings name
        com.melvenix.android.config2.AppSettings.savePrivateServerInfo("127.0.0.1", "", false,
                Integer.parseInt(server.url().substring(server.url().lastIndexOf(':') + 1)), "", "");
        com.melvenix.android.config.EnvironmentConfig.applyEnvironment(RuntimeEnvironment.getApplication(),
                com.melvenix.android.config.EnvironmentConfig.ENV_CUSTOM);
        java.lang.reflect.Field hub = com.melvenix.android.network.NetworkHub.class.getDeclaredField("instance");
        hub.setAccessible(true);
        hub.set(null, null);
        server.reply("/group/members.json", "[{\"id\":\"u1\",\"screen_name\":\"Lee\",\"department\":\"Sales\"},"
                + "{\"id\":\"u2\",\"screen_name\":\"Wang\",\"department\":\"Tax\"}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                com.melvenix.android.ui.fragment.GroupMembersFragmentActivity.class)
                .putExtra("GroupId", "g7").putExtra("GroupName", "Design");
        android.app.Activity members = Robolectric.buildActivity(
                com.melvenix.android.ui.fragment.GroupMembersFragmentActivity.class, intent).setup().get();
        android.widget.ListView list = (android.widget.ListView) members.findViewById(R.id.group_members_lv);
        List<String> names = new java.util.ArrayList<String>();
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end && names.isEmpty();) {
            idle(1);
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                if (item instanceof com.melvenix.android.domain.User) {
                    names.add(((com.melvenix.android.domain.User) item).screenName);
                }
            }
        }
        assertEquals(java.util.Arrays.asList("Lee", "Wang"), names);
        String query = server.last("/group/members.json").query;
        assertTrue(query, query.contains("group_id=g7") && query.contains("cursor=0") && query.contains("count=20"));
        assertEquals(android.view.View.GONE, members.findViewById(R.id.fag_nodata_view).getVisibility());

        server.reply("/group/members.json", "[]");
        android.app.Activity empty = Robolectric.buildActivity(
                com.melvenix.android.ui.fragment.GroupMembersFragmentActivity.class,
                new Intent(intent).putExtra("GroupId", "g8")).setup().get();
        android.view.View none = empty.findViewById(R.id.fag_nodata_view);
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end
                && none.getVisibility() != android.view.View.VISIBLE;) {
            idle(1);
        }
        assertEquals(android.view.View.VISIBLE, none.getVisibility());
    }

    @Test
    public void chatSettingsContentSearchOpensTheChatsHistorySearch() throws Exception {
        com.dornemex.eas.eclite.model.ChatGroup stored = new com.dornemex.eas.eclite.model.ChatGroup();
        stored.groupId = "gq";
        stored.groupType = 2;
        stored.groupName = "Team";
        stored.status = 3;
        new com.melvenix.android.dao.GroupCacheDao(RuntimeEnvironment.getApplication()).insertOrUpdateGroup(stored);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ChatActivity.class).putExtra("groupId", "gq").putExtra("title", "Team")).setup().get();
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
        assertEquals("gq", search.getStringExtra("groupId"));
    }
}
