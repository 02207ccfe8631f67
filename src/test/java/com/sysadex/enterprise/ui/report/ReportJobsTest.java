package com.sysadex.enterprise.ui.report;

import static com.sysadex.enterprise.testing.Screens.await;
import static com.sysadex.enterprise.testing.Screens.request;
import static com.sysadex.enterprise.testing.Screens.settle;
import static com.sysadex.enterprise.testing.Screens.text;
import static com.sysadex.enterprise.testing.Screens.toast;
import static com.sysadex.enterprise.testing.Screens.withText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.testing.Screens;
import com.sysadex.enterprise.testing.TestUsers;
import com.sysadex.enterprise.ui.report.activity.EDocBrowserActivity;
import com.sysadex.enterprise.ui.report.activity.EDocumentActivity;
import com.sysadex.enterprise.ui.widget.TitleBar;
import com.sysadex.enterprise.ui.widget.photoview.PhotoView;

import java.time.YearMonth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import server.AppServer;
import server.CompaniesReports;
import server.MallOrders;

/** Reports: tax report and profit statement by company and period, account books. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportJobsTest {

    private AppServer server;
    private TestUsers.Member me;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(0);
        Screens.pointAppAt(server);
        Screens.deviceHasStorage();
        me = TestUsers.signIn(TestUsers.register(server, "13900000002", "secret2", "赵会计", "报表之家"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JsonObject call(String method, String path, String body) throws Exception {
        return new JsonParser().parse(request(server, me.token, method, path,
                body == null ? null : "application/json", body)).getAsJsonObject();
    }

    private int addCompany(String name) throws Exception {
        return call("POST", "/bs/company/add", "{\"name\":\"" + name + "\"}").get("data").getAsInt();
    }

    /** Orders a service for the company as the app would, and its payment comes through: the order's id. */
    private int paidService(int serviceIndex, int companyId) throws Exception {
        JsonObject service = server.seed.getAsJsonArray("services").get(serviceIndex).getAsJsonObject();
        JsonObject sku = service.getAsJsonArray("skus").get(0).getAsJsonObject();
        String props = sku.get("type1").getAsString() + "," + sku.get("type2").getAsString() + ","
                + sku.get("type3").getAsString() + "," + sku.get("type4").getAsString() + "," + sku.get("type5").getAsString();
        int order = call("POST", "/fc/order", "{\"serviceId\":" + service.get("serviceId").getAsString() + ",\"compId\":"
                + companyId + ",\"serviceProps\":\"" + props + "\"}").getAsJsonObject("data").get("orderId").getAsInt();
        server.area(MallOrders.class).markPaid(order);
        return order;
    }

    private static JsonObject json(String text) {
        return new JsonParser().parse(text).getAsJsonObject();
    }

    @Test
    public void theReportTabShowsTheCompanysFiguresForTheChosenPeriod() throws Exception {
        int books = addCompany("甲公司");
        addCompany("乙公司");
        paidService(4, books);
        paidService(0, addCompany("丙公司"));
        YearMonth now = YearMonth.now();
        CompaniesReports accountant = server.area(CompaniesReports.class);
        accountant.report(books, now.toString(),
                json("{\"nationTaxs\":[{\"taxKind\":\"增值税(一般纳税人)\",\"taxAmount\":1000}],"
                        + "\"localTaxs\":[{\"taxKind\":\"城建税\",\"taxAmount\":234.5}]}"),
                json("{\"income\":800,\"cost\":-20}"));
        accountant.report(books, now.plusMonths(1).toString(),
                json("{\"nationTaxs\":[{\"taxKind\":\"增值税(一般纳税人)\",\"taxAmount\":300}],\"localTaxs\":[]}"),
                json("{\"income\":500,\"cost\":200,\"netProfit\":250.5}"));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ReportHomeFragment report = new ReportHomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, report).commitNow();
        final View root = report.getView();
        assertNotNull(root);
        final TextView total = (TextView) root.findViewById(R.id.tvTotalTax);

        // The bookkeeping company and its current period; only bookkeeping services count.
        await(() -> "1,234.50".equals(total.getText().toString()));
        assertEquals("甲公司", text(root, R.id.tvCompanyName));
        assertEquals(1, report.companyMap.size());
        assertEquals(now.toString(), text(root, R.id.tvCurMonth));
        assertEquals(View.VISIBLE, root.findViewById(R.id.llTaxTable).getVisibility());
        // one row a tax, national first
        ListView taxes = (ListView) root.findViewById(R.id.lvTax);
        assertEquals(2, taxes.getAdapter().getCount());
        assertEquals("增值税", text(taxes.getAdapter().getView(0, null, taxes), R.id.tvTaxName));
        assertEquals("1,000.00", text(taxes.getAdapter().getView(0, null, taxes), R.id.tvMoney));
        assertEquals("城建税", text(taxes.getAdapter().getView(1, null, taxes), R.id.tvTaxName));

        // The next month: its own taxes.
        root.findViewById(R.id.tvNextMonth).performClick();
        assertEquals(now.plusMonths(1).toString(), text(root, R.id.tvCurMonth));
        await(() -> "300.00".equals(total.getText().toString()));

        // Profit statement: this period on the right, the month before on the left.
        root.findViewById(R.id.tvTabProfit).performClick();
        final View income = root.findViewById(R.id.rpiOne);
        await(() -> "500".equals(text(income, R.id.tv_title_east)));
        assertEquals("800", text(income, R.id.tv_title_west));
        assertEquals("-20", text(root.findViewById(R.id.rpiTwo), R.id.tv_title_west));
        assertEquals("250.5", text(root.findViewById(R.id.rpiSeven), R.id.tv_title_east));

        // A period the accountant has not reported yet: the server's word shows.
        root.findViewById(R.id.tvNextMonth).performClick();
        await(toast("本期报表尚未生成"));

        // Before the service began there is no period: nothing is asked and zeros show.
        for (int i = 0; i < 3; i++) {
            root.findViewById(R.id.tvPreMonth).performClick();
            settle();
        }
        assertEquals(now.minusMonths(1).toString(), text(root, R.id.tvCurMonth));
        assertEquals("0", text(income, R.id.tv_title_east));
    }

    @Test
    public void accountBooksListTheUsersCompaniesAndOpenAtTheTappedPeriod() throws Exception {
        addCompany("甲公司");
        addCompany("乙公司");
        EDocumentActivity books = Robolectric.buildActivity(EDocumentActivity.class).setup().get();
        final View popUp = ((TitleBar) books.findViewById(R.id.titlebar)).getPopUpBtn();
        await(() -> popUp.getVisibility() == View.VISIBLE);
        assertEquals("10", text(books.findViewById(android.R.id.content), R.id.tvSecondMonth));

        // The title's menu lists the user's companies.
        popUp.performClick();
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView companies = (ListView) popup.getContentView().findViewById(R.id.popwindow_list);
        assertEquals(2, companies.getAdapter().getCount());
        assertNotNull(withText(companies.getAdapter().getView(1, null, companies), "乙公司"));
        popup.dismiss();

        // a tap on the pages opens the book of the middle period
        View pager = books.findViewById(R.id.view_pager);
        long at = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 100, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, 101, 102, 0));
        Intent open = Shadows.shadowOf(books).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(EDocBrowserActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("10", open.getStringExtra("yearMonth"));

        EDocBrowserActivity browser = Robolectric.buildActivity(EDocBrowserActivity.class, open).setup().get();
        assertNotNull(withText(browser.getWindow().getDecorView(), "2015年10期"));
        // its first page, the book's cover, is the image the app ships for it
        assertEquals("0/14", text(browser.getWindow().getDecorView(), R.id.tvProgress));
        Bitmap cover = ((BitmapDrawable) Screens.find(browser.getWindow().getDecorView(), PhotoView.class).getDrawable()).getBitmap();
        Bitmap shipped = BitmapFactory.decodeStream(browser.getAssets().open("edoc/10/face.jpg"));
        assertEquals(shipped.getWidth(), cover.getWidth());
        assertEquals(shipped.getPixel(1, 1), cover.getPixel(1, 1));
    }

    @Test
    public void aBookPageZoomedByDoubleTapsAndBackSitsWhereItStarted() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), EDocBrowserActivity.class).putExtra("yearMonth", "10");
        EDocBrowserActivity browser = Robolectric.buildActivity(EDocBrowserActivity.class, open).setup().get();
        PhotoView page = Screens.find(browser.getWindow().getDecorView(), PhotoView.class);
        float[] before = new float[9];
        page.getImageMatrix().getValues(before);
        // double taps across the page, left to right: twice the size, three times, then back to its own size
        View root = page.getRootView();
        long at = SystemClock.uptimeMillis();
        for (int x = 40; x < 320; x += 120, at += 1000) {
            for (long down = at; down < at + 200; down += 100) {
                root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 200, 0));
                root.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, 200, 0));
            }
        }
        float[] after = new float[9];
        page.getImageMatrix().getValues(after);
        assertEquals(1f, page.getScale(), 0.001f);
        assertArrayEquals(before, after, 0.5f);
    }
}
