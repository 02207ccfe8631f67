package com.melvenix.android.ui.activity;

import static com.sysadex.enterprise.testing.Screens.await;
import static com.sysadex.enterprise.testing.Screens.request;
import static com.sysadex.enterprise.testing.Screens.settle;
import static com.sysadex.enterprise.testing.Screens.text;
import static com.sysadex.enterprise.testing.Screens.toast;
import static com.sysadex.enterprise.testing.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.ChatGroup;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.request.ContactDataUpdater;
import com.dornemex.eas.eclite.ui.ChatActivity;
import com.dornemex.eas.eclite.ui.PersonContactsSelectActivity;
import com.melvenix.android.dao.TodoDao;
import com.melvenix.android.model.FeedType;
import com.melvenix.android.network.NetworkHub;
import com.melvenix.android.ui.fragment.CreateTaskFragment;
import com.melvenix.android.ui.fragment.DetailTaskFragment;
import com.melvenix.android.ui.fragment.DiscussTaskFragment;
import com.melvenix.android.ui.fragment.TaskScopeFragment;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class TaskJobsTest {

    private AppServer server;
    private TestUsers.Member boss;
    private TestUsers.Member clerk;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(0);
        Screens.pointAppAt(server);
        Screens.deviceHasStorage();
        boss = TestUsers.register(server, "13800000001", "secret1", "老板", "任务公司");
        clerk = TestUsers.register(server, "13800000002", "secret2", "小李", "任务公司");
        for (FeedType.ActionState state : FeedType.ActionState.values()) {
            new TodoDao(RuntimeEnvironment.getApplication(), state).deleteAll();
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String todos(TestUsers.Member member, String status) throws Exception {
        return request(server, member.token, "GET", "/snsapi/todo/list.json?status=" + status, null, null);
    }

    /** The boss gives the clerk a task as another client would: its id. */
    private String bossGivesTask(String content) throws Exception {
        String reply = request(server, boss.token, "POST", "/snsapi/task/create.json", "application/x-www-form-urlencoded",
                "visibility=private&executors=" + clerk.openId + "&content=" + URLEncoder.encode(content, "UTF-8"));
        return reply.replaceAll(".*\"taskNewId\":\"([^\"]+)\".*", "$1");
    }

    /** A file uploaded from the boss's phone: its id. */
    private String bossUploads(String name, String type, String content) throws Exception {
        String reply = request(server, boss.token, "POST", "/snsapi/multipart/upload.json", "multipart/form-data; boundary=b0",
                "--b0\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name + "\"\r\nContent-Type: " + type
                        + "\r\n\r\n" + content + "\r\n--b0--\r\n");
        return reply.replaceAll(".*\"result\":\"([^\"]+)\".*", "$1");
    }

    /** The documents mark of a comment with files in the discussion, once it shows. */
    private static View documentsOf(ListView messages) {
        for (int i = 0; i < messages.getChildCount(); i++) {
            View found = messages.getChildAt(i).findViewById(R.id.session_message_content_combination_file_imageview);
            if (found != null && found.isShown() && found.getHeight() > 0) {
                return found;
            }
        }
        return null;
    }

    /** The author's name over the first comment in the discussion that holds this part, or null. */
    private static String authorOf(ListView messages, int part) {
        for (int i = 0; i < messages.getAdapter().getCount(); i++) {
            View row = messages.getAdapter().getView(i, null, messages);
            if (row.findViewById(part) != null) {
                return text(row, R.id.session_message_other_name);
            }
        }
        return null;
    }

    private static ListView list(TodoActivity activity) {
        return (ListView) activity.findViewById(R.id.listView);
    }

    private static int rows(TodoActivity activity) {
        ListView list = list(activity);
        return list == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static View row(TodoActivity activity) {
        ListView list = list(activity);
        return list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
    }

    /** The footer button in this action slot of the row. */
    private static View slot(View row, int id) {
        return ((ViewGroup) row.findViewById(id)).getChildAt(0);
    }

    private CreateTaskFragment openCreate() throws Exception {
        TodoActivity todo = Robolectric.buildActivity(TodoActivity.class).setup().get();
        todo.findViewById(R.id.btn_right).performClick();
        Intent open = Shadows.shadowOf(todo).getNextStartedActivity();
        assertEquals(CreateTaskFragment.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(CreateTaskFragment.class, open).setup().get();
    }

    @Test
    public void aTaskForAColleagueIsInTheirTodosUntilTheyFinishIt() throws Exception {
        TestUsers.signIn(boss);
        CreateTaskFragment create = openCreate();
        await(() -> executorsShow(create, "老板"));
        // Empty text: nothing is sent.
        create.findViewById(R.id.btn_right).performClick();
        settle();
        assertFalse(todos(boss, "undo").contains("todoId"));
        // Past the limit the counter turns red; emptied, it shows the full allowance in grey again.
        TextView counter = (TextView) create.findViewById(R.id.tv_num);
        Screens.type(create, R.id.content, "字".repeat(1001));
        assertEquals(Color.rgb(255, 0, 0), counter.getCurrentTextColor());
        Screens.type(create, R.id.content, "");
        assertEquals("1000", counter.getText().toString());
        assertEquals(Color.rgb(190, 190, 190), counter.getCurrentTextColor());

        // The add slot after the owner opens the colleague picker; its choice becomes the executors.
        GridView executors = (GridView) create.findViewById(R.id.task_executors_grid).findViewById(R.id.gridview);
        executors.performItemClick(null, 1, 1);
        Intent pick = Shadows.shadowOf(create).getNextStartedActivity();
        assertEquals(PersonContactsSelectActivity.class.getName(), pick.getComponent().getClassName());
        Person colleague = new Person();
        colleague.wbUserId = clerk.openId;
        colleague.name = clerk.name;
        ArrayList<Person> picked = new ArrayList<Person>();
        picked.add(colleague);
        Shadows.shadowOf(create).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra(CreateTaskFragment.EXECUTOR_RESULT_KEY, picked));
        ((EditText) create.findViewById(R.id.content)).setText("整理季度报表");
        create.findViewById(R.id.btn_right).performClick();
        await(create::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(create).getResultCode());
        assertTrue(todos(clerk, "undo").contains("整理季度报表"));
        assertFalse(todos(boss, "undo").contains("整理季度报表"));

        // The clerk's to-do tab lists it from the boss; its first action finishes it.
        TestUsers.signIn(clerk);
        final TodoActivity activity = Robolectric.buildActivity(TodoActivity.class).setup().get();
        await(() -> rows(activity) == 1);
        View row = row(activity);
        assertEquals("老板", text(row, R.id.username));
        assertTrue(text(row, R.id.work_content).contains("整理季度报表"));
        View finish = slot(row, R.id.view_2);
        assertEquals("完成", text(finish, R.id.wrok_footer_item_text));
        finish.performClick();
        await(() -> rows(activity) == 0);
        assertFalse(todos(clerk, "undo").contains("整理季度报表"));
        assertTrue(todos(clerk, "done").contains("整理季度报表"));

        // The done tab shows it as done.
        activity.findViewById(R.id.tv_todofinished).performClick();
        await(() -> rows(activity) == 1);
        assertEquals("完成", text(row(activity), R.id.done_icon));
    }

    @Test
    public void ignoringMovesTheTodoToTheIgnoredTabWhereItCanStillBeFinished() throws Exception {
        bossGivesTask("盘点库存");
        TestUsers.signIn(clerk);
        final TodoActivity activity = Robolectric.buildActivity(TodoActivity.class).setup().get();
        await(() -> rows(activity) == 1);
        View ignore = slot(row(activity), R.id.view_3);
        assertEquals("忽略", text(ignore, R.id.wrok_footer_item_text));
        ignore.performClick();
        await(() -> rows(activity) == 0);
        assertTrue(todos(clerk, "ignore").contains("盘点库存"));
        assertFalse(todos(clerk, "undo").contains("盘点库存"));

        activity.findViewById(R.id.tv_todoignore).performClick();
        await(() -> rows(activity) == 1);
        View finish = slot(row(activity), R.id.view_3);
        assertEquals("完成", text(finish, R.id.wrok_footer_item_text));
        finish.performClick();
        await(() -> todos(clerk, "done").contains("盘点库存"));
        assertFalse(todos(clerk, "ignore").contains("盘点库存"));
    }

    @Test
    public void theDiscussionShowsTheTaskTakesCommentsAndItsBoxFinishesAndReopensIt() throws Exception {
        String taskId = bossGivesTask("写周报");
        // The boss's phone adds two documents to the task's discussion.
        String plan = bossUploads("plan.pdf", "application/pdf", "%PDF plan");
        String notes = bossUploads("notes.docx", "application/msword", "notes of the week");
        request(server, boss.token, "POST", "/snsapi/taskNew/addtaskcomment.json", "application/x-www-form-urlencoded",
                "taskNewId=" + taskId + "&content=" + URLEncoder.encode("资料", "UTF-8") + "&fileids=" + plan + "," + notes);
        // ... a video with its still, and a picture
        String video = bossUploads("still.png", "image/png", "still") + "," + bossUploads("clip.mp4", "video/mp4", "clip");
        for (String files : Arrays.asList(video, bossUploads("photo.png", "image/png", "photo"))) {
            request(server, boss.token, "POST", "/snsapi/taskNew/addtaskcomment.json", "application/x-www-form-urlencoded",
                    "taskNewId=" + taskId + "&content=&fileids=" + files);
        }
        TestUsers.signIn(clerk);
        assertTrue(ContactDataUpdater.tryUpdate(RuntimeEnvironment.getApplication()));
        final TodoActivity activity = Robolectric.buildActivity(TodoActivity.class).setup().get();
        await(() -> rows(activity) == 1);
        View discuss = slot(row(activity), R.id.view_1);
        // the discussion button counts its three comments
        assertEquals("3", text(discuss, R.id.wrok_footer_item_text));
        discuss.performClick();
        Intent open = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(DiscussTaskFragment.class.getName(), open.getComponent().getClassName());

        final DiscussTaskFragment screen = Robolectric.buildActivity(DiscussTaskFragment.class, open).setup().get();
        final TextView content = (TextView) screen.findViewById(R.id.discuss_task_header_workContent);
        await(() -> content.getText().length() > 0);
        assertEquals("写周报", content.getText().toString());
        assertEquals("老板", text(screen.getWindow().getDecorView(), R.id.discuss_task_header_workCreater));

        // The boss's documents open the task's documents, where one downloads and opens.
        final ListView messages = (ListView) screen.findViewById(R.id.discuss_task_lv_messages);
        // the list shows the loaded comments when its refresh ends, a few seconds on
        await(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return documentsOf(messages) != null;
        });
        // the video and the picture show under the boss's name
        assertEquals("老板", authorOf(messages, R.id.session_message_content_combination_video_fl_root));
        assertEquals("老板", authorOf(messages, R.id.session_message_content_combination_photo_fl_root));
        documentsOf(messages).performClick();
        TimelineMoreAttachmentsActivity documents = Screens.next(screen, TimelineMoreAttachmentsActivity.class);
        ListView files = (ListView) documents.findViewById(R.id.list_timeline_annex);
        assertEquals("plan.pdf", text(files.getAdapter().getView(0, null, files), R.id.name));
        assertEquals("notes.docx", text(files.getAdapter().getView(1, null, files), R.id.name));
        files.getOnItemClickListener().onItemClick(files, files.getAdapter().getView(1, null, files), 1, 1);
        final DownloadAttachmentActivity download = Screens.next(documents, DownloadAttachmentActivity.class);
        await(() -> Shadows.shadowOf(download).peekNextStartedActivity() != null);
        Intent viewer = Shadows.shadowOf(download).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("notes of the week", new String(java.nio.file.Files.readAllBytes(
                java.nio.file.Paths.get(viewer.getData().getPath())), "UTF-8"));

        // A comment is in the task's discussion.
        // frames run only as the clock is moved on: the discussion's smooth scroll to its last comment
        // would otherwise keep asking for the next frame within one idle of the looper
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        ((EditText) screen.findViewById(R.id.discuss_task_textContent)).setText("今天交");
        screen.findViewById(R.id.discuss_task_send).performClick();
        await(() -> request(server, boss.token, "POST", "/snsapi/taskNew/gettaskcomment.json",
                "application/x-www-form-urlencoded", "taskNewId=" + taskId).contains("今天交"));

        // Not done: the tap finishes the task; done: the next tap reopens it.
        final ImageView done = (ImageView) screen.findViewById(R.id.iv_is_done);
        assertEquals(R.drawable.common_select_uncheck, Shadows.shadowOf(done.getDrawable()).getCreatedFromResId());
        done.performClick();
        await(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return Shadows.shadowOf(done.getDrawable()).getCreatedFromResId() == R.drawable.common_select_check;
        });
        assertTrue(request(server, boss.token, "GET", "/snsapi/task/show/" + taskId + ".json", null, null)
                .contains("\"isFinish\":true"));
        assertTrue(todos(clerk, "done").contains("写周报"));
        done.performClick();
        await(() -> todos(clerk, "undo").contains("写周报"));
        assertTrue(request(server, boss.token, "GET", "/snsapi/task/show/" + taskId + ".json", null, null)
                .contains("\"isFinish\":false"));

        // Someone else's task: the title button opens the read-only detail with its text and scope.
        screen.findViewById(R.id.btn_right).performClick();
        Intent detail = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(DetailTaskFragment.class.getName(), detail.getComponent().getClassName());
        DetailTaskFragment read = Robolectric.buildActivity(DetailTaskFragment.class, detail).setup().get();
        assertEquals("写周报", text(read.getWindow().getDecorView(), R.id.content));
    }

    /**
     * The boss makes a group chat with the clerk and another colleague, as his phone would; his phone
     * syncs its contacts and, on the message tab, its chats; returns the other colleague.
     */
    private TestUsers.Member bossesGroupChat() throws Exception {
        TestUsers.Member wang = TestUsers.register(server, "13800000003", "secret3", "小王", "任务公司");
        String reply = request(server, boss.token, "POST", "/xuntong/ecLite/convers/createGroup.action", "application/json",
                "{\"groupName\":\"任务小组\",\"userIds\":[\"" + clerk.personId + "\",\"" + wang.personId + "\"]}");
        String groupId = reply.replaceAll(".*\"groupId\":\"([^\"]+)\".*", "$1");
        TestUsers.signIn(boss);
        assertTrue(ContactDataUpdater.tryUpdate(RuntimeEnvironment.getApplication()));
        Robolectric.buildActivity(NewMsgActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                NewMsgActivity.class).putExtra("ShowType", 0)).setup();
        await(() -> Cache.loadGroup(groupId) != null);
        return wang;
    }

    /** The scope row opens the scope picker, which lists the boss's group chat; its choice is the task's scope. */
    private static void pickTheGroup(CreateTaskFragment create) throws Exception {
        create.findViewById(R.id.task_scope).performClick();
        Intent pickScope = Shadows.shadowOf(create).getNextStartedActivity();
        assertEquals(TaskScopeFragment.class.getName(), pickScope.getComponent().getClassName());
        final TaskScopeFragment scope = Robolectric.buildActivity(TaskScopeFragment.class, pickScope).setup().get();
        final ListView groups = (ListView) scope.findViewById(R.id.lv_group);
        await(() -> groups.getAdapter() != null && groups.getAdapter().getCount() == 1);
        // the group's row reads picture, name and the selection mark at the right, on one line
        View row = groups.getAdapter().getView(0, null, groups);
        row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        row.layout(0, 0, 480, row.getMeasuredHeight());
        View name = row.findViewById(R.id.layout_detail), mark = row.findViewById(R.id.iv_selected);
        assertTrue(row.findViewById(R.id.layoutPic).getRight() <= name.getLeft() && name.getRight() <= mark.getLeft()
                && mark.getRight() <= 480 && mark.getTop() < name.getBottom());
        groups.performItemClick(null, 0, 0);
        scope.findViewById(R.id.btn_right).performClick();
        assertTrue(scope.isFinishing());
        Shadows.shadowOf(create).receiveResult(pickScope, Shadows.shadowOf(scope).getResultCode(),
                Shadows.shadowOf(scope).getResultIntent());
        assertEquals("任务小组", text(create.getWindow().getDecorView(), R.id.tv_task_private));
    }

    @Test
    public void theCreatorSharesATaskWithAGroupChatAndEditsIt() throws Exception {
        TestUsers.Member wang = bossesGroupChat();
        TestUsers.Member zhao = TestUsers.register(server, "13800000004", "secret4", "小赵", "任务公司");
        CreateTaskFragment create = openCreate();
        pickTheGroup(create);
        ((EditText) create.findViewById(R.id.content)).setText("核对账目");
        create.findViewById(R.id.btn_right).performClick();
        await(create::isFinishing);

        // Shared with the group chat: its members, no executors, see it; a colleague outside it doesn't.
        String mine = todos(boss, "undo");
        String taskId = mine.replaceAll(".*\"fromId\":\"([^\"]+)\".*", "$1");
        String shown = request(server, wang.token, "GET", "/snsapi/task/show/" + taskId + ".json", null, null);
        assertTrue(shown, shown.contains("\"visibility\":\"network\"") && shown.contains("\"groupName\":\"任务小组\""));
        shown = request(server, zhao.token, "GET", "/snsapi/task/show/" + taskId + ".json", null, null);
        assertTrue(shown, shown.contains("\"success\":false"));

        // The creator's discussion opens the editor; the saved text is what the stand-in shows.
        DiscussTaskFragment discussion = Robolectric.buildActivity(DiscussTaskFragment.class,
                new Intent(RuntimeEnvironment.getApplication(), DiscussTaskFragment.class)
                        .putExtra(DiscussTaskFragment.EXTRA_TASK_ID, taskId)).setup().get();
        final TextView content = (TextView) discussion.findViewById(R.id.discuss_task_header_workContent);
        await(() -> content.getText().length() > 0);
        discussion.findViewById(R.id.btn_right).performClick();
        Intent edit = Shadows.shadowOf(discussion).getNextStartedActivity();
        assertEquals(CreateTaskFragment.class.getName(), edit.getComponent().getClassName());
        final CreateTaskFragment editor = Robolectric.buildActivity(CreateTaskFragment.class, edit).setup().get();
        assertEquals("核对账目", ((EditText) editor.findViewById(R.id.content)).getText().toString());
        ((EditText) editor.findViewById(R.id.content)).setText("核对全部账目");
        editor.findViewById(R.id.btn_right).performClick();
        await(editor::isFinishing);
        await(toast("任务保存成功"));
        assertTrue(request(server, clerk.token, "GET", "/snsapi/task/show/" + taskId + ".json", null, null)
                .contains("核对全部账目"));
        assertTrue(todos(boss, "undo").contains("核对全部账目"));

        // Only its creator edits a task.
        String refused = request(server, clerk.token, "POST", "/snsapi/task/update/" + taskId + ".json",
                "application/x-www-form-urlencoded", "content=x&executors=" + clerk.openId);
        assertTrue(refused, refused.contains("\"success\":false"));
    }

    @Test
    public void theMentionButtonListsTheGroupsMembersAndThePickedOneIsInTheTask() throws Exception {
        bossesGroupChat();
        CreateTaskFragment create = openCreate();
        pickTheGroup(create);
        create.findViewById(R.id.task_new_act_mention).performClick();
        Intent mention = Shadows.shadowOf(create).getNextStartedActivity();
        assertEquals(SelectReplyContactActivity.class.getName(), mention.getComponent().getClassName());
        SelectReplyContactActivity picker = Robolectric.buildActivity(SelectReplyContactActivity.class, mention).setup().get();
        ListView members = picker.contactListView;
        List<String> names = new ArrayList<String>();
        for (int k = members.getHeaderViewsCount(); k < members.getAdapter().getCount(); k++) {
            names.add(((Person) members.getAdapter().getItem(k)).name);
        }
        assertTrue(names.toString(), names.size() == 2 && names.containsAll(Arrays.asList("小李", "小王")));
        members.performItemClick(null, members.getHeaderViewsCount() + names.indexOf("小李"), 0);
        picker.findViewById(R.id.confirm_btn).performClick();
        Shadows.shadowOf(create).receiveResult(mention, Shadows.shadowOf(picker).getResultCode(),
                Shadows.shadowOf(picker).getResultIntent());
        assertEquals("@小李 ", ((EditText) create.findViewById(R.id.content)).getText().toString());
        create.findViewById(R.id.btn_right).performClick();
        await(create::isFinishing);
        assertTrue(todos(boss, "undo").contains("@小李"));
    }

    /** The text view of the row showing this message once delivered (with the id the server gave it), or null. */
    private static View delivered(ListView talk, String content) {
        for (int k = 0; k < talk.getAdapter().getCount(); k++) {
            Object item = talk.getAdapter().getItem(k);
            if (item instanceof MessageItem && content.equals(((MessageItem) item).content)
                    && String.valueOf(((MessageItem) item).msgId).startsWith("m")) {
                return talk.getAdapter().getView(k, null, talk).findViewById(R.id.chatcontent_text);
            }
        }
        return null;
    }

    /** Whether a row of this list, as its adapter draws it, shows this text. */
    private static boolean shows(ListView list, String text) {
        for (int k = 0; k < list.getAdapter().getCount(); k++) {
            if (withText(list.getAdapter().getView(k, null, list), text) != null) {
                return true;
            }
        }
        return false;
    }

    /** Whether the create screen's executor grid shows these names and no others. */
    private static boolean executorsShow(CreateTaskFragment create, String... names) throws Exception {
        ViewGroup grid = (ViewGroup) create.findViewById(R.id.task_executors_grid).findViewById(R.id.gridview);
        List<String> shown = new ArrayList<String>();
        for (int k = 0; k < grid.getChildCount(); k++) {
            TextView name = (TextView) grid.getChildAt(k).findViewById(R.id.screen_name);
            if (name.getVisibility() == View.VISIBLE) {
                shown.add(name.getText().toString());
            }
        }
        return shown.size() == names.length && shown.containsAll(Arrays.asList(names));
    }

    /** The row of this list that shows this text, as its adapter draws it, or null. */
    private static View rowWith(ListView list, String text) {
        for (int k = 0; k < list.getAdapter().getCount(); k++) {
            View row = list.getAdapter().getView(k, null, list);
            if (withText(row, text) != null) {
                return row;
            }
        }
        return null;
    }

    /** Native graphics: the placeholders are decoded as a phone decodes them. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aChatMessageBecomesATaskForAColleagueFoundByT9WhoDiscussesItAndOpensItsDetail() throws Exception {
        TestUsers.Member zhou = TestUsers.register(server, "13800000005", "secret5", "Zhou Min", "任务公司");
        bossesGroupChat();
        Activity messages = Robolectric.buildActivity(NewMsgActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                NewMsgActivity.class).putExtra("ShowType", 0)).setup().get();
        ListView groups = (ListView) messages.findViewById(R.id.list_group);
        await(() -> groups.getAdapter().getCount() > 0);
        for (int k = 0; k < groups.getAdapter().getCount(); k++) {
            if (groups.getAdapter().getItem(k) instanceof ChatGroup
                    && "任务小组".equals(((ChatGroup) groups.getAdapter().getItem(k)).groupName)) {
                groups.performItemClick(null, k, k);
            }
        }
        ChatActivity chat = Screens.next(messages, ChatActivity.class);
        Screens.type(chat, R.id.chat_input_edit, "周五前交季度报表");
        chat.findViewById(R.id.chat_send_btn).performClick();
        ListView talk = (ListView) chat.findViewById(R.id.chat_listview);
        await(() -> delivered(talk, "周五前交季度报表") != null);

        // Its long-press menu turns it into a task.
        delivered(talk, "周五前交季度报表").performLongClick();
        ShadowAlertDialog menu = Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog());
        menu.clickOnItem(Arrays.asList(menu.getItems()).indexOf("转为任务"));
        CreateTaskFragment create = Screens.next(chat, CreateTaskFragment.class);
        assertEquals("周五前交季度报表", ((EditText) create.findViewById(R.id.content)).getText().toString());
        await(() -> executorsShow(create, "老板"));

        // The executor is found in the colleague picker by the T9 keys of "zhou min", once the picker has settled.
        ((GridView) create.findViewById(R.id.task_executors_grid).findViewById(R.id.gridview)).performItemClick(null, 1, 1);
        Intent pick = Shadows.shadowOf(create).getNextStartedActivity();
        PersonContactsSelectActivity picker = Robolectric.buildActivity(PersonContactsSelectActivity.class, pick).setup().get();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        picker.findViewById(R.id.search_header).performClick();
        Screens.type(picker, R.id.txtSearchedit, "96");
        ListView hits = (ListView) picker.findViewById(R.id.person_select_list_view);
        await(() -> Screens.rows(hits) == 1 && "Zhou Min".equals(((Person) hits.getAdapter().getItem(0)).name));
        Screens.row(hits, 0).findViewById(R.id.widget41).performClick();
        picker.findViewById(R.id.confirm_btn).performClick();
        assertTrue(picker.isFinishing());
        Shadows.shadowOf(create).receiveResult(pick, Activity.RESULT_OK, Shadows.shadowOf(picker).getResultIntent());
        await(() -> executorsShow(create, "老板", "Zhou Min"));
        create.findViewById(R.id.btn_right).performClick();
        await(create::isFinishing);

        // The executor discusses it from the to-do list: two comments, then the detail from the title bar.
        TestUsers.signIn(zhou);
        TodoActivity todo = Robolectric.buildActivity(TodoActivity.class).setup().get();
        await(() -> rows(todo) == 1);
        slot(row(todo), R.id.view_1).performClick();
        DiscussTaskFragment discussion = Screens.next(todo, DiscussTaskFragment.class);
        ListView shown = (ListView) discussion.findViewById(R.id.discuss_task_lv_messages);
        await(() -> shows(shown, "周五前交季度报表"));
        for (String comment : Arrays.asList("收到", "周四给初稿")) {
            Screens.type(discussion, R.id.discuss_task_textContent, comment);
            discussion.findViewById(R.id.discuss_task_send).performClick();
            await(() -> shows(shown, comment));
            assertNotNull(rowWith(shown, comment).findViewById(R.id.session_message_me_item_root));
        }
        discussion.findViewById(R.id.btn_right).performClick();
        DetailTaskFragment detail = Screens.next(discussion, DetailTaskFragment.class);
        assertEquals("周五前交季度报表", text(detail.getWindow().getDecorView(), R.id.content));
        await(() -> withText(detail.getWindow().getDecorView(), "Zhou Min") != null);
    }

    @Test
    public void aListWithAnUnknownTokenFailsAndTheRefreshEnds() throws Exception {
        bossGivesTask("过期任务");
        TestUsers.signIn(clerk);
        // A session the server no longer knows.
        NetworkHub.getInstance().getConsumer().setTokenWithSecret("unknown", "secret");
        final TodoActivity activity = Robolectric.buildActivity(TodoActivity.class).setup().get();
        await(toast(activity.getString(R.string.refresh_list_failed)));
        assertEquals(0, rows(activity));
    }
}
