package com.melvenix.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.ui.PersonContactsSelectActivity;
import com.melvenix.android.config.AccountSession;
import com.melvenix.android.config.EnvironmentConfig;
import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.dao.TodoDao;
import com.melvenix.android.domain.User;
import com.melvenix.android.model.FeedType;
import com.melvenix.android.ui.fragment.CreateTaskFragment;
import com.melvenix.android.ui.fragment.DetailTaskFragment;
import com.melvenix.android.ui.fragment.DiscussTaskFragment;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.testing.LoopbackServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class TaskJobsTest {

    private static final String TODO = "{\"todoId\":\"%s\",\"fromType\":\"%s\",\"title\":\"%s\",\"contentHead\":\"审批\","
            + "\"content\":\"请假一天\",\"updateDate\":\"Mon Dec 14 10:00:00.000 GMT 2026\","
            + "\"fromUser\":{\"id\":\"u9\",\"screen_name\":\"王五\"},"
            + "\"action\":[{\"title\":\"同意\",\"actId\":\"a1\"},{\"title\":\"忽略\",\"actId\":\"a2\"}]}";

    private LoopbackServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        app = RuntimeEnvironment.getApplication();
        server = new LoopbackServer();
        AppSettings.savePrivateServerInfo("127.0.0.1", "", false,
                Integer.parseInt(server.url().substring(server.url().lastIndexOf(':') + 1)), "", "");
        EnvironmentConfig.applyEnvironment(app, EnvironmentConfig.ENV_CUSTOM);
        AppSettings.setLogin(true);
        UserPrefs.setTokenAndSecret("token", "secret");
        for (FeedType.ActionState state : FeedType.ActionState.values()) {
            new TodoDao(app, state).deleteAll();
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 150 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    private static int rows(TodoActivity activity) {
        ListView list = (ListView) activity.findViewById(R.id.listView);
        return list == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void todoTabsListTheServersItemsAndApproveSendsTheFirstAction() throws Exception {
        server.reply("/todo/list.json", "{\"success\":true,\"items\":["
                + String.format(TODO, "t1", "approval", "请假审批") + ","
                + String.format(TODO, "t2", "task", "周报") + "]}");
        server.reply("/todo/update-status/t1.json", "{\"success\":true}");
        final TodoActivity activity = Robolectric.buildActivity(TodoActivity.class).setup().get();
        await(() -> rows(activity) == 2);

        LoopbackServer.Request list = server.last("/todo/list.json");
        assertNotNull(list);
        assertTrue(list.query, list.query.contains("status=undo"));
        assertEquals(2, rows(activity));
        ListView listView = (ListView) activity.findViewById(R.id.listView);
        View row = listView.getAdapter().getView(listView.getHeaderViewsCount(), null, listView);
        assertEquals("请假审批", ((TextView) row.findViewById(R.id.work_title)).getText().toString());
        assertEquals("王五", ((TextView) row.findViewById(R.id.username)).getText().toString());

        // Approve: the first action's id goes to the item's update-status path, and the item leaves the list.
        View approve = ((ViewGroup) row.findViewById(R.id.view_2)).getChildAt(0);
        assertEquals("同意", ((TextView) approve.findViewById(R.id.wrok_footer_item_text)).getText().toString());
        approve.performClick();
        await(() -> rows(activity) == 1);
        LoopbackServer.Request update = server.last("/todo/update-status/t1.json");
        assertNotNull(update);
        assertTrue(update.body, update.body.contains("actId=a1"));
        assertTrue(update.body, update.body.contains("status=undo"));
        assertEquals(1, rows(activity));
        assertEquals(0, new TodoDao(app, FeedType.ActionState.UNDO).countById("t1"));

        // The ignored tab asks for status=ignore; a failed list leaves the refresh finished.
        server.requests.clear();
        activity.findViewById(R.id.tv_todoignore).performClick();
        await(() -> server.last("/todo/list.json") != null);
        assertTrue(server.last("/todo/list.json").query.contains("status=ignore"));
    }

    @Test
    public void createTaskNeedsTextSendsExecutorsAndClosesOnlyOnAGoodReply() throws Exception {
        User me = new User();
        me.id = "me1";
        me.screenName = "我";
        AccountSession.setUser(me);
        server.reply("/todo/list.json", "{\"success\":true}");
        TodoActivity todo = Robolectric.buildActivity(TodoActivity.class).setup().get();
        todo.findViewById(R.id.btn_right).performClick();
        Intent open = Shadows.shadowOf(todo).getNextStartedActivity();
        assertEquals(CreateTaskFragment.class.getName(), open.getComponent().getClassName());

        CreateTaskFragment create = Robolectric.buildActivity(CreateTaskFragment.class, open).setup().get();
        server.requests.clear();
        // Empty text: nothing is sent.
        create.findViewById(R.id.btn_right).performClick();
        for (int i = 0; i < 10; i++) { ShadowLooper.idleMainLooper(); Thread.sleep(20); }
        assertEquals(null, server.last("/task/create.json"));

        Person colleague = new Person();
        colleague.wbUserId = "u2";
        colleague.name = "李四";
        ArrayList<Person> picked = new ArrayList<Person>();
        picked.add(colleague);
        // The add slot after the owner opens the colleague picker; its choice becomes the executors.
        GridView executors = (GridView) create.findViewById(R.id.task_executors_grid).findViewById(R.id.gridview);
        executors.performItemClick(null, 1, 1);
        Intent pick = Shadows.shadowOf(create).getNextStartedActivity();
        assertEquals(PersonContactsSelectActivity.class.getName(), pick.getComponent().getClassName());
        Shadows.shadowOf(create).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra(CreateTaskFragment.EXECUTOR_RESULT_KEY, picked));
        ((EditText) create.findViewById(R.id.content)).setText("整理季度报表");

        // A reply without success keeps the screen open.
        server.reply("/task/create.json", "{\"success\":false,\"errormsg\":\"失败\"}");
        create.findViewById(R.id.btn_right).performClick();
        await(() -> server.last("/task/create.json") != null);
        for (int i = 0; i < 10; i++) { ShadowLooper.idleMainLooper(); Thread.sleep(20); }
        String body = URLDecoder.decode(server.last("/task/create.json").body, "UTF-8");
        assertTrue(body, body.contains("content=整理季度报表"));
        assertTrue(body, body.contains("executors=u2"));
        assertTrue(body, body.contains("visibility=private"));
        assertFalse(create.isFinishing());

        server.reply("/task/create.json", "{\"success\":true,\"task\":{\"id\":\"task9\",\"content\":\"整理季度报表\"}}");
        create.findViewById(R.id.btn_right).performClick();
        await(create::isFinishing);
        assertTrue(create.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(create).getResultCode());
    }

    @Test
    public void discussOpensTheTaskAndTheDoneBoxFinishesAndReopensIt() throws Exception {
        User me = new User();
        me.id = "me1";
        AccountSession.setUser(me);
        String todo = String.format(TODO, "t2", "task", "周报").replace("\"fromType\"", "\"fromId\":\"task7\",\"fromType\"");
        server.reply("/todo/list.json", "{\"success\":true,\"items\":[" + todo + "]}");
        server.reply("/task/show/task7.json", "{\"success\":true,\"task\":{\"taskNewId\":\"task7\","
                + "\"content\":\"写周报\",\"createUser\":{\"id\":\"u9\",\"screen_name\":\"王五\"},"
                + "\"executors\":[{\"user\":{\"id\":\"me1\"},\"isFinish\":false}]}}");
        server.reply("/task/finish/task7.json", "{\"success\":true}");
        server.reply("/task/cancelfinishtasknew/task7.json", "{\"success\":true}");
        final TodoActivity activity = Robolectric.buildActivity(TodoActivity.class).setup().get();
        await(() -> rows(activity) == 1);
        ListView listView = (ListView) activity.findViewById(R.id.listView);
        View row = listView.getAdapter().getView(listView.getHeaderViewsCount(), null, listView);
        View discuss = ((ViewGroup) row.findViewById(R.id.view_1)).getChildAt(0);
        assertEquals("讨论", ((TextView) discuss.findViewById(R.id.wrok_footer_item_text)).getText().toString());
        discuss.performClick();
        Intent open = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(DiscussTaskFragment.class.getName(), open.getComponent().getClassName());
        assertEquals("task7", open.getStringExtra(DiscussTaskFragment.EXTRA_TASK_ID));

        final DiscussTaskFragment discussScreen = Robolectric.buildActivity(DiscussTaskFragment.class, open).setup().get();
        final TextView content = (TextView) discussScreen.findViewById(R.id.discuss_task_header_workContent);
        await(() -> content.getText().length() > 0);
        assertEquals("写周报", content.getText().toString());
        assertEquals("王五", ((TextView) discussScreen.findViewById(R.id.discuss_task_header_workCreater)).getText().toString());
        final ImageView done = (ImageView) discussScreen.findViewById(R.id.iv_is_done);
        assertEquals(R.drawable.common_select_uncheck, Shadows.shadowOf(done.getDrawable()).getCreatedFromResId());

        // Not done: the tap finishes the task; done: the next tap reopens it.
        done.performClick();
        await(() -> Shadows.shadowOf(done.getDrawable()).getCreatedFromResId() == R.drawable.common_select_check);
        assertNotNull(server.last("/task/finish/task7.json"));
        assertEquals(R.drawable.common_select_check, Shadows.shadowOf(done.getDrawable()).getCreatedFromResId());

        done.performClick();
        await(() -> server.last("/task/cancelfinishtasknew/task7.json") != null);
        assertNotNull(server.last("/task/cancelfinishtasknew/task7.json"));
    }

    private static DiscussTaskFragment openDiscussion() throws Exception {
        final DiscussTaskFragment screen = Robolectric.buildActivity(DiscussTaskFragment.class,
                new Intent(RuntimeEnvironment.getApplication(), DiscussTaskFragment.class)
                        .putExtra(DiscussTaskFragment.EXTRA_TASK_ID, "task8")
                        .putExtra(DiscussTaskFragment.EXTRA_TODO_ID, "t8")).setup().get();
        final TextView content = (TextView) screen.findViewById(R.id.discuss_task_header_workContent);
        await(() -> content.getText().length() > 0);
        return screen;
    }

    @Test
    public void taskDetailIsEditableForItsCreatorAndReadOnlyForOthers() throws Exception {
        User me = new User();
        me.id = "me1";
        AccountSession.setUser(me);
        server.reply("/task/show/task8.json", "{\"success\":true,\"task\":{\"taskNewId\":\"task8\","
                + "\"content\":\"核对账目\",\"createUser\":{\"id\":\"me1\",\"screen_name\":\"我\"},"
                + "\"executors\":[{\"user\":{\"id\":\"me1\"}},{\"user\":{\"id\":\"u5\"}}]}}");
        DiscussTaskFragment mine = openDiscussion();
        mine.findViewById(R.id.btn_right).performClick();
        Intent edit = Shadows.shadowOf(mine).getNextStartedActivity();
        assertEquals(CreateTaskFragment.class.getName(), edit.getComponent().getClassName());

        // The creator edits the text; the save goes to the task's update path with its executors.
        server.reply("/task/update/task8.json", "{\"success\":true,\"task\":{\"taskNewId\":\"task8\",\"content\":\"核对全部账目\"}}");
        final CreateTaskFragment editor = Robolectric.buildActivity(CreateTaskFragment.class, edit).setup().get();
        assertEquals("核对账目", ((EditText) editor.findViewById(R.id.content)).getText().toString());
        ((EditText) editor.findViewById(R.id.content)).setText("核对全部账目");
        editor.findViewById(R.id.btn_right).performClick();
        await(editor::isFinishing);
        String body = URLDecoder.decode(server.last("/task/update/task8.json").body, "UTF-8");
        assertTrue(body, body.contains("content=核对全部账目"));
        assertTrue(body, body.contains("executors=me1,u5"));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(editor).getResultCode());
        assertEquals("task8", ((com.melvenix.android.domain.Task) Shadows.shadowOf(editor).getResultIntent()
                .getSerializableExtra("task")).id);

        // Someone else's task opens the read-only detail with its text.
        server.reply("/task/show/task8.json", "{\"success\":true,\"task\":{\"taskNewId\":\"task8\","
                + "\"content\":\"核对账目\",\"createDate\":\"Mon Dec 14 10:00:00.000 GMT 2026\","
                + "\"createUser\":{\"id\":\"u5\",\"screen_name\":\"他\"},"
                + "\"executors\":[{\"user\":{\"id\":\"me1\"}}]}}");
        DiscussTaskFragment theirs = openDiscussion();
        theirs.findViewById(R.id.btn_right).performClick();
        Intent detail = Shadows.shadowOf(theirs).getNextStartedActivity();
        assertEquals(DetailTaskFragment.class.getName(), detail.getComponent().getClassName());
        DetailTaskFragment read = Robolectric.buildActivity(DetailTaskFragment.class, detail).setup().get();
        assertEquals("核对账目", ((TextView) read.findViewById(R.id.content)).getText().toString());
    }
}
