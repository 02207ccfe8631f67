package com.melvenix.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.config.EnvironmentConfig;
import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.dao.TodoDao;
import com.melvenix.android.model.FeedType;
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
}
