package com.melvenix.android.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Button;

import com.dornemex.config.prefs.ShellPreferences;
import com.dornemex.eas.eclite.model.AppInfo;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.ui.portal.AppDetailActivity;
import com.melvenix.android.ui.activity.AppCenterActivity;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.testing.LoopbackServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.util.concurrent.Callable;

/** App centre (jobs area 11): browse the recommended apps, open one, add it to my apps. */
@RunWith(RobolectricTestRunner.class)
public class AppCentreJobsTest {

    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        server = new LoopbackServer();
        HttpRemoter.setBaseUrl(server.url() + "/");
        ShellPreferences.getInstance().putString2("open_eid", "e-5");
        ShellPreferences.getInstance().putString2("xt_me_id", "p-1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 150 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void recommendedAppsListAndOpenTheirDetail() throws Exception {
        server.reply("/queryAppListByTag.action", "{\"success\":true,\"data\":{\"total\":2,\"list\":["
                + "{\"appId\":\"101\",\"appName\":\"报销\",\"appType\":2},"
                + "{\"appId\":\"102\",\"appName\":\"考勤\",\"appType\":2}]}}");
        AppCenterActivity centre = Robolectric.buildActivity(AppCenterActivity.class).setup().get();
        final AppCenterFragment fragment = (AppCenterFragment) centre.getSupportFragmentManager()
                .findFragmentById(R.id.group_timeline);
        assertNotNull(fragment);
        waitFor(() -> fragment.adapter != null && fragment.adapter.getCount() == 2);
        LoopbackServer.Request sent = server.last("/queryAppListByTag.action");
        String params = sent.query + "&" + sent.body;
        assertTrue(params, params.contains("tagId=-1"));
        assertTrue(params, params.contains("pageNo=1"));
        assertTrue(params, params.contains("mID=e-5"));
        assertEquals(2, fragment.adapter.getCount());
        assertEquals(View.GONE, fragment.noDataView.getVisibility());

        int first = fragment.listView.getHeaderViewsCount();
        fragment.listView.performItemClick(null, first + 1, 0);
        Intent detail = Shadows.shadowOf(centre).getNextStartedActivity();
        assertEquals(AppDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("102", ((AppInfo) detail.getSerializableExtra("portal")).getAppId());
        assertEquals("app_recommend", detail.getStringExtra("category"));
    }

    @Test
    public void searchingAppsByNameListsTheMatches() throws Exception {
        server.reply("/portal/appsXT2.action", "{\"success\":true,\"data\":{\"total\":1,\"list\":["
                + "{\"appId\":\"201\",\"appName\":\"报销审批\"}]}}");
        final com.dornemex.eas.eclite.ui.portal.ApplicationAllSearchActivity search = Robolectric.buildActivity(
                com.dornemex.eas.eclite.ui.portal.ApplicationAllSearchActivity.class).setup().get();
        final android.widget.ListView list = (android.widget.ListView) search.findViewById(R.id.search_application_list);
        android.widget.EditText input = (android.widget.EditText) search.findViewById(R.id.txtSearchedit);
        input.setText(" 报销 ");
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        LoopbackServer.Request sent = server.last("/portal/appsXT2.action");
        String params = java.net.URLDecoder.decode(sent.query + "&" + sent.body, "UTF-8");
        assertTrue(params, params.contains("key=报销&") || params.endsWith("key=报销"));
        assertTrue(params, params.contains("mID=e-5"));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("201", ((AppInfo) list.getAdapter().getItem(0)).getAppId());

        server.reply("/portal/appsXT2.action", "{\"success\":true,\"data\":{\"total\":0,\"list\":[]}}");
        input.setText("无此应用");
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, search.findViewById(R.id.ly_list_null).getVisibility());
    }

    @Test
    public void addingAnAppTurnsItsButtonToOpen() throws Exception {
        AppInfo app = new AppInfo();
        app.setAppId("103");
        app.setAppName("通知");
        Intent intent = new Intent().putExtra("portal", app).putExtra("category", "app_recommend");
        AppDetailActivity detail = Robolectric.buildActivity(AppDetailActivity.class, intent).setup().get();
        final Button action = (Button) detail.findViewById(R.id.add_app_btn);
        assertEquals("添加", action.getText().toString());

        // The server refuses: the button stays "add".
        server.reply("/addAppToUser.action", "{\"success\":false,\"error\":\"no\"}");
        action.performClick();
        waitFor(() -> server.last("/addAppToUser.action") != null);
        final long until = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > until);
        assertEquals("添加", action.getText().toString());

        server.reply("/addAppToUser.action", "{\"success\":true}");
        action.performClick();
        waitFor(() -> "打开".equals(action.getText().toString()));
        LoopbackServer.Request sent = server.last("/addAppToUser.action");
        String params = sent.query + "&" + sent.body;
        assertTrue(params, params.contains("appIds=103"));
        assertTrue(params, params.contains("personId=p-1"));
        assertEquals("打开", action.getText().toString());

        // The app is now among my apps, so its detail page opens with "open".
        AppDetailActivity again = Robolectric.buildActivity(AppDetailActivity.class, intent).setup().get();
        assertEquals("打开", ((Button) again.findViewById(R.id.add_app_btn)).getText().toString());
    }
}
