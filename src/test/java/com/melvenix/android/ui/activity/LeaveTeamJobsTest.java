package com.melvenix.android.ui.activity;

import static com.sysadex.enterprise.testing.Screens.await;
import static com.sysadex.enterprise.testing.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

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
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

/** Leave the team: password, last-admin check, sign-out, then pick another team. */
@RunWith(RobolectricTestRunner.class)
public class LeaveTeamJobsTest {

    private AppServer server;
    private TestUsers.Member zhang;
    private TestUsers.Member li;

    /** Zhang San runs 星河科技; Li Si runs 远山贸易 alone and has joined 星河科技 too. */
    @Before
    public void setUp() throws Exception {
        server = new AppServer(0);
        Screens.pointAppAt(server);
        Screens.deviceHasStorage();
        zhang = TestUsers.register(server, "13800000001", "pw-1", "Zhang San", "星河科技");
        li = TestUsers.register(server, "13800000002", "pw-2", "Li Si", "远山贸易");
        JSONObject apply = new JSONObject().put("userid", li.personId).put("networkid", zhang.eid);
        assertTrue(Screens.request(server, li.token, "POST", "/openaccess/newrest/sendjoincompanyapply",
                "application/json", apply.toString()).contains("\"success\":true"));
        assertTrue(Screens.request(server, zhang.token, "POST", "/openaccess/newrest/processjoincompanyapply",
                "application/json", apply.put("optype", "A").toString()).contains("\"success\":true"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The teams the stand-in finds by this name, as this member sees them. */
    private String search(TestUsers.Member m, String name) throws Exception {
        return Screens.request(server, m.token, "POST", "/openaccess/newrest/searchnetworks", "application/json",
                new JSONObject().put("keywords", name).toString());
    }

    private static void type(AlertDialog dialog, String password) {
        ((EditText) dialog.findViewById(R.id.et_pwd)).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void confirmWithPassword(QuitWorkPlaceActivity quit, String password) {
        quit.findViewById(R.id.btn_sure).performClick();
        type(ShadowAlertDialog.getLatestAlertDialog(), password);
    }

    @Test
    public void leavingSignsOutAndOffersTheRemainingTeams() throws Exception {
        TestUsers.signIn(li);
        final QuitWorkPlaceActivity quit = Robolectric.buildActivity(QuitWorkPlaceActivity.class).setup().get();

        confirmWithPassword(quit, "  ");
        ShadowLooper.idleMainLooper();
        assertEquals("请输入你的星桥登录密码", ShadowToast.getTextOfLatestToast());

        // The dialog stays open for another try.
        type(ShadowAlertDialog.getLatestAlertDialog(), "pw-2");
        await(() -> Shadows.shadowOf(quit).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(quit).getNextStartedActivity();
        assertEquals(com.dornemex.eas.eclite.ui.login.ECSelectCompanyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("pw-2", next.getStringExtra("password"));
        assertEquals(1, ((java.util.List<?>) next.getSerializableExtra("enterprises")).size());
        assertTrue(quit.isFinishing());
        // Li Si has left 远山贸易, and is still in 星河科技.
        assertTrue(search(li, "远山贸易").contains("\"usercount\":\"0\""));
        assertTrue(search(li, "星河科技").contains("\"unstatus\":\"JOINED\""));
    }

    @Test
    public void theLastAdminMustNameASuccessorFirst() throws Exception {
        TestUsers.signIn(zhang);
        final QuitWorkPlaceActivity quit = Robolectric.buildActivity(QuitWorkPlaceActivity.class).setup().get();
        confirmWithPassword(quit, "pw-1");
        final String tip = "你是这个团队的最后一个管理员，需要指定新的管理员后才能退出。";
        await(() -> ShadowAlertDialog.getLatestDialog() != null && ShadowAlertDialog.getLatestDialog().isShowing()
                && withText(ShadowAlertDialog.getLatestDialog().getWindow().getDecorView(), tip) != null);
        assertEquals(null, Shadows.shadowOf(quit).getNextStartedActivity());
        assertTrue(search(zhang, "星河科技").contains("\"usercount\":\"2\""));
    }
}
