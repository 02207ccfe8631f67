package com.melvenix.android.ui.activity;

import static com.sysadex.enterprise.testing.Screens.await;
import static com.sysadex.enterprise.testing.Screens.toast;
import static com.sysadex.enterprise.testing.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.dornemex.eas.eclite.request.ContactDataUpdater;
import com.dornemex.eas.eclite.ui.NavOrgActivity;
import com.dornemex.eas.eclite.ui.invites.InvitationJobsTest;
import com.melvenix.android.domain.Network2;
import com.melvenix.android.ui.fragment.XTColleagueFragment;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.testing.Screens;
import com.sysadex.enterprise.testing.TestUsers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import server.AppServer;

/** Team membership: find a company by name, apply to join, an admin approves; resend or cancel. */
@RunWith(RobolectricTestRunner.class)
public class TeamMembershipJobsTest {

    private AppServer server;
    private TestUsers.Member admin;
    private TestUsers.Member applicant;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(0);
        Screens.pointAppAt(server);
        Screens.deviceHasStorage();
        admin = TestUsers.register(server, "13800000001", "pw-1", "Zhang San", "星河科技");
        applicant = TestUsers.register(server, "13800000002", "pw-2", "Li Si", "远山贸易");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Searches for a company by name on the find-company page. */
    private static FindCompanySearchActivity search(String words) throws Exception {
        final FindCompanySearchActivity search = Robolectric.buildActivity(FindCompanySearchActivity.class)
                .setup().get();
        search.searchEdit.setText(words);
        search.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> !search.results.isEmpty() || search.nullView.getVisibility() == View.VISIBLE);
        return search;
    }

    private static boolean listShows(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row != null && withText(row, text) != null) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void anApplicantIsInTheTeamsDirectoryOnceItsAdminApprovesOnTheColleagueTab() throws Exception {
        TestUsers.signIn(applicant);
        FindCompanySearchActivity search = search("星河");
        assertEquals(1, search.results.size());
        assertEquals(View.GONE, search.nullView.getVisibility());
        search.resultListView.performItemClick(null, 0, 0);
        Intent details = Shadows.shadowOf(search).getNextStartedActivity();
        assertEquals(CompanyDetailsActivity.class.getName(), details.getComponent().getClassName());
        CompanyDetailsActivity company = Robolectric.buildActivity(CompanyDetailsActivity.class, details)
                .setup().get();
        final TextView tips = (TextView) company.findViewById(R.id.company_details_tips);
        assertEquals("星河科技", ((TextView) company.findViewById(R.id.company_details_name)).getText().toString());
        assertEquals("1人", ((TextView) company.findViewById(R.id.company_details_count)).getText().toString());
        company.findViewById(R.id.company_details_btn_join).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        await(() -> tips.getVisibility() == View.VISIBLE);
        assertEquals("已申请加入“星河科技”，等待管理员审核", tips.getText().toString());
        assertEquals(View.VISIBLE, company.findViewById(R.id.company_details_btn_rejoin).getVisibility());
        // The admin was told; a new search shows the application as waiting.
        assertEquals("Li Si申请加入“星河科技”", server.lastSent(admin.phone));
        assertEquals("APPLYED", search("星河").results.get(0).unstatus);
        // The team is in the applicant's own team list, and opens there with its size.
        MyCompanyActivity mine = Robolectric.buildActivity(MyCompanyActivity.class).setup().get();
        final ListView teams = (ListView) mine.findViewById(R.id.my_company_listview);
        await(() -> listShows(teams, "星河科技"));
        teams.performItemClick(null, teams.getHeaderViewsCount(), 0);
        CompanyDetailsActivity listed = Screens.next(mine, CompanyDetailsActivity.class);
        assertEquals("1人", ((TextView) listed.findViewById(R.id.company_details_count)).getText().toString());

        // A second person waits too.
        TestUsers.signIn(TestUsers.register(server, "13800000003", "pw-3", "Wang Wu", "青石工作室"));
        CompanyDetailsActivity second = Robolectric.buildActivity(CompanyDetailsActivity.class,
                new Intent().putExtra("BUNDLE_COMPANYCONTACT", search("星河").results.get(0))).setup().get();
        second.findViewById(R.id.company_details_btn_join).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        await(() -> second.findViewById(R.id.company_details_tips).getVisibility() == View.VISIBLE);

        // The admin sees both applications on the colleague tab and agrees to each on its card, the later one first.
        TestUsers.signIn(admin);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        XTColleagueFragment colleagues = new XTColleagueFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, colleagues).commitNow();
        final View root = colleagues.getView();
        for (final String name : new String[] {"Wang Wu", "Li Si"}) {
            await(() -> withText(root, name + "请求加入") != null);
            View row = (View) withText(root, name + "请求加入").getParent();
            while (row.findViewById(R.id.colleague_join_confirm_btn) == null) {
                row = (View) row.getParent();
            }
            Screens.tap(row.findViewById(R.id.colleague_join_confirm_btn));
            await(() -> withText(root, name + "请求加入") == null);
        }

        // After the contact sync the new colleague is in the tab's directory and the team's org tree.
        assertTrue(ContactDataUpdater.tryUpdate(RuntimeEnvironment.getApplication()));
        XTColleagueFragment reopened = new XTColleagueFragment();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, reopened).commitNow();
        final ListView directory = (ListView) reopened.getView().findViewById(R.id.colleague_list);
        await(() -> listShows(directory, "Li Si"));
        assertTrue(listShows(directory, "Zhang San"));
        final NavOrgActivity org = Robolectric.buildActivity(NavOrgActivity.class).setup().get();
        final ListView tree = (ListView) org.findViewById(R.id.org_list);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        await(() -> listShows(tree, "Li Si"));
        assertTrue(listShows(tree, "Zhang San"));
        TestUsers.signIn(applicant);
        assertEquals("JOINED", search("星河").results.get(0).unstatus);
    }

    @Test
    public void anAdminWhoClosesTheTeamToApplicationsHasThemRefused() throws Exception {
        TestUsers.signIn(admin);
        NavOrgManagementActivity manage = Robolectric.buildActivity(NavOrgManagementActivity.class).setup().get();
        final TextView count = (TextView) manage.findViewById(R.id.tv_navorg_people_counts);
        await(() -> "1人".equals(count.getText().toString()));
        assertEquals("星河科技", ((TextView) manage.findViewById(R.id.tv_department_name)).getText().toString());
        final SwitchCompat join = (SwitchCompat) manage.findViewById(R.id.switch_allow_join);
        assertTrue(join.isChecked());
        ((View) withText(manage.getWindow().getDecorView(), "电脑端导入").getParent()).performClick();
        assertEquals(com.melvenix.android.ui.activity.InviteWebImportActivity.class.getName(), Screens.opened(manage));
        manage.findViewById(R.id.rl_allow_join).performClick();
        await(() -> !join.isChecked());
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());

        TestUsers.signIn(applicant);
        Network2 team = search("星河").results.get(0);
        assertFalse(team.joinable);
        CompanyDetailsActivity company = Robolectric.buildActivity(CompanyDetailsActivity.class,
                new Intent().putExtra("BUNDLE_COMPANYCONTACT", team)).setup().get();
        company.findViewById(R.id.company_details_btn_join).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        await(toast("该团队不允许申请加入"));
        assertEquals(View.GONE, company.findViewById(R.id.company_details_tips).getVisibility());
    }

    @Test
    public void waitingApplicationCanBeResentOrCancelledAndASearchWithoutMatchSaysSo() throws Exception {
        TestUsers.signIn(applicant);
        Network2 network = search("星河").results.get(0);
        final WaitValidateActivity wait = Robolectric.buildActivity(WaitValidateActivity.class,
                new Intent().putExtra("choosedCompanyContact", network)).setup().get();
        assertTrue(((TextView) wait.findViewById(R.id.wait_validate_header)).getText().toString().contains("星河科技"));

        wait.findViewById(R.id.btn_reset_apply).performClick();
        await(toast("发送验证请求成功"));
        assertEquals("APPLYED", search("星河").results.get(0).unstatus);

        wait.cancelNetworkBinding();
        await(wait::isFinishing);
        assertEquals("", search("星河").results.get(0).unstatus);
        // Nothing waits any more: a second cancel is refused and the page stays.
        final WaitValidateActivity again = Robolectric.buildActivity(WaitValidateActivity.class,
                new Intent().putExtra("choosedCompanyContact", network)).setup().get();
        again.cancelNetworkBinding();
        await(toast("申请已处理"));
        assertFalse(again.isFinishing());

        FindCompanySearchActivity none = search("无此公司");
        assertEquals(View.VISIBLE, none.nullView.getVisibility());
        assertTrue(none.results.isEmpty());
        assertTrue(none.nullTipsView.getText().toString().contains("无此公司"));
        // A next search on the same page that finds the team shows the team and no tip.
        none.searchEdit.setText("星河");
        none.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> listShows(none.resultListView, "星河科技"));
        assertFalse(none.nullTipsView.isShown());
        assertFalse(none.findViewById(R.id.find_company_search_tips_null_create).isShown());
    }

    @Test
    public void joinEntriesLeadToTheCompanySearchAndTheScannerWhoseCodeOpensTheConfirmPage() {
        JoinCompanyAfterRegister join = Robolectric.buildActivity(JoinCompanyAfterRegister.class).setup().get();
        join.findViewById(R.id.ll_search_and_join_company).performClick();
        Intent find = Shadows.shadowOf(join).getNextStartedActivity();
        assertEquals(FindCompanyActivity.class.getName(), find.getComponent().getClassName());
        assertEquals("SETCOMPANY", find.getStringExtra("BUNDLE_COMPANY_DETAILS_FROMWHERE"));

        FindCompanyActivity company = Robolectric.buildActivity(FindCompanyActivity.class, find).setup().get();
        assertEquals(View.VISIBLE, company.findViewById(R.id.find_company_part_1).getVisibility());
        company.findViewById(R.id.btn_agree_find).performClick();
        assertEquals(View.GONE, company.findViewById(R.id.find_company_part_1).getVisibility());
        assertEquals(View.VISIBLE, company.findViewById(R.id.find_company_part_4).getVisibility());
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
    public void aUserWithNoTeamShowsNoneAfterAnothersSignOut() throws Exception {
        // Li Si leaves his team from another device: he works in none
        assertTrue(Screens.request(server, applicant.token, "POST", "/snsapi/team/sign-out.json", null, null).contains("true"));
        TestUsers.signIn(admin);
        TestUsers.signOut();
        TestUsers.signIn(applicant);
        // the team list, which follows the sign-in, names no team of his
        await(() -> "".equals(com.dornemex.eas.eclite.model.CurrentUser.get().open_companyName));
        com.melvenix.android.ui.fragment.SetProfileActivity profile = Robolectric.buildActivity(
                com.melvenix.android.ui.fragment.SetProfileActivity.class).setup().get();
        assertEquals("", Screens.text(profile.getWindow().getDecorView(), R.id.tv_company));
    }

    @Test
    public void theAddressBookFindsTheTeamOfAContactWhoIsAMemberAndSaysWhenNoneIs() throws Exception {
        TestUsers.signIn(applicant);
        // Li Si's phone has Zhang San of 星河科技 and Qian Qi, who is in no team
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new InvitationJobsTest.AddressBook(
                new String[] {"1", "Zhang San", "13800000001"}, new String[] {"2", "Qian Qi", "13500005555"}));
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.melvenix.android.util.ActivityNavigator.openFindCompany(host, "MYCOMPANY");
        final FindCompanyActivity found = Screens.next(host, FindCompanyActivity.class);
        found.findViewById(R.id.btn_agree_find).performClick();
        await(() -> found.findViewById(R.id.find_company_part_3).isShown() && !found.companies.isEmpty());
        assertEquals(1, found.companies.size());
        assertTrue(listShows(found.listView, "星河科技"));
        assertTrue(listShows(found.listView, "1位同事已加入"));
        assertFalse(found.matchTipsNull.isShown());

        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new InvitationJobsTest.AddressBook(
                new String[] {"2", "Qian Qi", "13500005555"}));
        com.melvenix.android.util.ActivityNavigator.openFindCompany(host, "MYCOMPANY");
        final FindCompanyActivity none = Screens.next(host, FindCompanyActivity.class);
        await(() -> none.matchTipsNull.isShown());
        assertTrue(none.companies.isEmpty());
        assertTrue(withText(none.getWindow().getDecorView(), "没有从通讯录中找到公司").isShown());
    }
}
