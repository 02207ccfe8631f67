package com.melvenix.android.ui.fragment;

import static com.sysadex.enterprise.testing.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.dornemex.eas.eclite.model.AppInfo;
import com.dornemex.eas.eclite.ui.NewsWebViewActivity;
import com.dornemex.eas.eclite.ui.portal.AddAppActivity;
import com.dornemex.eas.eclite.ui.portal.AppDetailActivity;
import com.dornemex.eas.eclite.ui.portal.ApplicationAllSearchActivity;
import com.melvenix.android.domain.AppCategory;
import com.melvenix.android.ui.activity.AppCenterActivity;
import com.melvenix.android.ui.activity.AppOperatorActivity;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.testing.Screens;
import com.sysadex.enterprise.testing.TestUsers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.AppServer;

/** App centre: browse the recommended apps, search, add, open, on the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppCentreJobsTest {

    private AppServer server;
    private TestUsers.Member me;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(0);
        Screens.pointAppAt(server);
        Screens.deviceHasStorage();
        me = TestUsers.signIn(TestUsers.register(server, "13900000001", "secret1", "Wang Fang", "Acme"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static List<String> names(android.widget.Adapter adapter) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            names.add(((AppInfo) adapter.getItem(i)).getAppName());
        }
        return names;
    }

    /** The app search, opened by a tap on the add-app screen's search field, with this text searched. */
    private static ListView search(String text) {
        AddAppActivity addApp = Robolectric.buildActivity(AddAppActivity.class).setup().get();
        Screens.tap(addApp.findViewById(R.id.txtSearchedit));
        ApplicationAllSearchActivity search = Robolectric.buildActivity(ApplicationAllSearchActivity.class,
                Shadows.shadowOf(addApp).getNextStartedActivity()).setup().get();
        EditText input = (EditText) search.findViewById(R.id.txtSearchedit);
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return (ListView) search.findViewById(R.id.search_application_list);
    }

    private String myApps() throws Exception {
        return Screens.request(server, me.token, "POST", "/3gol/queryUserAppList.action",
                "application/x-www-form-urlencoded", "openToken=" + me.token);
    }

    @Test
    public void recommendedAppsListAndOpenTheirDetail() throws Exception {
        AppCenterActivity centre = Robolectric.buildActivity(AppCenterActivity.class).setup().get();
        AppCenterFragment fragment = (AppCenterFragment) centre.getSupportFragmentManager()
                .findFragmentById(R.id.group_timeline);
        await(() -> fragment.adapter != null && fragment.adapter.getCount() == 3);
        assertEquals(Arrays.asList("报销", "请假", "通知"), names(fragment.adapter));
        assertEquals(View.GONE, fragment.noDataView.getVisibility());

        fragment.listView.performItemClick(null, fragment.listView.getHeaderViewsCount() + 1, 0);
        Intent detail = Shadows.shadowOf(centre).getNextStartedActivity();
        assertEquals(AppDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("10103", ((AppInfo) detail.getSerializableExtra("portal")).getAppId());
        assertEquals("app_recommend", detail.getStringExtra("category"));
    }

    @Test
    public void categoriesListFromTheServerAndACategoryShowsItsApps() throws Exception {
        AppOperatorActivity operator = Robolectric.buildActivity(AppOperatorActivity.class).setup().get();
        Screens.click(operator, R.id.app_operator_tab_category);
        AppCategoryFragment categories = (AppCategoryFragment) operator.getSupportFragmentManager().findFragmentByTag("1");
        await(() -> categories.adapter.getCount() == 2);
        AppCategory hr = (AppCategory) categories.adapter.getItem(1);
        assertEquals("人事", hr.categoryName);
        categories.listView.performItemClick(null, categories.listView.getHeaderViewsCount() + 1, 0);
        Intent shown = Shadows.shadowOf(operator).getNextStartedActivity();
        AppCenterActivity centre = Robolectric.buildActivity(AppCenterActivity.class, shown).setup().get();
        assertEquals("人事", centre.getTitleBar().getTopTitle());
        AppCenterFragment apps = (AppCenterFragment) centre.getSupportFragmentManager().findFragmentById(R.id.group_timeline);
        await(() -> apps.adapter != null && names(apps.adapter).equals(Arrays.asList("请假", "通知")));
    }

    @Test
    public void anAppFoundBySearchAndAddedIsInMyAppsAndOpensInTheWebView() throws Exception {
        ListView found = search(" 报销 ");
        await(() -> names(found.getAdapter()).equals(Arrays.asList("报销", "报销统计")));
        View row = found.getAdapter().getView(0, null, found);
        Button add = (Button) row.findViewById(R.id.list_add_app_btn);
        assertEquals("添加", add.getText().toString());
        // 添加 sits at the right of the row, on the name's line
        row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        row.layout(0, 0, 480, row.getMeasuredHeight());
        View name = row.findViewById(R.id.app_name);
        assertTrue(name.getRight() <= add.getLeft() && add.getRight() <= 480 && add.getTop() < name.getBottom());
        add.performClick();
        await(() -> myApps().contains("\"appId\":\"10101\""));
        assertTrue(myApps(), !myApps().contains("10102"));

        // searched again, the added app opens: the server names its page, which the web view loads
        ListView again = search("报销");
        await(() -> again.getAdapter() != null && again.getAdapter().getCount() == 2);
        Button open = (Button) again.getAdapter().getView(0, null, again).findViewById(R.id.list_add_app_btn);
        assertEquals("打开", open.getText().toString());
        open.performClick();
        Activity searchScreen = (Activity) again.getContext();
        await(() -> Shadows.shadowOf(searchScreen).peekNextStartedActivity() != null);
        Intent page = Shadows.shadowOf(searchScreen).getNextStartedActivity();
        assertEquals(NewsWebViewActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra("webviewUrl");
        assertEquals(server.url() + "/lightapp/10101", url);
        NewsWebViewActivity web = Robolectric.buildActivity(NewsWebViewActivity.class, page).setup().get();
        assertEquals(url, Shadows.shadowOf(web.getWebView()).getLastLoadedUrl());

        // nothing matches: the empty view shows
        ListView none = search("无此应用");
        Activity noneScreen = (Activity) none.getContext();
        await(() -> none.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, noneScreen.findViewById(R.id.ly_list_null).getVisibility());
        // ... on the screen, saying so
        View nothing = Screens.withText(noneScreen.getWindow().getDecorView(), "没有找到相关记录");
        assertTrue(nothing == noneScreen.findViewById(R.id.ly_list_null) && nothing.getGlobalVisibleRect(new android.graphics.Rect()));
    }

    @Test
    public void anAppAddedFromItsDetailOpensUnlessTheServerRefusesAndRemovedFromMyAppsIsGone() throws Exception {
        // an app the centre no longer holds is refused: the button stays "add"
        AppInfo gone = new AppInfo();
        gone.setAppId("99999");
        gone.setAppName("停用");
        AppDetailActivity refused = Robolectric.buildActivity(AppDetailActivity.class,
                new Intent().putExtra("portal", gone).putExtra("category", "app_recommend")).setup().get();
        Button refusedAction = (Button) refused.findViewById(R.id.add_app_btn);
        refusedAction.performClick();
        Screens.settle();
        assertEquals("添加", refusedAction.getText().toString());

        AppInfo app = new AppInfo();
        app.setAppId("10104");
        app.setAppName("通知");
        app.setAppType(4);
        Intent intent = new Intent().putExtra("portal", app).putExtra("category", "app_recommend");
        AppDetailActivity detail = Robolectric.buildActivity(AppDetailActivity.class, intent).setup().get();
        Button action = (Button) detail.findViewById(R.id.add_app_btn);
        assertEquals("添加", action.getText().toString());
        action.performClick();
        await(() -> "打开".equals(action.getText().toString()));
        assertTrue(myApps().contains("\"appId\":\"10104\""));
        assertTrue(!myApps().contains("99999"));

        // the app is now among my apps, so its detail page opens with "open"
        AppDetailActivity again = Robolectric.buildActivity(AppDetailActivity.class, intent).setup().get();
        assertEquals("打开", ((Button) again.findViewById(R.id.add_app_btn)).getText().toString());

        // my apps: a long press shows the delete buttons, and one removes the app
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        XTApplicationFragment mine = new XTApplicationFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        await(() -> names(mine.adapter).contains("通知"));
        int at = names(mine.adapter).indexOf("通知");
        mine.gridView.getOnItemLongClickListener().onItemLongClick(mine.gridView, null, at, at);
        mine.adapter.getView(at, null, mine.gridView).findViewById(R.id.local_del_btn).performClick();
        await(() -> !myApps().contains("10104"));
        assertTrue(!names(mine.adapter).contains("通知"));
    }
}
