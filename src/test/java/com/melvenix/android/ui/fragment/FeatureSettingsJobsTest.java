package com.melvenix.android.ui.fragment;

import static com.sysadex.enterprise.testing.Screens.await;
import static com.sysadex.enterprise.testing.Screens.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.TrafficStats;
import android.widget.EditText;
import android.widget.TextView;

import com.dornemex.eas.eclite.cache.Cache;
import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.ui.activity.AccountAndSafeActivity;
import com.melvenix.android.ui.activity.FunctionWizardActivity;
import com.melvenix.android.ui.activity.MelveNixAgreementActivity;
import com.melvenix.android.ui.activity.TrafficMobileBytesActivity;
import com.melvenix.android.ui.push.FindBugsActivity;
import com.melvenix.android.ui.push.FindBugsResultActivity;
import com.melvenix.android.ui.push.LocateSettingActivity;
import com.melvenix.android.ui.push.PushSettingActivity;
import com.melvenix.android.unlockgesture.CreateGesturePasswordActivity;
import com.melvenix.android.util.StringUtils;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.AppServer;
import server.ProfileSettings;

/** Settings and support, team side: settings rows, about, diagnostics, feedback. */
@RunWith(RobolectricTestRunner.class)
public class FeatureSettingsJobsTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(0);
        Screens.pointAppAt(server);
        Screens.deviceHasStorage();
        TestUsers.signIn(TestUsers.register(server, "13800000000", "pass1234", "张三", "甲公司"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void settingsRowsOpenTheirPagesAndSwitchesFlip() {
        FeatureSettingFragment settings = Robolectric.buildActivity(FeatureSettingFragment.class).setup().get();
        settings.findViewById(R.id.layout_devicelock).performClick();
        assertEquals(CreateGesturePasswordActivity.class.getName(), opened(settings));
        settings.findViewById(R.id.layout_account).performClick();
        assertEquals(AccountAndSafeActivity.class.getName(), opened(settings));
        settings.findViewById(R.id.layout_about).performClick();
        assertEquals(AboutFragment.class.getName(), opened(settings));
        settings.findViewById(R.id.layout_welcome).performClick();
        Intent wizard = Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals(FunctionWizardActivity.class.getName(), wizard.getComponent().getClassName());
        assertTrue(wizard.getBooleanExtra("Hide_Operator_Btn", false));

        boolean before = Cache.isEnablePhoneReceiver();
        settings.findViewById(R.id.layout_call_remind).performClick();
        assertEquals(!before, Cache.isEnablePhoneReceiver());
        settings.findViewById(R.id.layout_call_remind).performClick();
        assertEquals(before, Cache.isEnablePhoneReceiver());

        // Leaving the team needs a bound phone first.
        UserPrefs.setBindPhone("");
        settings.findViewById(R.id.quit_workplace_layout).performClick();
        assertNull(opened(settings));
    }

    @Test
    public void featureIntroClosesFromSettingsAndLeadsToRegistrationOtherwise() {
        FunctionWizardActivity fromSettings = Robolectric.buildActivity(FunctionWizardActivity.class,
                new Intent().putExtra("Hide_Operator_Btn", true)).setup().get();
        fromSettings.findViewById(R.id.login).performClick();
        assertTrue(fromSettings.isFinishing());
        assertNull(opened(fromSettings));

        FunctionWizardActivity first = Robolectric.buildActivity(FunctionWizardActivity.class).setup().get();
        first.findViewById(R.id.login).performClick();
        assertEquals(com.dornemex.eas.eclite.ui.login.ECRegisterActivity.class.getName(), opened(first));
    }

    @Test
    public void aboutOpensTheAgreementAndFiveQuickTapsOpenDiagnostics() {
        AboutFragment about = Robolectric.buildActivity(AboutFragment.class).setup().get();
        assertTrue(((TextView) about.findViewById(R.id.tv_yzjversion)).getText().toString().startsWith("版本:"));
        about.findViewById(R.id.melvenix_agreement_text).performClick();
        assertEquals(MelveNixAgreementActivity.class.getName(), opened(about));
        MelveNixAgreementActivity agreement = Robolectric.buildActivity(MelveNixAgreementActivity.class).setup().get();
        assertEquals("使用协议", agreement.getTitleBar().getTopTitle());
        android.webkit.WebView page = (android.webkit.WebView) agreement.findViewById(R.id.melvenix_agreement_webview);
        assertTrue(Shadows.shadowOf(page).getLastLoadedUrl().endsWith("/client-agreement.html"));
        MelveNixAgreementActivity other = Robolectric.buildActivity(MelveNixAgreementActivity.class, new Intent()
                .putExtra(MelveNixAgreementActivity.EXTRA_URL, "http://terms.example/terms.html")
                .putExtra(MelveNixAgreementActivity.EXTRA_TITLE, "服务条款")).setup().get();
        assertEquals("服务条款", other.getTitleBar().getTopTitle());
        assertEquals("http://terms.example/terms.html", Shadows.shadowOf((android.webkit.WebView)
                other.findViewById(R.id.melvenix_agreement_webview)).getLastLoadedUrl());

        for (int i = 0; i < 4; i++) {
            about.findViewById(R.id.techListener).performClick();
        }
        assertNull(opened(about));
        about.findViewById(R.id.techListener).performClick();
        assertEquals(FindBugsActivity.class.getName(), opened(about));

        FindBugsActivity diagnostics = Robolectric.buildActivity(FindBugsActivity.class).setup().get();
        diagnostics.findViewById(R.id.layout_pushsetting).performClick();
        assertEquals(PushSettingActivity.class.getName(), opened(diagnostics));
        diagnostics.findViewById(R.id.layout_locatesetting).performClick();
        assertEquals(LocateSettingActivity.class.getName(), opened(diagnostics));
        diagnostics.findViewById(R.id.layout_mobilebytes).performClick();
        assertEquals(TrafficMobileBytesActivity.class.getName(), opened(diagnostics));

        // The result page lists each app with its version.
        FindBugsResultActivity result = Robolectric.buildActivity(FindBugsResultActivity.class, new Intent()
                .putExtra("listTitle", "已安装应用")
                .putStringArrayListExtra("allApps", new ArrayList<String>(Arrays.asList("甲", "乙")))
                .putStringArrayListExtra("allVersions", new ArrayList<String>(Arrays.asList("1.0", "2.1")))).setup().get();
        android.widget.ListView list = (android.widget.ListView) result.findViewById(R.id.org_list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("乙2.1", list.getAdapter().getItem(1));
        assertEquals("已安装应用", result.getTitleBar().getTopTitle());
        // Both screens' title bars offer 返回.
        assertEquals("返回", Screens.text(diagnostics.getTitleBar(), R.id.btn_left));
        assertEquals("返回", Screens.text(result.getTitleBar(), R.id.btn_left));

        // The traffic page shows this app's own received and sent totals.
        TrafficMobileBytesActivity traffic = Robolectric.buildActivity(TrafficMobileBytesActivity.class).setup().get();
        int uid = traffic.getApplicationInfo().uid;
        assertEquals(StringUtils.formatSize(TrafficStats.getUidRxBytes(uid)),
                ((TextView) traffic.findViewById(R.id.tv_receive_total_bytes)).getText().toString());
        assertEquals(StringUtils.formatSize(TrafficStats.getUidTxBytes(uid)),
                ((TextView) traffic.findViewById(R.id.tv_send_total_bytes)).getText().toString());
    }

    @Test
    public void feedbackIsKeptWithTheDeviceHeader() throws Exception {
        final OpinionFragment opinion = Robolectric.buildActivity(OpinionFragment.class).setup().get();
        opinion.getTitleBar().getTopRightBtn().performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请录入意见!", ShadowToast.getTextOfLatestToast());

        ((EditText) opinion.findViewById(R.id.txtOpinion)).setText("签到太慢");
        opinion.getTitleBar().getTopRightBtn().performClick();
        await(opinion::isFinishing);
        assertEquals("提交成功,感谢你的宝贵意见", ShadowToast.getTextOfLatestToast());
        List<ProfileSettings.Feedback> kept = server.area(ProfileSettings.class).feedback();
        assertEquals(1, kept.size());
        assertEquals("Android", kept.get(0).title);
        assertTrue(kept.get(0).text, kept.get(0).text.matches("(?s)#Android,.*网络:.*版本:.*#签到太慢.*"));
    }
}
