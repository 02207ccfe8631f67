package com.sysadex.enterprise.ui.serv;

import static com.sysadex.enterprise.testing.Screens.await;
import static com.sysadex.enterprise.testing.Screens.find;
import static com.sysadex.enterprise.testing.Screens.request;
import static com.sysadex.enterprise.testing.Screens.row;
import static com.sysadex.enterprise.testing.Screens.rows;
import static com.sysadex.enterprise.testing.Screens.settle;
import static com.sysadex.enterprise.testing.Screens.tap;
import static com.sysadex.enterprise.testing.Screens.text;
import static com.sysadex.enterprise.testing.Screens.toast;
import static com.sysadex.enterprise.testing.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.local.storage.AppPreferences;
import com.sysadex.enterprise.local.storage.LoginStorage;
import com.sysadex.enterprise.model.UserInfo;
import com.sysadex.enterprise.region.RegionData;
import com.sysadex.enterprise.testing.Screens;
import com.sysadex.enterprise.testing.TestUsers;
import com.sysadex.enterprise.ui.global.LoginActivity;
import com.sysadex.enterprise.ui.order.MyOrderActivity;
import com.sysadex.enterprise.ui.order.OrderListFragment;
import com.sysadex.enterprise.ui.serv.activity.AfterSalesServiceActivity;
import com.sysadex.enterprise.ui.serv.activity.CheckoutFinishActivity;
import com.sysadex.enterprise.ui.serv.activity.ConfirmOrderActivity;
import com.sysadex.enterprise.ui.serv.activity.ReceiptsUploadActivity;
import com.sysadex.enterprise.ui.serv.activity.SelectDistrictActivity;
import com.sysadex.enterprise.ui.serv.activity.ServiceDetailActivity;
import com.sysadex.enterprise.ui.serv.activity.ServiceDetailWebActivity;
import com.sysadex.enterprise.ui.serv.activity.ServiceRateActivity;
import com.sysadex.enterprise.ui.serv.activity.ServiceReceiptsActivity;
import com.sysadex.enterprise.ui.serv.activity.SetReceiptInfoActivity;
import com.sysadex.enterprise.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.time.YearMonth;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.AppServer;
import server.CompaniesReports;
import server.MallOrders;

/**
 * Service mall and orders against the server stand-in: the mall, a service's options, ordering, paying, my orders,
 * my service, receipts and rating.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceMallJobsTest {

    private AppServer server;
    private MallOrders mall;
    private int firm;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(0);
        mall = server.area(MallOrders.class);
        Screens.pointAppAt(server);
        Screens.deviceHasStorage();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private TestUsers.Member signedIn() throws Exception {
        return TestUsers.signIn(TestUsers.register(server, "13800138001", "secret88", "小王", "甲团队"));
    }

    private static JsonObject json(String text) {
        return new JsonParser().parse(text).getAsJsonObject();
    }

    /** Adds a company of the user's, with the user as its contact, as their other client would; returns its id. */
    private int company(TestUsers.Member me, String name) throws Exception {
        return json(request(server, me.token, "POST", "/bs/company/add", "application/json",
                "{\"name\":\"" + name + "\",\"contactor\":\"小王\",\"contactPhone\":\"13800138001\"}"))
                .get("data").getAsInt();
    }

    /** Places an order as the user's other client would, for bookkeeping with these options for their company 甲公司. */
    private int order(TestUsers.Member me, String props) throws Exception {
        firm = firm == 0 ? company(me, "甲公司") : firm;
        return order(me, firm, 5, props);
    }

    private int order(TestUsers.Member me, int compId, int serviceId, String props) throws Exception {
        String reply = request(server, me.token, "POST", "/fc/order", "application/json",
                "{\"compId\":" + compId + ",\"serviceId\":" + serviceId + ",\"serviceProps\":\"" + props + "\",\"districtId\":440305,"
                        + "\"cityId\":440300,\"provinceId\":440000,\"isInvoice\":false}");
        return json(reply).getAsJsonObject("data").get("orderId").getAsInt();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    private static ListView orderList(MyOrderActivity orders, int state) {
        for (Fragment fragment : orders.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OrderListFragment && ((OrderListFragment) fragment).state == state) {
                return (ListView) fragment.getView().findViewById(R.id.lv_order_list);
            }
        }
        throw new AssertionError("no order list for state " + state);
    }

    private static Fragment fragment(FragmentManager manager, Class<?> type) {
        for (Fragment fragment : manager.getFragments() == null ? new java.util.ArrayList<Fragment>() : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
            Fragment inner = fragment == null || fragment.getHost() == null ? null
                    : fragment(fragment.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    private static int fill(View view) {
        return ((android.graphics.drawable.GradientDrawable) view.getBackground().getCurrent()).getColor().getDefaultColor();
    }

    /** How a button or tag reads: its text against its fill. */
    private static double contrast(View view) {
        return android.support.v4.graphics.ColorUtils.calculateContrast(((TextView) view).getCurrentTextColor(), fill(view));
    }

    @Test
    public void browseTheMallSignedOutAndOpenAService() throws Exception {
        LoginStorage.saveUser(new UserInfo());
        HomeMainFragmentActivity home = Robolectric.buildActivity(HomeMainFragmentActivity.class).setup().get();
        await(() -> withText(home.getWindow().getDecorView(), "小微企业记账报税") != null);
        View mall = fragment(home.getSupportFragmentManager(), ServiceMallExFragment.class).getView();
        assertEquals("￥200", text(mall, R.id.tvMainServicePrice));
        assertEquals("公司\n注册", text(mall, R.id.tvFirst));
        assertEquals("代理记账", text(mall, R.id.tvMainServiceName));
        // 更多 opens the menu, and its close control shows in its place
        mall.findViewById(R.id.rlMore).performClick();
        android.widget.ImageView close = (android.widget.ImageView) mall.findViewById(R.id.ivMoreClose);
        assertTrue(close.isShown() && close.getDrawable() != null && !mall.findViewById(R.id.tvMore).isShown());
        mall.findViewById(R.id.rlMore).performClick();
        assertTrue(mall.findViewById(R.id.tvMore).isShown() && !close.isShown());

        mall.findViewById(R.id.ivCenter).performClick();
        Intent detail = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(ServiceDetailWebActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5", detail.getStringExtra("serviceId"));
        assertEquals("代理记账", detail.getStringExtra("serviceName"));

        // my service needs a sign-in first
        mall.findViewById(R.id.tvMyService).performClick();
        Intent login = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("myService", false));
    }

    @Test
    public void orderAChosenOptionUnpaidInMyOrdersThenCancelled() throws Exception {
        TestUsers.Member me = signedIn();
        request(server, me.token, "POST", "/bs/company/add", "application/json",
                "{\"name\":\"甲公司\",\"contactor\":\"小王\",\"contactPhone\":\"13800138001\"}");
        ServiceDetailActivity detail = open(ServiceDetailActivity.class,
                new Intent().putExtra("serviceId", "5").putExtra("serviceName", "代理记账"));
        await(() -> "95%".equals(text(detail.getWindow().getDecorView(), R.id.tvPrize)));
        View screen = detail.getWindow().getDecorView();
        // payment and term come chosen; the others are asked for
        assertEquals("选择 纳税类型,票据数量,服务地区", text(screen, R.id.tvSkuHint));
        assertNull(withText(screen, "110100"));
        // 立即购买 opens the options; each group shows and is tapped
        detail.findViewById(R.id.tvBuy).performClick();
        settle();
        tap(detail.findViewById(R.id.tvSelectSku));
        await(toast("请选择 纳税类型,票据数量,服务地区"));
        tap(withText(screen, "小规模"));
        tap(withText(screen, "100张"));
        tap(withText(screen, "选择服务地区"));
        Intent pick = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals("440300", pick.getStringExtra("cityId"));
        SelectDistrictActivity districts = Robolectric.buildActivity(SelectDistrictActivity.class, pick).setup().get();
        ListView list = (ListView) districts.findViewById(R.id.lvAddress);
        int nanshan = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            nanshan = "南山区".equals(((RegionData.Region) list.getAdapter().getItem(i)).getName()) ? i : nanshan;
        }
        list.performItemClick(list.getAdapter().getView(nanshan, null, list), nanshan, nanshan);
        Intent chosen = Shadows.shadowOf(districts).getResultIntent();
        assertEquals("广东省深圳市南山区", chosen.getStringExtra("addressFullName"));
        Shadows.shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, chosen);
        assertEquals("\"小规模\"\"年付\"\"一年\"\"100张\"\"广东省深圳市南山区\"", text(screen, R.id.tvSkuHint));
        assertEquals("￥2400.00", text(screen, R.id.tvPrice));
        tap(withText(screen, "一般纳税人"));
        assertEquals("￥4800.00", text(screen, R.id.tvPrice));
        tap(withText(screen, "小规模"));

        tap(detail.findViewById(R.id.tvSelectSku));
        Intent confirm = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals("440305", confirm.getStringExtra("districtId"));
        ConfirmOrderActivity order = Robolectric.buildActivity(ConfirmOrderActivity.class, confirm).setup().get();
        await(() -> "甲公司".equals(text(order.getWindow().getDecorView(), R.id.tvCompanyName)));
        // an invoice with the order, posted to the chosen district
        order.findViewById(R.id.llSetReceipt).performClick();
        Intent setReceipt = Shadows.shadowOf(order).getNextStartedActivity();
        SetReceiptInfoActivity receipt = Robolectric.buildActivity(SetReceiptInfoActivity.class, setReceipt).setup().get();
        assertEquals("广东省深圳市南山区", text(receipt.getWindow().getDecorView(), R.id.txtPostAddress));
        // the chosen invoice kind is filled, the other one plain, both readable
        View common = receipt.findViewById(R.id.tvReceiptCommon), pro = receipt.findViewById(R.id.tvReceiptPro);
        assertTrue(fill(common) != fill(pro) && contrast(common) >= 4.5 && contrast(pro) >= 4.5);
        ((TextView) receipt.findViewById(R.id.txtTitle)).setText("甲公司");
        ((TextView) receipt.findViewById(R.id.txtContactor)).setText("李四");
        ((TextView) receipt.findViewById(R.id.txtContactPhone)).setText("13800138000");
        ((TextView) receipt.findViewById(R.id.txtPostAddressDetail)).setText("科技园1号");
        receipt.findViewById(R.id.btnGotoCheckout).performClick();
        Shadows.shadowOf(order).receiveResult(setReceipt, Shadows.shadowOf(receipt).getResultCode(),
                Shadows.shadowOf(receipt).getResultIntent());
        assertEquals("增值税普通发票", text(order.getWindow().getDecorView(), R.id.tvReceiptInfo));
        order.findViewById(R.id.chkAgree).performClick();
        assertTrue(order.findViewById(R.id.tvConfirmOrder).isEnabled() && contrast(order.findViewById(R.id.tvConfirmOrder)) >= 4.5);
        order.findViewById(R.id.tvConfirmOrder).performClick();
        await(order::isFinishing);
        Intent payIntent = Shadows.shadowOf(order).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), payIntent.getComponent().getClassName());
        JsonObject invoice = json(request(server, me.token, "GET", "/fc/order/invoice/" + payIntent.getStringExtra("orderId"),
                null, null)).getAsJsonObject("data");
        assertEquals("广东省深圳市南山区科技园1号", invoice.get("postAdress").getAsString());

        // the stand-in's price; WeChat is not installed here, so the order stays unpaid
        WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class, payIntent).setup().get();
        assertEquals("￥2400.0", text(pay.getWindow().getDecorView(), R.id.tvTotalAmount));
        pay.findViewById(R.id.btnWxPay).performClick();
        await(toast("微信未安装"));
        assertFalse(pay.isFinishing());

        MyOrderActivity orders = open(MyOrderActivity.class, new Intent().putExtra("flag", 1));
        ListView unpaid = orderList(orders, MyOrderActivity.STATE_UNPAID);
        await(() -> rows(unpaid) == 1);
        View first = row(unpaid, 0);
        assertEquals(payIntent.getStringExtra("orderNo"), text(first, R.id.tv_item_orderlist_number));
        assertEquals("￥2,400.00", text(first, R.id.tv_item_orderlist_price));
        assertEquals("待付款", text(first, R.id.tv_item_orderlist_status));
        assertEquals("企业名称：甲公司", text(first, R.id.tv_item_company_name));
        assertEquals("纳税类型：小规模",
                ((TextView) ((ViewGroup) first.findViewById(R.id.ll_item_orderlist_somedesc)).getChildAt(0)).getText().toString());

        first.findViewById(R.id.tv_item_orderlist_btn2).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), orders.getString(R.string.yes)).performClick();
        await(() -> rows(unpaid) == 0);
        String cancelled = request(server, me.token, "GET", "/fc/order/page?page=1&size=10&filter=%7B%22orderStatus%22%3A%224%22%7D",
                null, null);
        assertTrue(cancelled, cancelled.contains(payIntent.getStringExtra("orderNo")));
        MyOrderActivity all = open(MyOrderActivity.class, new Intent());
        ListView everything = orderList(all, MyOrderActivity.STATE_ALL);
        await(() -> rows(everything) == 1);
        assertEquals("已取消", text(row(everything, 0), R.id.tv_item_orderlist_status));
        // the pay screen still open can't pay a cancelled order
        pay.findViewById(R.id.btnWxPay).performClick();
        await(toast("订单已关闭"));
    }

    @Test
    public void twoUnpaidOrdersCancelledBeforeTheServerAnswersBothLeaveTheList() throws Exception {
        TestUsers.Member me = signedIn();
        order(me, "11,6,8,9,20");
        order(me, "11,6,8,10,20");
        MyOrderActivity orders = open(MyOrderActivity.class, new Intent().putExtra("flag", 1));
        ListView unpaid = orderList(orders, MyOrderActivity.STATE_UNPAID);
        await(() -> rows(unpaid) == 2);
        // the first row is cancelled, then the second before the app has read the server's answer to the first
        for (int i = 0; i < 2; i++) {
            row(unpaid, i).findViewById(R.id.tv_item_orderlist_btn2).performClick();
            withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), orders.getString(R.string.yes)).performClick();
            Thread.sleep(500);
        }
        await(() -> rows(unpaid) == 0);
    }

    @Test
    public void aPageOfOrdersThatFailedToLoadIsShownWhenTheUserTriesAgain() throws Exception {
        TestUsers.Member me = signedIn();
        for (int i = 0; i < 12; i++) {
            order(me, "11,6,8,9,20");
        }
        MyOrderActivity orders = open(MyOrderActivity.class, new Intent());
        ListView all = orderList(orders, MyOrderActivity.STATE_ALL);
        await(() -> rows(all) == 10);
        // the network is gone when the user asks for more
        serverOutOfReach();
        all.getAdapter().getView(all.getAdapter().getCount() - 1, null, all).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        View retry = ((View) all.getParent()).findViewById(R.id.exception_button);
        await(retry::isShown);
        // back online, the user tries again and then asks for more
        AppPreferences.setServerHost(server.url());
        retry.performClick();
        await(() -> rows(all) == 10 && all.isShown());
        all.getAdapter().getView(all.getAdapter().getCount() - 1, null, all).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        await(() -> rows(all) == 12);
    }

    @Test
    public void ordersByStateWithInvoiceAfterSalesAndBuyAgain() throws Exception {
        TestUsers.Member me = signedIn();
        int unpaidId = order(me, "11,6,8,9,20");
        int paidId = order(me, "12,6,8,10,20");
        mall.markPaid(paidId);
        MyOrderActivity orders = open(MyOrderActivity.class, new Intent().putExtra("flag", 2));
        ListView serving = orderList(orders, MyOrderActivity.STATE_IN_SERVICE);
        await(() -> rows(serving) == 1);
        View paid = row(serving, 0);
        assertEquals("￥6,000.00", text(paid, R.id.tv_item_orderlist_price));
        assertEquals("纳税类型：一般纳税人",
                ((TextView) ((ViewGroup) paid.findViewById(R.id.ll_item_orderlist_somedesc)).getChildAt(0)).getText().toString());
        // a paid order can't be cancelled or paid again, only renewed
        assertEquals(orders.getString(R.string.order_renew), text(paid, R.id.tv_item_orderlist_btn2));
        assertTrue(request(server, me.token, "POST", "/fc/order/payment", "application/json",
                "{\"orderId\":\"" + paidId + "\",\"payType\":\"wxpay\"}").contains("订单已付款"));

        // invoice for the paid order: checked, then kept on it and shown
        paid.findViewById(R.id.tv_item_orderlist_btn1).performClick();
        Intent invoice = Shadows.shadowOf(orders).getNextStartedActivity();
        SetReceiptInfoActivity receipt = Robolectric.buildActivity(SetReceiptInfoActivity.class, invoice).setup().get();
        // the company's contact fills in first, then is typed over
        await(() -> "小王".equals(text(receipt.getWindow().getDecorView(), R.id.txtContactor)));
        ((TextView) receipt.findViewById(R.id.txtTitle)).setText("甲公司深圳分部");
        ((TextView) receipt.findViewById(R.id.txtContactor)).setText("李四");
        ((TextView) receipt.findViewById(R.id.txtContactPhone)).setText("12");
        receipt.findViewById(R.id.btnGotoCheckout).performClick();
        await(toast("联系电话格式不正确"));
        ((TextView) receipt.findViewById(R.id.txtContactPhone)).setText("13800138000");
        ((TextView) receipt.findViewById(R.id.txtPostAddressDetail)).setText("科技园1号");
        receipt.findViewById(R.id.btnGotoCheckout).performClick();
        await(receipt::isFinishing);
        SetReceiptInfoActivity shown = open(SetReceiptInfoActivity.class,
                new Intent().putExtra("orderId", paidId).putExtra("type", "view"));
        await(() -> "甲公司深圳分部".equals(text(shown.getWindow().getDecorView(), R.id.txtTitle)));
        assertEquals("广东省深圳市南山区科技园1号", text(shown.getWindow().getDecorView(), R.id.txtPostAddress));
        assertEquals("李四", text(shown.getWindow().getDecorView(), R.id.txtContactor));
        assertFalse(shown.findViewById(R.id.txtTitle).isEnabled());
        assertEquals(View.GONE, shown.findViewById(R.id.btnGotoCheckout).getVisibility());
        // the title is offered among the recent ones for the next invoice
        SetReceiptInfoActivity next = open(SetReceiptInfoActivity.class, new Intent().putExtra("orderId", unpaidId)
                .putExtra("type", "set").putExtra("compId", firm));
        await(() -> next.findViewById(R.id.tvSelectReceiptTitle).getVisibility() == View.VISIBLE);
        next.findViewById(R.id.tvSelectReceiptTitle).performClick();
        com.sysadex.enterprise.ui.serv.activity.SelectReceiptTitleActivity titles = Robolectric.buildActivity(
                com.sysadex.enterprise.ui.serv.activity.SelectReceiptTitleActivity.class,
                Shadows.shadowOf(next).getNextStartedActivity()).setup().get();
        ListView titleList = (ListView) titles.findViewById(R.id.lvReceiptTitle);
        assertEquals(1, titleList.getAdapter().getCount());
        titleList.performItemClick(titleList.getAdapter().getView(0, null, titleList), 0, 0);
        assertEquals("甲公司深圳分部", Shadows.shadowOf(titles).getResultIntent().getStringExtra("title"));

        // after-sales: a type and a text are needed, then kept on the order; one kind shows chosen at a time
        paid.findViewById(R.id.tv_item_orderlist_btn3).performClick();
        AfterSalesServiceActivity service = Robolectric.buildActivity(AfterSalesServiceActivity.class,
                Shadows.shadowOf(orders).getNextStartedActivity()).setup().get();
        service.findViewById(R.id.commit).performClick();
        await(toast(service.getString(R.string.please_choose_after_sales_type)));
        service.findViewById(R.id.complaint).performClick();
        service.findViewById(R.id.refund).performClick();
        View refund = service.findViewById(R.id.refund), complaint = service.findViewById(R.id.complaint);
        assertTrue(fill(refund) != fill(complaint) && contrast(refund) >= 4.5 && contrast(complaint) >= 4.5);
        ((TextView) service.findViewById(R.id.content)).setText("发票迟迟未寄出");
        service.findViewById(R.id.commit).performClick();
        await(service::isFinishing);
        JsonObject filed = mall.aftersales(paidId).get(0).getAsJsonObject();
        assertEquals("发票迟迟未寄出", filed.get("content").getAsString());
        assertEquals("1", filed.get("asType").getAsString());

        // a finished order is bought again from its service's page
        mall.complete(paidId);
        MyOrderActivity done = open(MyOrderActivity.class, new Intent().putExtra("flag", 3));
        ListView completed = orderList(done, MyOrderActivity.STATE_COMPLETED);
        await(() -> rows(completed) == 1);
        row(completed, 0).findViewById(R.id.tv_item_orderlist_btn2).performClick();
        Intent again = Shadows.shadowOf(done).getNextStartedActivity();
        assertEquals(ServiceDetailWebActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("5", again.getStringExtra("serviceId"));
        // the unpaid one is still only in its own state
        assertTrue(request(server, me.token, "GET", "/fc/order/" + unpaidId, null, null).contains("\"orderStatus\":\"1\""));
    }

    @Test
    public void afterPayingFromMyOrdersTheServiceTabShowsMyServiceWithThePaidService() throws Exception {
        TestUsers.Member me = signedIn();
        int orderId = order(me, "11,6,8,9,20");
        ActivityController<HomeMainFragmentActivity> shown = Robolectric.buildActivity(HomeMainFragmentActivity.class).setup();
        HomeMainFragmentActivity home = shown.get();
        await(() -> withText(home.getWindow().getDecorView(), "小微企业记账报税") != null);

        MyOrderActivity orders = open(MyOrderActivity.class, new Intent().putExtra("flag", 1));
        ListView unpaid = orderList(orders, MyOrderActivity.STATE_UNPAID);
        await(() -> rows(unpaid) == 1);
        row(unpaid, 0).findViewById(R.id.tv_item_orderlist_btn3).performClick();
        ActivityController<WXPayEntryActivity> paying = Robolectric.buildActivity(
                WXPayEntryActivity.class, Shadows.shadowOf(orders).getNextStartedActivity()).setup();
        // the payment comes through, then WeChat hands back its result 0
        mall.markPaid(orderId);
        paying.newIntent(new Intent(home, WXPayEntryActivity.class).putExtra("wxapi.errCode", 0)
                .putExtra("wxapi.type", com.tencent.mm.sdk.constants.ConstantsAPI.COMMAND_PAY_BY_WX));
        Screens.next(paying.get(), CheckoutFinishActivity.class).findViewById(R.id.btnViewOrder).performClick();
        orders.finish();

        shown.pause().stop().restart().start().resume();
        await(() -> "收集票据".equals(stageShown(home, ServiceProgressNewFragment.class)));
        View tab = fragment(home.getSupportFragmentManager(), ServiceHomeFragment.class).getView();
        assertEquals("代理记账", ((com.sysadex.enterprise.ui.widget.TitleBar) tab.findViewById(R.id.titlebar))
                .getTopTitleView().getText().toString());
        assertFalse(tab.findViewById(R.id.ll_service_container).isShown());
    }

    @Test
    public void meTabShowsTheUnpaidCountAndOpensOrdersByState() throws Exception {
        TestUsers.Member me = signedIn();
        order(me, "11,6,8,9,20");
        order(me, "11,6,8,10,20");
        mall.markPaid(order(me, "12,6,8,9,20"));
        HomeMainFragmentActivity home = Robolectric.buildActivity(HomeMainFragmentActivity.class).setup().get();
        android.widget.GridView footer = (android.widget.GridView) home.findViewById(R.id.footer_grid_menu);
        footer.performItemClick(footer.getChildAt(3), 3, 3);
        await(() -> fragment(home.getSupportFragmentManager(), com.sysadex.enterprise.ui.my.MyFragment.class) != null
                && withText(home.getWindow().getDecorView(), "2") != null);
        View me2 = fragment(home.getSupportFragmentManager(), com.sysadex.enterprise.ui.my.MyFragment.class).getView();
        assertEquals("小王", text(me2, R.id.tv_menu_username));
        assertEquals("13800138001", text(me2, R.id.tv_menu_phone));
        assertTrue(withText(me2, "2") instanceof com.sysadex.enterprise.ui.widget.BadgeView);
        me2.findViewById(R.id.ll_waitpay).performClick();
        Intent unpaid = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), unpaid.getComponent().getClassName());
        assertEquals(1, unpaid.getIntExtra("currentPager", 0));
        me2.findViewById(R.id.rl_mycompany).performClick();
        assertEquals(com.sysadex.enterprise.ui.company.MyCompanyActivity.class.getName(),
                Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    private static void pickFromPopup(int position) {
        android.widget.PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView choices = (ListView) popup.getContentView().findViewById(R.id.popwindow_list);
        choices.performItemClick(choices.getAdapter().getView(position, null, choices), position, position);
        assertFalse(popup.isShowing());
    }

    private static String stageShown(HomeMainFragmentActivity home, Class<?> progress) {
        Fragment shown = fragment(home.getSupportFragmentManager(), progress);
        return shown == null || shown.getView() == null ? null : text(shown.getView(), R.id.serviceItemTitle);
    }

    @Test
    public void myServiceShowsProgressAndSwitchesPeriodCompanyAndService() throws Exception {
        TestUsers.Member me = signedIn();
        int orderId = order(me, "11,6,8,9,20");
        mall.markPaid(orderId);
        List<Integer> periods = mall.periodIds(orderId);
        // the accountant's work this month: receipts, books and tax done, the tax waits for the user
        for (int stage = 0; stage < 3; stage++) {
            mall.setStage(periods.get(0), stage, "3", "已完成");
        }
        mall.setStage(periods.get(0), 3, "2", "待确认");
        server.area(CompaniesReports.class).report(firm, YearMonth.now().toString(),
                json("{\"nationTaxs\":[{\"taxKind\":\"增值税\",\"taxAmount\":1000}],\"localTaxs\":[{\"taxKind\":\"城建税\",\"taxAmount\":70}]}"),
                new JsonObject());
        int otherCompany = order(me, company(me, "乙公司"), 5, "12,6,8,9,20");
        mall.markPaid(otherCompany);
        int registration = order(me, firm, 1, "13,6,8,15,20");
        request(server, me.token, "POST", "/bs/company/" + firm + "/companyfile/1", "multipart/form-data; boundary=b",
                "--b\r\nContent-Disposition: form-data; name=\"newfile\"; filename=\"licence.png\"\r\nContent-Type: image/png\r\n\r\n"
                        + "PNG\r\n--b--\r\n");
        mall.markPaid(registration);
        int year = mall.periodIds(registration).get(0);
        mall.setStage(year, 0, "3", "已完成");
        mall.setStage(year, 1, "3", "已完成");
        mall.setStage(year, 2, "2", "进行中");

        HomeMainFragmentActivity home = Robolectric.buildActivity(HomeMainFragmentActivity.class).setup().get();
        await(() -> "确认税金".equals(stageShown(home, ServiceProgressNewFragment.class)));
        View screen = fragment(home.getSupportFragmentManager(), ServiceProgressNewFragment.class).getView();
        assertEquals("确认税金", text(screen, R.id.btn_left));
        screen.findViewById(R.id.btn_right).performClick();
        Intent receipts = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(ServiceReceiptsActivity.class.getName(), receipts.getComponent().getClassName());
        assertEquals(String.valueOf(firm), receipts.getStringExtra("company_id"));
        assertEquals(YearMonth.now().toString(), receipts.getStringExtra("period"));
        assertEquals(String.valueOf(periods.get(0)), receipts.getStringExtra("period_id"));
        // the tax is confirmed on its web page, which gets the period and the user's token
        screen.findViewById(R.id.btn_left).performClick();
        await(() -> Shadows.shadowOf(home).peekNextStartedActivity() != null);
        String taxPage = Shadows.shadowOf(home).getNextStartedActivity().getStringExtra("webviewUrl");
        assertTrue(taxPage, taxPage.startsWith(server.url()
                + "/app/html/confirm-tax/index.html?servicePeriodId=" + periods.get(0) + "&zwy_token=" + me.token));
        // the stand-in's page shows the period's taxes; its form sends the confirmation, and paying the tax comes next
        String taxes = request(server, null, "GET", taxPage.substring(server.url().length()), null, null);
        assertTrue(taxes, taxes.contains("<h3>甲公司</h3>") && taxes.contains("<td>增值税</td><td>1000.00</td>")
                && taxes.contains("<td>1070.00</td>") && taxes.contains("<button type=\"submit\">确认税金</button>"));
        String confirmed = request(server, null, "POST", "/app/html/confirm-tax/index.html", "application/x-www-form-urlencoded",
                "servicePeriodId=" + periods.get(0) + "&zwy_token=" + me.token);
        assertTrue(confirmed, confirmed.contains("<li>确认税金：已确认</li><li>缴税：进行中</li>") && !confirmed.contains("<form"));

        // the next month has only begun
        fragment(home.getSupportFragmentManager(), MyServiceNewFragment.class).getView().findViewById(R.id.tvNextMonth).performClick();
        await(() -> "收集票据".equals(stageShown(home, ServiceProgressNewFragment.class)));

        // the other company's books, then the other service's progress by year
        com.sysadex.enterprise.ui.widget.TitleBar bar = (com.sysadex.enterprise.ui.widget.TitleBar)
                fragment(home.getSupportFragmentManager(), ServiceHomeFragment.class).getView().findViewById(R.id.titlebar);
        mall.setStage(mall.periodIds(otherCompany).get(0), 0, "3", "已完成");
        mall.setStage(mall.periodIds(otherCompany).get(0), 1, "2", "进行中");
        bar.getTopRightBtn().performClick();
        pickFromPopup(1);
        await(() -> "记账".equals(stageShown(home, ServiceProgressNewFragment.class)));
        bar.getTopTitleView().performClick();
        pickFromPopup(1);
        await(() -> "办理执照".equals(stageShown(home, ServiceProgressOtherNewFragment.class)));
        assertEquals("公司注册", bar.getTopTitleView().getText().toString());
        View other = fragment(home.getSupportFragmentManager(), ServiceProgressOtherNewFragment.class).getView();
        assertEquals("查看资料", text(other, R.id.btn_left));
        other.findViewById(R.id.btn_left).performClick();
        Intent material = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(com.sysadex.enterprise.ui.serv.activity.ConfirmServiceTaxActivity.class.getName(),
                material.getComponent().getClassName());
        assertEquals(server.url() + "/app/html/materialAssociate/index.html?servicePeriodid=" + year,
                material.getStringExtra("url"));
        // the page it loads: the company's licence handed over and how far the registration is
        com.sysadex.enterprise.ui.serv.activity.ConfirmServiceTaxActivity materials = Robolectric.buildActivity(
                com.sysadex.enterprise.ui.serv.activity.ConfirmServiceTaxActivity.class, material).setup().get();
        String loaded = Shadows.shadowOf(find(materials.getWindow().getDecorView(), android.webkit.WebView.class)).getLastLoadedUrl();
        assertEquals(material.getStringExtra("url"), loaded);
        String shown = request(server, null, "GET", loaded.substring(server.url().length()), null, null);
        assertTrue(shown, shown.contains("<h3>甲公司</h3><p>公司注册 ") && shown.contains("营业执照：<br><img")
                && shown.contains("地税登记证：未上传") && shown.contains("<li>办理执照：进行中</li>"));
    }

    @Test
    public void receiptsOfAPeriodUploadListRejectDeleteAndFinish() throws Exception {
        TestUsers.Member me = signedIn();
        int orderId = order(me, "11,6,8,9,20");
        mall.markPaid(orderId);
        int periodId = mall.periodIds(orderId).get(0);
        String month = YearMonth.now().toString();
        Intent open = new Intent().putExtra("company_id", String.valueOf(firm)).putExtra("service_type", "5").putExtra("period", month)
                .putExtra("company_name", "甲公司").putExtra("period_id", String.valueOf(periodId)).putExtra("receipts_status", "1");
        ServiceReceiptsActivity receipts = open(ServiceReceiptsActivity.class, open);
        ListView groups = (ListView) receipts.findViewById(R.id.receipt_list);
        settle();
        assertNull(groups.getAdapter());

        // pictures picked for upload go to the stand-in with the period, then the list shows them
        java.io.File picture = new java.io.File(receipts.getCacheDir(), "receipt.png");
        java.io.FileOutputStream out = new java.io.FileOutputStream(picture);
        android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        java.io.File blurred = new java.io.File(receipts.getCacheDir(), "blurred.png");
        java.nio.file.Files.copy(picture.toPath(), blurred.toPath());
        java.util.ArrayList<String> picked = new java.util.ArrayList<String>();
        picked.add(blurred.getAbsolutePath());
        picked.add(picture.getAbsolutePath());
        ReceiptsUploadActivity upload = open(ReceiptsUploadActivity.class, new Intent()
                .putStringArrayListExtra("select_result", picked).putExtra("company_name", "甲公司").putExtra("serve_time", month));
        // one picture is reviewed and dropped before the upload
        android.widget.GridView gallery = (android.widget.GridView) upload.findViewById(R.id.gallery);
        gallery.performItemClick(gallery.getAdapter().getView(0, null, gallery), 0, 0);
        Intent reviewPicks = Shadows.shadowOf(upload).getNextStartedActivity();
        com.sysadex.enterprise.ui.serv.activity.ReceiptsUploadReviewActivity reviewing = Robolectric.buildActivity(
                com.sysadex.enterprise.ui.serv.activity.ReceiptsUploadReviewActivity.class, reviewPicks).setup().get();
        reviewing.findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        ((com.sysadex.enterprise.ui.widget.TitleBar) reviewing.findViewById(R.id.titlebar)).getTopLeftBtn().performClick();
        Shadows.shadowOf(upload).receiveResult(reviewPicks, Shadows.shadowOf(reviewing).getResultCode(),
                Shadows.shadowOf(reviewing).getResultIntent());
        ((com.sysadex.enterprise.ui.widget.TitleBar) upload.findViewById(R.id.titlebar)).getPopUpBtn().performClick();
        await(() -> groups.getAdapter() != null && groups.getAdapter().getCount() == 1);
        String listed = request(server, me.token, "GET", "/fc/bill/companygroupbills?compId=" + firm + "&serviceType=5&period=" + month,
                null, null);
        com.google.gson.JsonArray stored = json(listed).getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonArray("bills");
        assertEquals(1, stored.size());
        int billId = stored.get(0).getAsJsonObject().get("billId").getAsInt();

        // a turned-down receipt shows its reason in review
        mall.rejectBill(billId, "票据模糊");
        receipts.sendBroadcast(new Intent("com.sysadex.enterprise.receipt.update"));
        settle();
        View group = groups.getAdapter().getView(0, null, groups);
        android.widget.GridView grid = (android.widget.GridView) group.findViewById(R.id.receipt_group_grid);
        View picture0 = grid.getAdapter().getView(0, null, grid);
        grid.performItemClick(picture0, 0, 0);
        com.sysadex.enterprise.ui.serv.activity.ReceipsReviewActivity reviewer = Robolectric.buildActivity(
                com.sysadex.enterprise.ui.serv.activity.ReceipsReviewActivity.class,
                Shadows.shadowOf(receipts).getNextStartedActivity()).setup().get();
        assertNotNull(withText(reviewer.getWindow().getDecorView(), "票据模糊"));

        // all receipts are in: collecting them is done and the bookkeeping of the period begins
        receipts.findViewById(R.id.upload_commit).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是，开始为您做账").performClick();
        await(() -> receipts.findViewById(R.id.upload_commit).getVisibility() == View.INVISIBLE);
        assertTrue(request(server, me.token, "GET", "/fc/order/service/info?compId=" + firm + "&serviceType=5&period=" + month, null, null)
                .contains("\"serviceItemName\":\"记账\",\"status\":\"2\""));

        // a long press picks receipts to delete
        grid.getOnItemLongClickListener().onItemLongClick(grid, picture0, 0, 0);
        grid.performItemClick(picture0, 0, 0);
        receipts.findViewById(R.id.receipt_delete).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), receipts.getString(R.string.confirm)).performClick();
        await(() -> groups.getAdapter() == null || groups.getAdapter().getCount() == 0);
        assertEquals("[]", json(request(server, me.token, "GET", "/fc/bill/companygroupbills?compId=" + firm
                + "&serviceType=5&period=" + month, null, null)).get("data").toString());
    }

    @Test
    public void theUploadScreenMadeAgainShowsThePicturesKeptInReview() throws Exception {
        java.util.ArrayList<String> picked = new java.util.ArrayList<String>();
        for (String name : new String[] {"a.png", "b.png"}) {
            java.io.File picture = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            java.io.FileOutputStream out = new java.io.FileOutputStream(picture);
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            picked.add(picture.getAbsolutePath());
        }
        ActivityController<ReceiptsUploadActivity> upload = Robolectric.buildActivity(ReceiptsUploadActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), ReceiptsUploadActivity.class).putStringArrayListExtra("select_result", picked)
                .putExtra("company_name", "甲公司").putExtra("serve_time", YearMonth.now().toString())).setup();
        android.widget.GridView gallery = (android.widget.GridView) upload.get().findViewById(R.id.gallery);
        gallery.performItemClick(gallery.getAdapter().getView(0, null, gallery), 0, 0);
        Intent reviewPicks = Shadows.shadowOf(upload.get()).getNextStartedActivity();
        ActivityController<com.sysadex.enterprise.ui.serv.activity.ReceiptsUploadReviewActivity> review = Robolectric.buildActivity(
                com.sysadex.enterprise.ui.serv.activity.ReceiptsUploadReviewActivity.class, reviewPicks).setup();
        review.get().findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        ((com.sysadex.enterprise.ui.widget.TitleBar) review.get().findViewById(R.id.titlebar)).getTopLeftBtn().performClick();
        review.pause().stop().destroy();
        Shadows.shadowOf(upload.get()).receiveResult(reviewPicks, Shadows.shadowOf(review.get()).getResultCode(),
                Shadows.shadowOf(review.get()).getResultIntent());
        // the system makes the screen again, as on a configuration change: the kept picture and the add cell
        upload.recreate();
        assertEquals(2, ((android.widget.GridView) upload.get().findViewById(R.id.gallery)).getAdapter().getCount());
    }

    /** The device's picture store: the four receipt photos in Pictures.dir, newest first. */
    public static class Pictures extends android.content.ContentProvider {
        static java.io.File dir;

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String sort) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(projection);
            cursor.addRow(new Object[] {dir + "/a.png", "a.png", 1765790000L, 1L});
            cursor.addRow(new Object[] {dir + "/b.png", "b.png", 1765780000L, 2L});
            cursor.addRow(new Object[] {dir + "/c.png", "c.png", 1765770000L, 3L});
            cursor.addRow(new Object[] {dir + "/d.png", "d.png", 1765760000L, 4L});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void whileCollectingReceiptsFourPicturesPickedFromTheGalleryAreUploaded() throws Exception {
        TestUsers.Member me = signedIn();
        int orderId = order(me, "11,6,8,9,20");
        mall.markPaid(orderId);
        Pictures.dir = RuntimeEnvironment.getApplication().getCacheDir();
        for (String name : new String[] {"a.png", "b.png", "c.png", "d.png"}) {
            java.io.FileOutputStream out = new java.io.FileOutputStream(new java.io.File(Pictures.dir, name));
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        }
        Robolectric.setupContentProvider(Pictures.class, android.provider.MediaStore.AUTHORITY);

        HomeMainFragmentActivity home = Robolectric.buildActivity(HomeMainFragmentActivity.class).setup().get();
        await(() -> "收集票据".equals(stageShown(home, ServiceProgressNewFragment.class)));
        View stage = fragment(home.getSupportFragmentManager(), ServiceProgressNewFragment.class).getView();
        assertEquals("上传票据", text(stage, R.id.btn_right));
        stage.findViewById(R.id.btn_right).performClick();
        ServiceReceiptsActivity receipts = Robolectric.buildActivity(ServiceReceiptsActivity.class,
                Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        settle();
        assertEquals(View.VISIBLE, receipts.findViewById(R.id.addBar).getVisibility());
        receipts.findViewById(R.id.upload_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.image_pick_gallery).performClick();
        com.sysadex.enterprise.ui.serv.activity.MultiImageSelectorActivity picker = Robolectric.buildActivity(
                com.sysadex.enterprise.ui.serv.activity.MultiImageSelectorActivity.class,
                Shadows.shadowOf(receipts).getNextStartedActivity()).setup().get();
        android.widget.GridView photos = (android.widget.GridView) picker.findViewById(R.id.grid);
        await(() -> photos.getAdapter().getCount() == 5);
        for (int i = 1; i <= 4; i++) {
            photos.performItemClick(photos.getAdapter().getView(i, null, photos), i, i);
        }
        ((com.sysadex.enterprise.ui.widget.TitleBar) picker.findViewById(R.id.titlebar)).getTopRightBtn().performClick();

        // the picks are reviewed on the upload screen, then sent with the period
        ReceiptsUploadActivity upload = Robolectric.buildActivity(ReceiptsUploadActivity.class,
                Shadows.shadowOf(picker).getNextStartedActivity()).setup().get();
        assertEquals(5, ((android.widget.GridView) upload.findViewById(R.id.gallery)).getAdapter().getCount());
        ((com.sysadex.enterprise.ui.widget.TitleBar) upload.findViewById(R.id.titlebar)).getPopUpBtn().performClick();
        ListView groups = (ListView) receipts.findViewById(R.id.receipt_list);
        await(() -> groups.getAdapter() != null && groups.getAdapter().getCount() == 1);
        // the group shows all four pictures on the screen at their full size
        await(() -> groups.getChildCount() == 1
                && ((android.view.ViewGroup) groups.getChildAt(0).findViewById(R.id.receipt_group_grid)).getChildCount() == 4);
        android.widget.GridView grid = (android.widget.GridView) groups.getChildAt(0).findViewById(R.id.receipt_group_grid);
        int size = (int) (96 * receipts.getResources().getDisplayMetrics().density);
        for (int i = 0; i < 4; i++) {
            assertTrue(grid.getChildAt(i).getHeight() == size && grid.getChildAt(i).getGlobalVisibleRect(new android.graphics.Rect()));
        }
        await(() -> ((android.widget.ImageView) grid.getChildAt(1).findViewById(R.id.receipt_item_image)).getDrawable() != null);
        String listed = request(server, me.token, "GET", "/fc/bill/companygroupbills?compId=" + firm + "&serviceType=5&period="
                + YearMonth.now(), null, null);
        assertEquals(4, json(listed).getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonArray("bills").size());
    }

    @Test
    public void rateAPeriodOnceAndSeeTheRatingAfter() throws Exception {
        TestUsers.Member me = signedIn();
        int orderId = order(me, "11,6,8,9,20");
        mall.markPaid(orderId);
        int periodId = mall.periodIds(orderId).get(0);
        ServiceRateActivity rate = open(ServiceRateActivity.class, new Intent().putExtra("servicePeriodId", periodId));
        await(() -> rate.findViewById(R.id.commit).getVisibility() == View.VISIBLE);
        rate.findViewById(R.id.rating_tab_1).performClick();
        ((RatingBar) rate.findViewById(R.id.service_attitude)).setRating(3);
        rate.findViewById(R.id.commit).performClick();
        await(rate::isFinishing);

        ServiceRateActivity seen = open(ServiceRateActivity.class, new Intent().putExtra("servicePeriodId", periodId));
        String tag = text(seen.getWindow().getDecorView(), R.id.rating_tab_1) + " ";
        await(() -> tag.equals(text(seen.getWindow().getDecorView(), R.id.content)));
        assertEquals(3f, ((RatingBar) seen.findViewById(R.id.service_attitude)).getRating(), 0.001f);
        assertTrue(((RatingBar) seen.findViewById(R.id.service_major)).isIndicator());
        assertEquals(View.GONE, seen.findViewById(R.id.commit).getVisibility());
        JsonObject stored = json(request(server, me.token, "GET", "/fc/order/valuate/" + periodId, null, null))
                .getAsJsonObject("data");
        assertEquals(5.0, stored.get("professionCent").getAsDouble(), 0.001);
        // the service's page lists the rating
        assertTrue(request(server, null, "GET", "/fc/order/valuate?serviceId=5&type=0&page=1&size=10", null, null)
                .contains(tag));
    }

    @Test
    public void aCommentTypedBeforeATagIsTappedIsRatedWithTheTag() throws Exception {
        TestUsers.Member me = signedIn();
        int orderId = order(me, "11,6,8,9,20");
        mall.markPaid(orderId);
        int periodId = mall.periodIds(orderId).get(0);
        ServiceRateActivity rate = open(ServiceRateActivity.class, new Intent().putExtra("servicePeriodId", periodId));
        await(() -> rate.findViewById(R.id.commit).getVisibility() == View.VISIBLE);
        ((TextView) rate.findViewById(R.id.content)).setText("账目清楚");
        rate.findViewById(R.id.rating_tab_2).performClick();
        rate.findViewById(R.id.commit).performClick();
        await(rate::isFinishing);
        String said = text(rate.getWindow().getDecorView(), R.id.rating_tab_2) + " 账目清楚";
        assertEquals(said, json(request(server, me.token, "GET", "/fc/order/valuate/" + periodId, null, null))
                .getAsJsonObject("data").get("content").getAsString());
    }

    @Test
    public void aPeriodOpenedForRatingWhileTheNetworkIsDownCanStillBeRated() throws Exception {
        TestUsers.Member me = signedIn();
        int orderId = order(me, "11,6,8,9,20");
        mall.markPaid(orderId);
        int periodId = mall.periodIds(orderId).get(0);
        serverOutOfReach();
        ServiceRateActivity rate = open(ServiceRateActivity.class, new Intent().putExtra("servicePeriodId", periodId));
        await(() -> rate.findViewById(R.id.commit).getVisibility() == View.VISIBLE);
        // back online, the user rates the period
        AppPreferences.setServerHost(server.url());
        ((TextView) rate.findViewById(R.id.content)).setText("账目清楚");
        rate.findViewById(R.id.commit).performClick();
        await(rate::isFinishing);
        assertEquals("账目清楚", json(request(server, me.token, "GET", "/fc/order/valuate/" + periodId, null, null))
                .getAsJsonObject("data").get("content").getAsString());
    }

    /** Points the app at a port where no server answers, as when the network is gone. */
    private static void serverOutOfReach() throws Exception {
        AppServer gone = new AppServer(0);
        gone.stop();
        AppPreferences.setServerHost(gone.url());
    }

    private static void bridge(Object android, String method, String data) throws Exception {
        android.getClass().getMethod(method, String.class).invoke(android, data);
    }

    @Test
    public void aServiceTappedInTheMallIsOrderedOnItsPageAndLeftUnpaid() throws Exception {
        TestUsers.Member me = signedIn();
        int firm = company(me, "甲公司");
        System.setProperty("app.location.latitude", "22.54");
        System.setProperty("app.location.longitude", "113.93");
        System.setProperty("app.location.city", "深圳市");
        System.setProperty("app.location.district", "南山区");
        try {
            HomeMainFragmentActivity home = Robolectric.buildActivity(HomeMainFragmentActivity.class).setup().get();
            await(() -> withText(home.getWindow().getDecorView(), "小微企业记账报税") != null);
            fragment(home.getSupportFragmentManager(), ServiceMallExFragment.class).getView().findViewById(R.id.ivCenter).performClick();
            ServiceDetailWebActivity page = Screens.next(home, ServiceDetailWebActivity.class);
            ShadowWebView web = Shadows.shadowOf(find(page.getWindow().getDecorView(), android.webkit.WebView.class));
            assertEquals("file:///android_asset/htdocs/html/services-detail/index.html?id=5&token=" + me.token, web.getLastLoadedUrl());
            // the page ships with the app; no script runs here, so its bridge calls are made as its script makes them
            String script = new java.util.Scanner(page.getAssets().open("htdocs/html/services-detail/index.html"), "UTF-8")
                    .useDelimiter("\\A").next();
            for (String call : new String[] {"android.request(", "android.location(", "android.company(", "android.purchase(",
                    "android.gotoBuy(", "android.protocal(", "Parameters", "window.locate", "window.settingCompany",
                    "ask('bs/services/' + query.id, 'get', null, 'onService')", "ask('bs/company/default', 'get', null, 'onCompany')",
                    "ask('fc/order', 'post'", "'onOrder'",
                    "function showPrice() {\n  var sku = skuOf(chosen());\n  if (sku) show('');"}) {
                assertTrue(call, script.contains(call));
            }
            Object android = web.getJavascriptInterface("android");
            bridge(android, "request", "{\"url\":\"bs/services/5\",\"method\":\"get\",\"data\":null,\"success\":\"onService\","
                    + "\"fail\":\"onFail\",\"error\":\"onError\"}");
            await(() -> web.getLastLoadedUrl().startsWith("javascript:onService("));
            assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().contains("一般纳税人"));
            bridge(android, "location", "");
            await(() -> web.getLastLoadedUrl().startsWith("javascript:window.locate("));
            assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().contains("南山区"));
            bridge(android, "request", "{\"url\":\"bs/company/default\",\"method\":\"get\",\"data\":null,\"success\":\"onCompany\","
                    + "\"fail\":\"onFail\",\"error\":\"onError\"}");
            await(() -> web.getLastLoadedUrl().startsWith("javascript:onCompany("));

            // the company link lists the user's companies; the one picked goes back to the page
            bridge(android, "company", "{\"companyID\":\"" + firm + "\"}");
            Intent pick = Shadows.shadowOf(page).getNextStartedActivity();
            com.sysadex.enterprise.ui.company.MyCompanyActivity companies = Robolectric.buildActivity(
                    com.sysadex.enterprise.ui.company.MyCompanyActivity.class, pick).setup().get();
            ListView list = (ListView) companies.findViewById(R.id.lv_company_list);
            await(() -> rows(list) == 1);
            list.performItemClick(row(list, 0), list.getHeaderViewsCount(), 0);
            Shadows.shadowOf(page).receiveResult(pick, Shadows.shadowOf(companies).getResultCode(),
                    Shadows.shadowOf(companies).getResultIntent());
            assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().startsWith("javascript:window.settingCompany(")
                    && web.getLastLoadedUrl().contains("甲公司"));

            // 立即购买 with 一般纳税人 and 300张 chosen: the order, then its payment
            bridge(android, "request", "{\"url\":\"fc/order\",\"method\":\"post\",\"data\":{\"compId\":\"" + firm + "\","
                    + "\"serviceId\":\"5\",\"serviceProps\":\"12,6,8,10,20\",\"provinceId\":\"440000\",\"cityId\":\"440300\","
                    + "\"districtId\":\"440300\",\"isInvoice\":\"false\"},\"success\":\"onOrder\",\"fail\":\"onFail\",\"error\":\"onError\"}");
            await(() -> web.getLastLoadedUrl().startsWith("javascript:onOrder("));
            String loaded = web.getLastLoadedUrl();
            JsonObject order = json(loaded.substring("javascript:onOrder('".length(), loaded.length() - 2).replace("\\\"", "\""));
            bridge(android, "purchase", "{\"orderId\":\"" + order.get("orderId").getAsString() + "\",\"orderNo\":\""
                    + order.get("orderNo").getAsString() + "\",\"serviceName\":\"代理记账\",\"serviceProps\":\""
                    + order.get("servicePropsName").getAsString() + "\",\"price\":\"" + order.get("totalAmount").getAsString() + "\"}");
            Intent pay = Shadows.shadowOf(page).getNextStartedActivity();
            assertEquals(WXPayEntryActivity.class.getName(), pay.getComponent().getClassName());
            assertEquals("6000.0", pay.getStringExtra("totalAmount"));
            assertTrue(page.isFinishing());
            JsonObject held = json(request(server, me.token, "GET", "/fc/order/" + order.get("orderId").getAsString(), null, null))
                    .getAsJsonObject("data");
            assertEquals("1", held.get("orderStatus").getAsString());
            assertTrue(held.toString(), held.get("servicePropsName").getAsString().contains("纳税类型:一般纳税人;付款方式:年付;服务期限:一年;票据数量:300张"));
        } finally {
            for (String key : new String[] {"latitude", "longitude", "city", "district"}) {
                System.clearProperty("app.location." + key);
            }
        }
    }

    @Test
    public void confirmOrderSignedOutAsksToSignInAndClosesWhenDeclined() throws Exception {
        LoginStorage.saveUser(new UserInfo());
        ConfirmOrderActivity order = open(ConfirmOrderActivity.class, new Intent());
        Intent login = Shadows.shadowOf(order).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("back", false));
        Shadows.shadowOf(order).receiveResult(login, Activity.RESULT_CANCELED, null);
        assertTrue(order.isFinishing());
    }
}
