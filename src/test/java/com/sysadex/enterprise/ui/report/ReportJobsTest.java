package com.sysadex.enterprise.ui.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.local.storage.AppPreferences;
import com.sysadex.enterprise.local.storage.LoginStorage;
import com.sysadex.enterprise.model.UserInfo;
import com.sysadex.enterprise.testing.LoopbackServer;
import com.sysadex.enterprise.ui.report.activity.EDocBrowserActivity;
import com.sysadex.enterprise.ui.report.activity.EDocumentActivity;
import com.sysadex.enterprise.ui.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

/** Reports: tax report and profit statement by company and period, account books. */
@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {

    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        server = new LoopbackServer();
        AppPreferences.setServerHost(server.url());
        UserInfo user = new UserInfo();
        user.setUserId(5);
        user.setAccess_token("tok-5");
        LoginStorage.saveUser(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private int countOf(String pathEnd) {
        int n = 0;
        for (LoopbackServer.Request request : server.requests) {
            if (request.path.endsWith(pathEnd)) {
                n++;
            }
        }
        return n;
    }

    private LoopbackServer.Request await(String pathEnd, int count) throws Exception {
        for (int i = 0; i < 150 && countOf(pathEnd) < count; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("no request to " + pathEnd, countOf(pathEnd) >= count);
        for (int i = 0; i < 15; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return server.last(pathEnd);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void taxAndProfitFollowTheCompanyAndPeriod() throws Exception {
        server.reply("/fc/order/info", "{\"code\":200,\"data\":["
                + "{\"serviceType\":1,\"companys\":[{\"compId\":9,\"companyName\":\"注册公司\"}]},"
                + "{\"serviceType\":5,\"companys\":["
                + "{\"compId\":3,\"companyName\":\"甲公司\",\"currentPeriod\":\"2026-11\","
                + "\"period\":[\"2026-10\",\"2026-11\"],\"periodId\":[40,41]},"
                + "{\"compId\":4,\"companyName\":\"乙公司\"}]}]}");
        server.reply("/fc/report/tax", "{\"code\":200,\"data\":{\"total\":1234.5,\"current\":{"
                + "\"nationTaxs\":[{\"taxKind\":\"增值税(一般纳税人)\",\"taxAmount\":1000}],"
                + "\"localTaxs\":[{\"taxKind\":\"城建税\",\"taxAmount\":234.5}]}}}");
        server.reply("/fc/report/profit", "{\"code\":200,\"data\":{"
                + "\"currentmonth\":{\"income\":500,\"cost\":200,\"netProfit\":250.5},"
                + "\"lastmonth\":{\"income\":800,\"cost\":-20}}}");

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ReportHomeFragment report = new ReportHomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, report).commitNow();
        View root = report.getView();
        assertNotNull(root);
        await("/fc/order/info", 1);

        // the first bookkeeping company and its current period; only bookkeeping services count
        assertEquals("甲公司", text(root, R.id.tvCompanyName));
        assertEquals(View.VISIBLE, root.findViewById(R.id.tvChangeCompany).getVisibility());
        assertEquals(2, report.companyMap.size());
        assertEquals("2026-11", text(root, R.id.tvCurMonth));
        assertEquals("servicePeriodId=41", await("/fc/report/tax", 1).query);
        assertEquals("1,234.50", text(root, R.id.tvTotalTax));
        assertEquals(View.VISIBLE, root.findViewById(R.id.llTaxTable).getVisibility());
        // one row a tax, national first, each with its share of the total
        android.widget.ListView taxes = (android.widget.ListView) root.findViewById(R.id.lvTax);
        assertEquals(2, taxes.getAdapter().getCount());
        View vat = taxes.getAdapter().getView(0, null, taxes);
        assertEquals("增值税", text(vat, R.id.tvTaxName));
        assertEquals("1,000.00", text(vat, R.id.tvMoney));
        assertEquals("城建税", text(taxes.getAdapter().getView(1, null, taxes), R.id.tvTaxName));

        // the month before
        root.findViewById(R.id.tvPreMonth).performClick();
        assertEquals("2026-10", text(root, R.id.tvCurMonth));
        assertEquals("servicePeriodId=40", await("/fc/report/tax", 2).query);

        // profit statement: this month on the right, last month on the left
        root.findViewById(R.id.tvTabProfit).performClick();
        assertEquals("servicePeriodId=40", await("/fc/report/profit", 1).query);
        View income = root.findViewById(R.id.rpiOne);
        assertEquals("500", text(income, R.id.tv_title_east));
        assertEquals("800", text(income, R.id.tv_title_west));
        assertEquals("-20", text(root.findViewById(R.id.rpiTwo), R.id.tv_title_west));
        assertEquals("250.5", text(root.findViewById(R.id.rpiSeven), R.id.tv_title_east));

        // the next month has a period; the one after has none: nothing asked, zeros shown
        root.findViewById(R.id.tvNextMonth).performClick();
        assertEquals("servicePeriodId=41", await("/fc/report/profit", 2).query);
        root.findViewById(R.id.tvNextMonth).performClick();
        assertEquals("2026-12", text(root, R.id.tvCurMonth));
        ShadowLooper.idleMainLooper();
        assertEquals(2, countOf("/fc/report/profit"));
        assertEquals("0", text(income, R.id.tv_title_east));

        // the server's error: its message shows
        server.reply("/fc/report/profit", "{\"code\":500,\"msg\":\"账套未建立\"}");
        root.findViewById(R.id.tvPreMonth).performClick();
        await("/fc/report/profit", 3);
        assertEquals("账套未建立", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // another company without periods: the tax report shows empty and nothing is asked
        int taxAsked = countOf("/fc/report/tax") + 1;
        root.findViewById(R.id.tvTabTax).performClick();
        await("/fc/report/tax", taxAsked);
        root.findViewById(R.id.tvChangeCompany).performClick();
        android.widget.PopupWindow popup = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getLatestPopupWindow();
        android.widget.ListView companies = (android.widget.ListView) popup.getContentView().findViewById(R.id.popwindow_list);
        assertEquals(2, companies.getAdapter().getCount());
        companies.performItemClick(companies.getAdapter().getView(1, null, companies), 1, 1);
        ShadowLooper.idleMainLooper();
        assertEquals("乙公司", text(root, R.id.tvCompanyName));
        assertEquals(View.GONE, root.findViewById(R.id.llTaxTable).getVisibility());
        assertEquals(taxAsked, countOf("/fc/report/tax"));
    }

    @Test
    public void accountBooksOpenAtTheTappedPeriod() throws Exception {
        server.reply("/bs/company/", "{\"code\":200,\"data\":["
                + "{\"companyID\":3,\"name\":\"甲公司\"},{\"companyID\":4,\"name\":\"乙公司\"}]}");
        EDocumentActivity books = Robolectric.buildActivity(EDocumentActivity.class).setup().get();
        await("/bs/company/", 1);
        assertEquals(View.VISIBLE, ((TitleBar) books.findViewById(R.id.titlebar)).getPopUpBtn().getVisibility());
        assertEquals("10", text(books.findViewById(android.R.id.content), R.id.tvSecondMonth));

        // a tap on the pages opens the book of the middle period
        View pager = books.findViewById(R.id.view_pager);
        long now = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 101, 102, 0));
        Intent open = Shadows.shadowOf(books).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(EDocBrowserActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("10", open.getStringExtra("yearMonth"));

        EDocBrowserActivity browser = Robolectric.buildActivity(EDocBrowserActivity.class, open).setup().get();
        assertTrue(collectTexts(browser.getWindow().getDecorView()).contains("2015年10期"));
    }

    private static List<String> collectTexts(View view) {
        List<String> texts = new ArrayList<String>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(collectTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
