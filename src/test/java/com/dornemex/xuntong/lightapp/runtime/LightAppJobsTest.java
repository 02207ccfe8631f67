package com.dornemex.xuntong.lightapp.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.dornemex.config.prefs.ShellPreferences;
import com.dornemex.eas.eclite.model.MenuItem;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.ui.NewsWebViewActivity;
import com.sysadex.enterprise.testing.LoopbackServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Light apps (jobs area 11): open an app through the server's URL lookup, the web view and its JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class LightAppJobsTest {

    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        server = new LoopbackServer();
        HttpRemoter.setBaseUrl(server.url() + "/");
        ShellPreferences.getInstance().putString2("open_eid", "e-5");
        ShellPreferences.getInstance().putString2("open_name", "张三");
        ShellPreferences.getInstance().putString2("xt_me_email", "z@example.com");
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
    public void lightAppOpensAtTheUrlTheServerGivesWithTheQueryAdded() throws Exception {
        server.reply("getLightAppURL.action", "{\"success\":true,\"data\":{\"url\":\"" + server.url()
                + "/app/index.html?t=1\",\"titleBgColor\":\"#ff0000\"}}");
        final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MenuItem item = new MenuItem();
        item.setAppid("10101");
        item.setName("报销");
        LightAppLauncher.openLightAppByUrl(host, item, "返回", "from=msg");
        waitFor(() -> Shadows.shadowOf(host).peekNextStartedActivity() != null);
        LoopbackServer.Request lookup = server.last("getLightAppURL.action");
        assertNotNull(lookup);
        String sent = lookup.query + "&" + lookup.body;
        assertTrue(sent, sent.contains("appid=10101"));
        assertTrue(sent, sent.contains("mid=e-5"));
        Intent page = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(NewsWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.url() + "/app/index.html?t=1&from=msg", page.getStringExtra("webviewUrl"));
        assertEquals("报销", page.getStringExtra("titleName"));
        assertEquals("#ff0000", page.getStringExtra("titleBgcolor"));

        // Without an app id nothing is looked up.
        int before = server.requests.size();
        MenuItem bare = new MenuItem();
        bare.setName("无id");
        LightAppLauncher.openLightAppByUrl(host, bare, "返回", null);
        ShadowLooper.idleMainLooper();
        assertEquals("不支持没有appid的轻应用打开", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requests.size());
        assertNull(Shadows.shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void webViewLoadsThePageAndAnswersBridgeCalls() throws Exception {
        Intent intent = new Intent().putExtra("webviewUrl", server.url() + "/app/index.html")
                .putExtra("titleName", "报销");
        final NewsWebViewActivity page = Robolectric.buildActivity(NewsWebViewActivity.class, intent).setup().get();
        assertEquals(server.url() + "/app/index.html", Shadows.shadowOf(page.getWebView()).getLastLoadedUrl());
        assertEquals("报销", page.getTitleBar().getTopTitle());

        // setWebViewTitle changes the title and answers the page's callback.
        page.webViewClient.onLoadResource(page.getWebView(),
                "xuntong:setWebViewTitle:7:" + Uri.encode("{\"title\":\"审批\"}"));
        waitFor(() -> Shadows.shadowOf(page.getWebView()).getLastLoadedUrl().startsWith("javascript:"));
        assertEquals("审批", page.getTitleBar().getTopTitle());
        String reply = Shadows.shadowOf(page.getWebView()).getLastLoadedUrl();
        assertTrue(reply, reply.startsWith("javascript:XuntongJSBridge.handleMessageFromXT(\"7\","));
        assertTrue(reply, reply.contains("\"success\":true"));

        // getPersonInfo answers with the signed-in user.
        page.webViewClient.onLoadResource(page.getWebView(), "xuntong:getPersonInfo:8:");
        waitFor(() -> Shadows.shadowOf(page.getWebView()).getLastLoadedUrl().contains("(\"8\","));
        reply = Shadows.shadowOf(page.getWebView()).getLastLoadedUrl();
        String json = reply.substring(reply.indexOf(',') + 1, reply.length() - 1);
        JSONObject result = new JSONObject(json);
        assertTrue(json, result.getBoolean("success"));
        JSONObject person = result.getJSONObject("data");
        assertEquals("e-5", person.getString("eid"));
        assertEquals("张三", person.getString("name"));
        assertEquals("z@example.com", person.getString("email"));
        assertFalse(person.has("bizId"));

        // A call with broken parameters fails back to the page.
        page.webViewClient.onLoadResource(page.getWebView(), "xuntong:setWebViewTitle:9:{broken");
        waitFor(() -> Shadows.shadowOf(page.getWebView()).getLastLoadedUrl().contains("(\"9\","));
        reply = Shadows.shadowOf(page.getWebView()).getLastLoadedUrl();
        assertTrue(reply, reply.contains("\"success\":false"));
    }
}
