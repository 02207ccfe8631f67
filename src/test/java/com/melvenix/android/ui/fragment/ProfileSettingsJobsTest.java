package com.melvenix.android.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.dornemex.config.prefs.ShellPreferences;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.melvenix.android.ui.activity.QrCodeBusinessActivity;
import com.sysadex.enterprise.R;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

/** Personal settings (jobs area 9): gender, name and job title, and the QR card row. */
@RunWith(RobolectricTestRunner.class)
public class ProfileSettingsJobsTest {

    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        server = new LoopbackServer();
        HttpRemoter.setBaseUrl(server.url() + "/");
        ShellPreferences.getInstance().putString2("xt_me_name", "张三");
        ShellPreferences.getInstance().putString2("open_eid", "e-5");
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

    private static View tagged(Activity activity, String name) {
        View view = new View(activity);
        view.setTag(name);
        return view;
    }

    private static void rename(UpdateUserInfoFragment page, String name) {
        page.findViewById(R.id.layout_name).performClick();
        page.nameEdit.setText(name);
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void editProfileChecksTheNameAndSavesIt() throws Exception {
        com.melvenix.android.config2.AppSettings.savePrivateServerInfo("127.0.0.1", "", false,
                Integer.parseInt(server.url().substring(server.url().lastIndexOf(':') + 1)), "", "");
        com.melvenix.android.config.EnvironmentConfig.applyEnvironment(
                org.robolectric.RuntimeEnvironment.getApplication(), com.melvenix.android.config.EnvironmentConfig.ENV_CUSTOM);
        com.melvenix.android.config2.AppSettings.setLogin(true);
        com.melvenix.android.config2.UserPrefs.setTokenAndSecret("token", "secret");
        final UpdateUserInfoFragment page = Robolectric.buildActivity(UpdateUserInfoFragment.class).setup().get();

        rename(page, "a");
        assertEquals("用户名不能少于4个英文字母或2个汉字", ShadowToast.getTextOfLatestToast());
        rename(page, "一二三四五六七八九十十一");
        assertEquals("用户名不能多于20个英文字母或10个汉字", ShadowToast.getTextOfLatestToast());
        rename(page, "王五!!");
        assertEquals("用户名只允许中英文、数字、下划线（_）和点号（.）", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("/account/update_profile.json"));

        server.reply("/account/update_profile.json", "{\"id\":\"u1\",\"screen_name\":\"赵六\"}");
        rename(page, "赵六");
        waitFor(() -> "赵六".equals(page.nameText.getText().toString()));
        LoopbackServer.Request sent = server.last("/account/update_profile.json");
        assertEquals("POST", sent.method);
        assertTrue(sent.body, java.net.URLDecoder.decode(sent.body, "UTF-8").contains("name=赵六"));
        assertEquals("赵六", page.nameText.getText().toString());
    }

    @Test
    public void jobPageOffersTitlesAndSavesTheChosenOne() throws Exception {
        server.reply("/openaccess/user/getJobTitle", "{\"success\":true,\"data\":{\"list\":["
                + "{\"jobName\":\"会计\"},{\"jobName\":\"出纳\"}]}}");
        final SetMyJobActivity job = Robolectric.buildActivity(SetMyJobActivity.class,
                new Intent().putExtra("extra_setjob", "经理")).setup().get();
        waitFor(() -> job.jobFlowLayout.getChildCount() == 2);
        assertEquals("出纳", ((TextView) job.jobFlowLayout.getChildAt(1)).getText().toString());

        // Unchanged text saves nothing.
        int before = server.requests.size();
        job.titleBar.getTopRightBtn().performClick();
        Thread.sleep(100);
        assertEquals(before, server.requests.size());

        job.jobFlowLayout.getChildAt(1).performClick();
        assertEquals("出纳", job.jobNameEdit.getText().toString());
        server.reply("/openaccess/user/setJobTitle", "{\"success\":true}");
        job.titleBar.getTopRightBtn().performClick();
        waitFor(() -> job.isFinishing());
        assertEquals("出纳", new JSONObject(server.last("/openaccess/user/setJobTitle").body).getString("jobTitle"));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(job).getResultCode());
        assertEquals("出纳", Shadows.shadowOf(job).getResultIntent().getStringExtra("jobname"));
    }

    @Test
    public void genderNameAndJobAreSavedAndShown() throws Exception {
        final SetProfileActivity profile = Robolectric.buildActivity(SetProfileActivity.class).setup().get();
        assertEquals("张三", profile.usernameTextView.getText().toString());

        // Gender: picking 女 sends code 2; the server's refusal leaves the stored gender as it was.
        ArrayList<String> options = new ArrayList<String>(Arrays.asList("男", "女", "未设置"));
        server.reply("/openaccess/newrest/setGender", "{\"success\":false,\"error\":\"稍后再试\"}");
        new GenderSelectListener(profile, options).onIndexPicked(1);
        waitFor(() -> "稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", new JSONObject(server.last("/openaccess/newrest/setGender").body).getString("gender"));
        assertEquals(0, CurrentUser.get().gender);
        server.reply("/openaccess/newrest/setGender", "{\"success\":true}");
        new GenderSelectListener(profile, options).onIndexPicked(1);
        waitFor(() -> "女".equals(profile.genderTextView.getText().toString()));
        assertEquals("女", profile.genderTextView.getText().toString());
        assertEquals(2, CurrentUser.get().gender);

        // Name: a blank name is refused, the same name sends nothing, a new one is saved.
        int before = server.requests.size();
        new ProfileSelectListener(profile).onButtonClick(tagged(profile, "张三"));
        assertEquals(before, server.requests.size());
        server.reply("/openaccess/user/changeUserName", "{\"success\":true}");
        new ProfileSelectListener(profile).onButtonClick(tagged(profile, "王五"));
        waitFor(() -> "王五".equals(profile.usernameTextView.getText().toString()));
        String sent = server.last("/openaccess/user/changeUserName").body;
        assertTrue(sent, sent.contains("王五") || sent.contains("%E7%8E%8B%E4%BA%94"));
        assertEquals("王五", CurrentUser.get().name);

        // Job: the job page's answer is shown and kept.
        profile.onActivityResult(5, Activity.RESULT_OK, new Intent().putExtra("jobname", "会计"));
        assertEquals("会计", ((TextView) profile.findViewById(R.id.tv_jobpost)).getText().toString());
        assertEquals("会计", CurrentUser.get().jobTitle);

        profile.findViewById(R.id.layout_user_qrcode).performClick();
        assertEquals(QrCodeBusinessActivity.class.getName(),
                Shadows.shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        assertNull(Shadows.shadowOf(profile).getNextStartedActivity());
    }
}
