package com.melvenix.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.melvenix.android.domain.Network2;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.config.prefs.ShellPreferences;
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

import java.util.concurrent.Callable;

/** Team membership (jobs area 8): find a company by name, apply to join, resend or cancel. */
@RunWith(RobolectricTestRunner.class)
public class TeamMembershipJobsTest {

    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        server = new LoopbackServer();
        HttpRemoter.setBaseUrl(server.url() + "/");
        ShellPreferences.getInstance().putString2("xt_me_userId", "u-1");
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
    public void searchACompanyByNameAndApplyToJoinIt() throws Exception {
        server.reply("/openaccess/newrest/searchnetworks", "{\"success\":true,\"data\":["
                + "{\"networkid\":\"n-7\",\"networkname\":\"星河科技\",\"usercount\":\"12\"}]}");
        final FindCompanySearchActivity search = Robolectric.buildActivity(FindCompanySearchActivity.class)
                .setup().get();
        search.searchEdit.setText("星河");
        search.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> !search.results.isEmpty());
        JSONObject body = new JSONObject(server.last("/openaccess/newrest/searchnetworks").body);
        assertEquals("星河", body.getString("keywords"));
        assertEquals("0", body.getString("begin"));
        assertEquals("20", body.getString("count"));
        assertEquals("u-1", body.getString("userid"));
        assertEquals(1, search.results.size());
        assertEquals("n-7", search.results.get(0).networkId);
        assertEquals(View.GONE, search.nullView.getVisibility());

        search.resultListView.performItemClick(null, 0, 0);
        Intent details = Shadows.shadowOf(search).getNextStartedActivity();
        assertEquals(CompanyDetailsActivity.class.getName(), details.getComponent().getClassName());
        CompanyDetailsActivity company = Robolectric.buildActivity(CompanyDetailsActivity.class, details)
                .setup().get();
        final TextView tips = (TextView) company.findViewById(R.id.company_details_tips);
        assertEquals("星河科技", ((TextView) company.findViewById(R.id.company_details_name)).getText().toString());
        assertEquals("12人", ((TextView) company.findViewById(R.id.company_details_count)).getText().toString());
        assertEquals(View.VISIBLE, company.findViewById(R.id.company_details_btn_join).getVisibility());

        // The server takes the application: it waits for the admins.
        server.reply("/openaccess/newrest/sendjoincompanyapply", "{\"success\":true,\"errorCode\":100030}");
        company.onDialogConfirmed();
        waitFor(() -> tips.getVisibility() == View.VISIBLE);
        JSONObject apply = new JSONObject(server.last("/openaccess/newrest/sendjoincompanyapply").body);
        assertEquals("u-1", apply.getString("userid"));
        assertEquals("n-7", apply.getString("networkid"));
        assertEquals("已申请加入“星河科技”，等待管理员审核", tips.getText().toString());
        assertEquals(View.GONE, company.findViewById(R.id.company_details_btn_join).getVisibility());
        assertEquals(View.VISIBLE, company.findViewById(R.id.company_details_btn_rejoin).getVisibility());
        assertEquals("APPLYED", company.company.unstatus);

        // A search that finds nothing says so.
        server.reply("/openaccess/newrest/searchnetworks", "{\"success\":true,\"data\":[]}");
        search.searchEdit.setText("无此公司");
        search.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> search.nullView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, search.nullView.getVisibility());
        assertTrue(search.results.isEmpty());
        assertTrue(search.nullTipsView.getText().toString().contains("无此公司"));
    }

    @Test
    public void joinEntriesLeadToTheCompanySearchAndTheScannerWhoseCodeOpensTheConfirmPage() {
        JoinCompanyAfterRegister join = Robolectric.buildActivity(JoinCompanyAfterRegister.class).setup().get();
        join.findViewById(R.id.ll_search_and_join_company).performClick();
        Intent find = Shadows.shadowOf(join).getNextStartedActivity();
        assertEquals(FindCompanyActivity.class.getName(), find.getComponent().getClassName());
        assertEquals("SETCOMPANY", find.getStringExtra("BUNDLE_COMPANY_DETAILS_FROMWHERE"));

        FindCompanyActivity company = Robolectric.buildActivity(FindCompanyActivity.class, find).setup().get();
        company.findViewById(R.id.txtSearchedit).performClick();
        Intent search = Shadows.shadowOf(company).getNextStartedActivity();
        assertEquals(FindCompanySearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("SETCOMPANY", search.getStringExtra("BUNDLE_COMPANY_DETAILS_FROMWHERE"));

        FaceToFaceJoinActivity face = Robolectric.buildActivity(FaceToFaceJoinActivity.class).setup().get();
        face.findViewById(R.id.facetoface_join_btn_sweep).performClick();
        Intent scan = Shadows.shadowOf(face).getNextStartedActivity();
        assertEquals(com.google.zxing.preview.QrCodeCameraPreviewActivity.class.getName(),
                scan.getComponent().getClassName());
    }

    @Test
    public void waitingApplicationCanBeResentOrCancelled() throws Exception {
        Network2 network = new Network2(new JSONObject(
                "{\"networkid\":\"n-9\",\"networkname\":\"远山贸易\",\"sendmsguserids\":\"a1,a2\"}"));
        Intent intent = new Intent().putExtra("choosedCompanyContact", network);
        final WaitValidateActivity wait = Robolectric.buildActivity(WaitValidateActivity.class, intent)
                .setup().get();
        assertTrue(((TextView) wait.findViewById(R.id.wait_validate_header)).getText().toString()
                .contains("远山贸易"));

        server.reply("/openaccess/newrest/sendjoincompanyapply", "{\"success\":true}");
        wait.findViewById(R.id.btn_reset_apply).performClick();
        waitFor(() -> "发送验证请求成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject resent = new JSONObject(server.last("/openaccess/newrest/sendjoincompanyapply").body);
        assertEquals("n-9", resent.getString("networkid"));
        assertEquals("a1,a2", resent.getString("sendmsguserids"));
        assertEquals("u-1", resent.getString("userid"));
        assertEquals("发送验证请求成功", ShadowToast.getTextOfLatestToast());

        server.reply("/openaccess/newrest/removemyjoincompanyapply", "{\"success\":false,\"error\":\"申请已处理\"}");
        wait.cancelNetworkBinding();
        waitFor(() -> "申请已处理".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("申请已处理", ShadowToast.getTextOfLatestToast());
        assertFalse(wait.isFinishing());

        server.reply("/openaccess/newrest/removemyjoincompanyapply", "{\"success\":true}");
        wait.cancelNetworkBinding();
        waitFor(() -> wait.isFinishing());
        JSONObject cancelled = new JSONObject(server.last("/openaccess/newrest/removemyjoincompanyapply").body);
        assertEquals("n-9", cancelled.getString("networkid"));
        assertEquals("u-1", cancelled.getString("userid"));
        assertTrue(wait.isFinishing());
        assertNotNull(server.last("/openaccess/newrest/removemyjoincompanyapply"));
    }
}
