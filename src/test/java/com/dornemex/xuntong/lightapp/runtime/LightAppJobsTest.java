package com.dornemex.xuntong.lightapp.runtime;

import static com.sysadex.enterprise.testing.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dornemex.eas.eclite.model.MenuItem;
import com.dornemex.eas.eclite.ui.ChatActivity;
import com.dornemex.eas.eclite.ui.DialogShareChoiceActivity;
import com.dornemex.eas.eclite.ui.DialogShareSuccessActivity;
import com.dornemex.eas.eclite.ui.NewsWebViewActivity;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.testing.Screens;
import com.sysadex.enterprise.testing.TestUsers;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import server.AppServer;

/** Light apps: open an app at the page the stand-in names, the web view and its JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class LightAppJobsTest {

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

    private static Intent opened(Activity host) throws Exception {
        await(() -> Shadows.shadowOf(host).peekNextStartedActivity() != null);
        return Shadows.shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void lightAppOpensAtThePageTheServerNamesWithTheQueryAdded() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MenuItem item = new MenuItem();
        item.setAppid("10101");
        item.setName("报销");
        LightAppLauncher.openLightAppByUrl(host, item, "返回", "from=msg");
        Intent page = opened(host);
        assertEquals(NewsWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.url() + "/lightapp/10101?from=msg", page.getStringExtra("webviewUrl"));
        assertEquals("报销", page.getStringExtra("titleName"));
        assertEquals("#3cbaff", page.getStringExtra("titleBgcolor"));

        // the menu's own parameters go to the server, which puts them in the page's query
        item.setUrl("t=1");
        LightAppLauncher.openLightAppByUrl(host, item, "返回", "from=msg");
        assertEquals(server.url() + "/lightapp/10101?t=1&from=msg", opened(host).getStringExtra("webviewUrl"));

        // without an app id nothing is looked up
        MenuItem bare = new MenuItem();
        bare.setName("无id");
        LightAppLauncher.openLightAppByUrl(host, bare, "返回", null);
        await(Screens.toast("不支持没有appid的轻应用打开"));
        Screens.settle();
        assertNull(Shadows.shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void webViewLoadsThePageAndAnswersBridgeCalls() throws Exception {
        String url = server.url() + "/lightapp/10103";
        Intent intent = new Intent().putExtra("webviewUrl", url).putExtra("titleName", "请假");
        NewsWebViewActivity page = Robolectric.buildActivity(NewsWebViewActivity.class, intent).setup().get();
        assertEquals(url, Shadows.shadowOf(page.getWebView()).getLastLoadedUrl());
        assertEquals("请假", page.getTitleBar().getTopTitle());

        // setWebViewTitle changes the title and answers the page's callback
        page.webViewClient.onLoadResource(page.getWebView(),
                "xuntong:setWebViewTitle:7:" + Uri.encode("{\"title\":\"审批\"}"));
        await(() -> Shadows.shadowOf(page.getWebView()).getLastLoadedUrl().startsWith("javascript:"));
        assertEquals("审批", page.getTitleBar().getTopTitle());
        String reply = Shadows.shadowOf(page.getWebView()).getLastLoadedUrl();
        assertTrue(reply, reply.startsWith("javascript:XuntongJSBridge.handleMessageFromXT(\"7\","));
        assertTrue(reply, reply.contains("\"success\":true"));

        // getPersonInfo answers with the signed-in user
        page.webViewClient.onLoadResource(page.getWebView(), "xuntong:getPersonInfo:1:");
        await(() -> Shadows.shadowOf(page.getWebView()).getLastLoadedUrl().contains("(\"1\","));
        reply = Shadows.shadowOf(page.getWebView()).getLastLoadedUrl();
        JSONObject result = new JSONObject(reply.substring(reply.indexOf(',') + 1, reply.length() - 1));
        assertTrue(reply, result.getBoolean("success"));
        JSONObject person = result.getJSONObject("data");
        assertEquals(String.valueOf(me.userId), person.getString("openId"));
        assertEquals("Wang Fang", person.getString("name"));
        assertFalse(person.has("bizId"));

        // getNetworkType answers on the phone's mobile data, whose network has no APN name
        page.webViewClient.onLoadResource(page.getWebView(), "xuntong:getNetworkType:3:");
        await(() -> Shadows.shadowOf(page.getWebView()).getLastLoadedUrl().contains("(\"3\","));
        reply = Shadows.shadowOf(page.getWebView()).getLastLoadedUrl();
        result = new JSONObject(reply.substring(reply.indexOf(',') + 1, reply.length() - 1));
        assertTrue(reply, result.getBoolean("success"));
        assertEquals("unknow", result.getJSONObject("data").getString("network_type"));

        // a call with broken parameters fails back to the page
        page.webViewClient.onLoadResource(page.getWebView(), "xuntong:setWebViewTitle:9:{broken");
        await(() -> Shadows.shadowOf(page.getWebView()).getLastLoadedUrl().contains("(\"9\","));
        assertTrue(Shadows.shadowOf(page.getWebView()).getLastLoadedUrl().contains("\"success\":false"));
    }

    @Test
    public void anAppsCardSharedToAColleagueNeverChattedWithOpensThatChatUnderTheirName() throws Exception {
        TestUsers.Member li = TestUsers.register(server, "13900000002", "secret2", "Li Lei", "Acme");
        // the app's card as the share picker hands it on with the picked colleague
        Intent card = new Intent(RuntimeEnvironment.getApplication(), DialogShareChoiceActivity.class)
                .putExtra("shareType", "4").putExtra("title", "报销单").putExtra("content", "请审批")
                .putExtra("cellContent", "请审批").putExtra("webpageUrl", server.url() + "/lightapp/10101")
                .putExtra("appName", "报销").putExtra("appId", "10101").putExtra("userId", li.personId);
        Activity choice = Robolectric.buildActivity(DialogShareChoiceActivity.class, card).setup().get();
        choice.findViewById(R.id.share_send).performClick();
        Activity shared = Robolectric.buildActivity(DialogShareSuccessActivity.class, opened(choice)).setup().get();
        shared.findViewById(R.id.stay_in_paper).performClick();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, opened(shared)).setup().get();
        await(() -> "Li Lei".equals(chat.getTitleBar().getTopTitle()));
    }

    @Test
    public void anAppsCardWithoutAPageIsStillSharedToAColleague() throws Exception {
        TestUsers.Member li = TestUsers.register(server, "13900000002", "secret2", "Li Lei", "Acme");
        // the app's card as the share picker hands it on, from an app that gives no page address
        Intent card = new Intent(RuntimeEnvironment.getApplication(), DialogShareChoiceActivity.class)
                .putExtra("shareType", "4").putExtra("title", "报销单").putExtra("content", "请审批")
                .putExtra("cellContent", "请审批").putExtra("appName", "报销").putExtra("appId", "10101")
                .putExtra("userId", li.personId);
        Activity choice = Robolectric.buildActivity(DialogShareChoiceActivity.class, card).setup().get();
        choice.findViewById(R.id.share_send).performClick();
        assertEquals(DialogShareSuccessActivity.class.getName(), opened(choice).getComponent().getClassName());
    }
}
