package com.sysadex.enterprise.ui.serv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.local.storage.AppPreferences;
import com.sysadex.enterprise.local.storage.LoginStorage;
import com.sysadex.enterprise.model.UserInfo;
import com.sysadex.enterprise.model.order.PriceInfo;
import com.sysadex.enterprise.model.order.SkuCollection;
import com.sysadex.enterprise.model.order.SkuInfo;
import com.sysadex.enterprise.testing.LoopbackServer;
import com.sysadex.enterprise.ui.order.MyOrderActivity;
import com.sysadex.enterprise.ui.order.OrderListFragment;
import com.sysadex.enterprise.ui.serv.activity.AfterSalesServiceActivity;
import com.sysadex.enterprise.ui.serv.activity.ConfirmOrderActivity;
import com.sysadex.enterprise.ui.global.LoginActivity;
import com.sysadex.enterprise.ui.serv.activity.ReceipsReviewActivity;
import com.sysadex.enterprise.ui.serv.activity.ReceiptsUploadActivity;
import com.sysadex.enterprise.ui.serv.activity.ServiceDetailWebActivity;
import com.sysadex.enterprise.ui.serv.activity.SelectDistrictActivity;
import com.sysadex.enterprise.ui.serv.activity.ServiceRateActivity;
import com.sysadex.enterprise.ui.serv.activity.ServiceReceiptsActivity;
import com.sysadex.enterprise.ui.serv.activity.ServiceDetailActivity;
import com.sysadex.enterprise.ui.serv.activity.SetReceiptInfoActivity;
import com.sysadex.enterprise.wxapi.WXPayEntryActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;

/** Service mall and orders: confirm an order, pay it, my service, receipts, rating, the me tab and orders. */
@RunWith(RobolectricTestRunner.class)
public class ServiceMallJobsTest {

    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        server = new LoopbackServer();
        AppPreferences.setServerHost(server.url());
        UserInfo user = new UserInfo();
        user.setUserId(5);
        user.setNickname("小王");
        user.setAccess_token("tok-5");
        LoginStorage.saveUser(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private LoopbackServer.Request await(String pathEnd) throws Exception {
        for (int i = 0; i < 150 && server.last(pathEnd) == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        LoopbackServer.Request request = server.last(pathEnd);
        assertNotNull("no request to " + pathEnd, request);
        return request;
    }

    /** Lets the reply to the last request reach its listener on the main looper. */
    private static void settle() throws Exception {
        for (int i = 0; i < 15; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    private static SkuInfo sku(String typeId, String typeName, String skuId, String name) {
        SkuInfo sku = new SkuInfo();
        sku.setTypeID(typeId);
        sku.setTypeName(typeName);
        sku.setSkuID(skuId);
        sku.setSkuName(name);
        return sku;
    }

    @Test
    public void confirmOrderThenWeChatPayLeavesTheOrderUnpaid() throws Exception {
        server.reply("/bs/company/default", "{\"code\":200,\"data\":{\"companyID\":7,\"name\":\"甲公司\"}}");
        server.reply("/fc/order", "{\"code\":200,\"data\":{\"orderId\":\"88\",\"orderNo\":\"NO88\","
                + "\"serviceName\":\"代理记账\",\"servicePropsName\":\"小规模\",\"totalAmount\":\"300.0\","
                + "\"orderStatus\":\"1\"}}");
        server.reply("/fc/order/payment", "{\"code\":200,\"data\":\"prepay-1\"}");

        PriceInfo price = new PriceInfo();
        price.setPrice(300f);
        LinkedHashMap<String, SkuInfo> skus = new LinkedHashMap<String, SkuInfo>();
        skus.put("1", sku("1", "纳税类型", "11", "小规模"));
        skus.put("5", sku("5", "地区", "310105", "徐汇区"));
        SkuCollection skuList = new SkuCollection();
        skuList.setSkuList(skus);
        Intent confirm = new Intent().putExtra("serviceId", "2").putExtra("serviceName", "代理记账")
                .putExtra("districtId", "310105").putExtra("skuPrice", price).putExtra("skuList", skuList);
        ConfirmOrderActivity order = Robolectric.buildActivity(ConfirmOrderActivity.class,
                confirm.setClass(org.robolectric.RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class))
                .setup().get();
        await("/bs/company/default");
        settle();
        assertEquals("甲公司", ((TextView) order.findViewById(R.id.tvCompanyName)).getText().toString());
        assertEquals("实付金额：￥300.0", ((TextView) order.findViewById(R.id.tvFeePay)).getText().toString());

        // an invoice for the order: a title from the recent ones, the district as the address
        server.reply("/fc/order/invoice/recent/0", "{\"code\":200,\"data\":[{\"title\":\"甲公司上海分部\",\"compName\":\"\"}]}");
        order.findViewById(R.id.llSetReceipt).performClick();
        Intent setReceipt = Shadows.shadowOf(order).getNextStartedActivity();
        SetReceiptInfoActivity receipt = Robolectric.buildActivity(SetReceiptInfoActivity.class, setReceipt).setup().get();
        await("/fc/order/invoice/recent/0");
        settle();
        assertEquals("徐汇区", ((TextView) receipt.findViewById(R.id.txtPostAddress)).getText().toString());
        receipt.findViewById(R.id.tvSelectReceiptTitle).performClick();
        Intent pickTitle = Shadows.shadowOf(receipt).getNextStartedActivity();
        com.sysadex.enterprise.ui.serv.activity.SelectReceiptTitleActivity titles = Robolectric.buildActivity(
                com.sysadex.enterprise.ui.serv.activity.SelectReceiptTitleActivity.class, pickTitle).setup().get();
        ListView titleList = (ListView) titles.findViewById(R.id.lvReceiptTitle);
        titleList.performItemClick(titleList.getAdapter().getView(0, null, titleList), 0, 0);
        Shadows.shadowOf(receipt).receiveResult(pickTitle, Shadows.shadowOf(titles).getResultCode(),
                Shadows.shadowOf(titles).getResultIntent());
        assertEquals("甲公司上海分部", ((TextView) receipt.findViewById(R.id.txtTitle)).getText().toString());
        ((TextView) receipt.findViewById(R.id.txtContactor)).setText("李四");
        ((TextView) receipt.findViewById(R.id.txtContactPhone)).setText("13800138000");
        ((TextView) receipt.findViewById(R.id.txtPostAddressDetail)).setText("漕溪北路1号");
        receipt.findViewById(R.id.btnGotoCheckout).performClick();
        assertTrue(receipt.isFinishing());
        Shadows.shadowOf(order).receiveResult(setReceipt, Shadows.shadowOf(receipt).getResultCode(),
                Shadows.shadowOf(receipt).getResultIntent());
        assertEquals("增值税普通发票", ((TextView) order.findViewById(R.id.tvReceiptInfo)).getText().toString());

        ((CheckBox) order.findViewById(R.id.chkAgree)).performClick();
        order.findViewById(R.id.tvConfirmOrder).performClick();
        JSONObject sent = new JSONObject(await("/fc/order").body);
        assertTrue(sent.getBoolean("isInvoice"));
        assertEquals("1", sent.getString("invoiceType"));
        assertEquals("甲公司上海分部", sent.getString("title"));
        assertEquals("徐汇区漕溪北路1号", sent.getString("postAdress"));
        assertEquals(7, sent.getInt("compId"));
        assertEquals(2, sent.getInt("serviceId"));
        assertEquals("11,0,0,0,310105", sent.getString("serviceProps"));
        assertEquals(310105, sent.getInt("districtId"));
        assertEquals(310100, sent.getInt("cityId"));
        assertEquals(310000, sent.getInt("provinceId"));
        settle();
        Intent payIntent = Shadows.shadowOf(order).getNextStartedActivity();
        assertNotNull(payIntent);
        assertEquals(WXPayEntryActivity.class.getName(), payIntent.getComponent().getClassName());
        assertEquals("88", payIntent.getStringExtra("orderId"));
        assertTrue(order.isFinishing());

        WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class, payIntent).setup().get();
        assertEquals("NO88", ((TextView) pay.findViewById(R.id.tvOrderNo)).getText().toString());
        assertTrue(pay.findViewById(R.id.btnWxPay).isEnabled());
        pay.findViewById(R.id.btnWxPay).performClick();
        JSONObject payment = new JSONObject(await("/fc/order/payment").body);
        assertEquals("88", payment.getString("orderId"));
        assertEquals("wxpay", payment.getString("payType"));
        settle();
        // WeChat is not installed here: the order stays unpaid, no finish page, the pay screen stays
        assertEquals("微信未安装", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(pay).getNextStartedActivity());
        assertFalse(pay.isFinishing());

        // the server refuses the payment: its message shows
        server.reply("/fc/order/payment", "{\"code\":500,\"msg\":\"订单已关闭\"}");
        pay.findViewById(R.id.btnWxPay).performClick();
        settle();
        assertEquals("订单已关闭", ShadowToast.getTextOfLatestToast());

        // a paid order can't be paid again
        Intent paid = new Intent(payIntent).putExtra("orderStatus", "2");
        WXPayEntryActivity paidScreen = Robolectric.buildActivity(WXPayEntryActivity.class, paid).setup().get();
        assertFalse(paidScreen.findViewById(R.id.btnWxPay).isEnabled());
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

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static ListView orderList(MyOrderActivity orders, int state) {
        for (Fragment fragment : orders.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OrderListFragment && ((OrderListFragment) fragment).state == state) {
                return (ListView) fragment.getView().findViewById(R.id.lv_order_list);
            }
        }
        throw new AssertionError("no order list for state " + state);
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
    }

    @Test
    public void ordersByStateWithPayCancelInvoiceAndAfterSales() throws Exception {
        server.reply("/fc/order/page", "{\"code\":200,\"data\":{\"pager\":{\"total\":2},\"orders\":["
                + "{\"orderId\":101,\"orderNo\":\"NO101\",\"orderStatus\":\"1\",\"orderStatusName\":\"待付款\","
                + "\"serviceName\":\"代理记账\",\"servicePropsName\":\"纳税类型:小规模\",\"totalAmount\":300,"
                + "\"operate\":[0,1]},"
                + "{\"orderId\":102,\"orderNo\":\"NO102\",\"orderStatus\":\"3\",\"orderStatusName\":\"已完成\","
                + "\"serviceName\":\"公司注册\",\"servicePropsName\":\"地区:徐汇区\",\"totalAmount\":800,"
                + "\"compId\":7,\"companyName\":\"甲公司\",\"area\":\"上海市徐汇区\",\"operate\":[2,6]},"
                + "{\"orderId\":103,\"orderNo\":\"NO103\",\"orderStatus\":\"3\",\"serviceId\":5,"
                + "\"serviceName\":\"代理记账\",\"servicePropsName\":\"\",\"totalAmount\":2400,\"operate\":[3,5]}]}}");
        server.reply("/fc/order/101", "{\"code\":200}");
        Intent unpaid = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MyOrderActivity.class)
                .putExtra("flag", 1);
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, unpaid).setup().get();
        await("/fc/order/page");
        settle();
        // each tab asks for its own state; all orders send no filter
        java.util.Set<String> filters = new java.util.HashSet<String>();
        for (LoopbackServer.Request request : server.requests) {
            if (request.path.endsWith("/fc/order/page")) {
                filters.add(java.net.URLDecoder.decode(request.query, "UTF-8").replaceAll(".*filter=([^&]*).*", "$1"));
            }
        }
        assertTrue(filters.toString(), filters.contains("{\"orderStatus\":\"1\"}"));
        assertTrue(filters.toString(), filters.contains("{}"));

        ListView list = orderList(orders, MyOrderActivity.STATE_UNPAID);
        assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        View first = row(list, 0);
        assertEquals("NO101", ((TextView) first.findViewById(R.id.tv_item_orderlist_number)).getText().toString());
        assertEquals("纳税类型：小规模",
                ((TextView) ((ViewGroup) first.findViewById(R.id.ll_item_orderlist_somedesc)).getChildAt(0)).getText().toString());
        TextView pay = (TextView) first.findViewById(R.id.tv_item_orderlist_btn3);
        assertEquals(View.VISIBLE, pay.getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.tv_item_orderlist_btn1).getVisibility());
        pay.performClick();
        Intent payIntent = Shadows.shadowOf(orders).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), payIntent.getComponent().getClassName());
        assertEquals("101", payIntent.getStringExtra("orderId"));
        assertEquals("orderlist", payIntent.getStringExtra("comefrom"));

        View second = row(list, 1);
        second.findViewById(R.id.tv_item_orderlist_btn1).performClick();
        Intent invoice = Shadows.shadowOf(orders).getNextStartedActivity();
        assertEquals(SetReceiptInfoActivity.class.getName(), invoice.getComponent().getClassName());
        assertEquals(102, invoice.getIntExtra("orderId", 0));
        second.findViewById(R.id.tv_item_orderlist_btn3).performClick();
        Intent afterSales = Shadows.shadowOf(orders).getNextStartedActivity();
        assertEquals(AfterSalesServiceActivity.class.getName(), afterSales.getComponent().getClassName());
        assertEquals("102", afterSales.getStringExtra("orderId"));

        // cancel the unpaid order: asked first, then deleted on the server and from the list
        row(list, 0).findViewById(R.id.tv_item_orderlist_btn2).performClick();
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        withText(ask.getWindow().getDecorView(), orders.getString(R.string.yes)).performClick();
        LoopbackServer.Request delete = await("/fc/order/101");
        assertEquals("DELETE", delete.method);
        settle();
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertEquals("NO102", ((TextView) row(list, 0).findViewById(R.id.tv_item_orderlist_number)).getText().toString());

        // a finished order: buy it again, or see its invoice
        View third = row(list, 1);
        third.findViewById(R.id.tv_item_orderlist_btn2).performClick();
        Intent again = Shadows.shadowOf(orders).getNextStartedActivity();
        assertEquals(ServiceDetailWebActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("5", again.getStringExtra("serviceId"));
        third.findViewById(R.id.tv_item_orderlist_btn1).performClick();
        Intent viewInvoice = Shadows.shadowOf(orders).getNextStartedActivity();
        assertEquals("view", viewInvoice.getStringExtra("type"));
        server.reply("/fc/order/invoice/103", "{\"code\":200,\"data\":{\"invoicetype\":\"1\",\"title\":\"丙公司\","
                + "\"contactor\":\"赵六\",\"contactPhone\":\"13900139000\",\"postAdress\":\"北京市朝阳区\"}}");
        SetReceiptInfoActivity shown = Robolectric.buildActivity(SetReceiptInfoActivity.class, viewInvoice).setup().get();
        await("/fc/order/invoice/103");
        settle();
        assertEquals("丙公司", ((TextView) shown.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("赵六", ((TextView) shown.findViewById(R.id.txtContactor)).getText().toString());
        assertFalse(shown.findViewById(R.id.txtTitle).isEnabled());
        assertEquals(View.GONE, shown.findViewById(R.id.btnGotoCheckout).getVisibility());

        // invoice for the finished order: checked, then sent with the address joined
        server.reply("/fc/order/invoice/recent/0", "{\"code\":200,\"data\":[]}");
        server.reply("/fc/order/invoice", "{\"code\":200}");
        SetReceiptInfoActivity receipt = Robolectric.buildActivity(SetReceiptInfoActivity.class, invoice).setup().get();
        assertEquals("甲公司", ((TextView) receipt.findViewById(R.id.txtTitle)).getText().toString());
        ((TextView) receipt.findViewById(R.id.txtContactor)).setText("李四");
        ((TextView) receipt.findViewById(R.id.txtContactPhone)).setText("12");
        receipt.findViewById(R.id.btnGotoCheckout).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("联系电话格式不正确", ShadowToast.getTextOfLatestToast());
        ((TextView) receipt.findViewById(R.id.txtContactPhone)).setText("13800138000");
        ((TextView) receipt.findViewById(R.id.txtPostAddressDetail)).setText("漕溪北路1号");
        receipt.findViewById(R.id.btnGotoCheckout).performClick();
        JSONObject applied = new JSONObject(await("/fc/order/invoice").body);
        assertEquals("102", applied.getString("orderId"));
        assertEquals("1", applied.getString("invoiceType"));
        assertEquals("甲公司", applied.getString("title"));
        assertEquals("上海市徐汇区漕溪北路1号", applied.getString("postAdress"));
        settle();
        assertTrue(receipt.isFinishing());

        // after-sales: a type and a text are needed
        server.reply("/fc/order/aftersale", "{\"code\":200}");
        AfterSalesServiceActivity service = Robolectric.buildActivity(AfterSalesServiceActivity.class, afterSales)
                .setup().get();
        service.findViewById(R.id.commit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(service.getString(R.string.please_choose_after_sales_type), ShadowToast.getTextOfLatestToast());
        service.findViewById(R.id.complaint).performClick();
        ((TextView) service.findViewById(R.id.content)).setText("发票迟迟未寄出");
        service.findViewById(R.id.commit).performClick();
        JSONObject complaint = new JSONObject(await("/fc/order/aftersale").body);
        assertEquals("102", complaint.getString("orderId"));
        assertEquals("2", complaint.getString("asType"));
        assertEquals("发票迟迟未寄出", complaint.getString("content"));
        settle();
        assertTrue(service.isFinishing());
    }

    private static String prop(String typeId, String typeName, String items) {
        return "{\"typeID\":\"" + typeId + "\",\"typeName\":\"" + typeName + "\",\"propsTypeItem\":[" + items + "]}";
    }

    private static String item(String typeId, String itemId, String value) {
        return "{\"typeID\":\"" + typeId + "\",\"itemID\":\"" + itemId + "\",\"value\":\"" + value + "\"}";
    }

    @Test
    public void serviceDetailOptionsPickTheirPriceAndLeadToTheOrder() throws Exception {
        server.reply("/bs/services/2", "{\"code\":200,\"data\":{\"serviceId\":\"2\",\"caption\":\"代理记账\","
                + "\"price\":200,\"oldPrice\":300,\"goodPercent\":0.957,\"sericePropsType\":["
                + prop("1", "纳税类型", item("1", "11", "小规模") + "," + item("1", "12", "一般纳税人")) + ","
                + prop("2", "付款方式", item("2", "6", "月付")) + ","
                + prop("3", "服务期限", item("3", "8", "一年")) + ","
                + prop("4", "票据数量", item("4", "9", "100张")) + ","
                + prop("5", "服务地区", item("5", "20", "440300") + "," + item("5", "21", "110100")) + "]}}");
        server.reply("/bs/services/2/skuprices", "{\"code\":200,\"data\":["
                + "{\"type1\":\"12\",\"type2\":\"6\",\"type3\":\"8\",\"type4\":\"9\",\"type5\":\"20\",\"price\":4800},"
                + "{\"type1\":\"11\",\"type2\":\"6\",\"type3\":\"8\",\"type4\":\"9\",\"type5\":\"20\",\"price\":2400}]}");
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ServiceDetailActivity.class)
                .putExtra("serviceId", "2").putExtra("serviceName", "代理记账");
        ServiceDetailActivity detail = Robolectric.buildActivity(ServiceDetailActivity.class, open).setup().get();
        await("/bs/services/2");
        await("/bs/services/2/skuprices");
        settle();
        View screen = detail.getWindow().getDecorView();
        assertEquals("95%", ((TextView) detail.findViewById(R.id.tvPrize)).getText().toString());
        // payment and term come chosen; the others are asked for; only Shenzhen is offered as a region
        assertEquals("选择 纳税类型,票据数量,服务地区", ((TextView) detail.findViewById(R.id.tvSkuHint)).getText().toString());
        assertNull(withText(screen, "110100"));

        detail.findViewById(R.id.tvBuy).performClick();
        assertTrue(detail.findViewById(R.id.mServiceSkuView).isShown());
        detail.findViewById(R.id.tvSelectSku).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请选择 纳税类型,票据数量,服务地区", ShadowToast.getTextOfLatestToast());
        withText(screen, "小规模").performClick();
        withText(screen, "100张").performClick();
        withText(screen, "选择服务地区").performClick();
        Intent pick = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(SelectDistrictActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("440300", pick.getStringExtra("cityId"));

        // the district screen offers Shenzhen's districts and gives back the full name
        SelectDistrictActivity districts = Robolectric.buildActivity(SelectDistrictActivity.class, pick).setup().get();
        ListView list = (ListView) districts.findViewById(R.id.lvAddress);
        int nanshan = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("南山区".equals(((com.sysadex.enterprise.region.RegionData.Region) list.getAdapter().getItem(i)).getName())) {
                nanshan = i;
            }
        }
        list.performItemClick(list.getAdapter().getView(nanshan, null, list), nanshan, nanshan);
        Intent chosen = Shadows.shadowOf(districts).getResultIntent();
        assertEquals("广东省深圳市南山区", chosen.getStringExtra("addressFullName"));
        Shadows.shadowOf(detail).receiveResult(pick, android.app.Activity.RESULT_OK, chosen);

        assertEquals("\"小规模\"\"月付\"\"一年\"\"100张\"\"广东省深圳市南山区\"",
                ((TextView) detail.findViewById(R.id.tvSkuHint)).getText().toString());
        assertEquals("￥2400.00", ((TextView) detail.findViewById(R.id.tvPrice)).getText().toString());
        detail.findViewById(R.id.tvBuy).performClick();
        Intent order = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("440305", order.getStringExtra("districtId"));
        assertEquals(2400f, ((PriceInfo) order.getSerializableExtra("skuPrice")).getPrice(), 0.001f);

        // another tax type has its own price
        withText(screen, "一般纳税人").performClick();
        assertEquals("￥4800.00", ((TextView) detail.findViewById(R.id.tvPrice)).getText().toString());
    }

    private static String stage(int id, String name, String content, String status) {
        return "{\"itemPropsId\":" + id + ",\"serviceItemName\":\"" + name + "\",\"content\":\"" + content
                + "\",\"status\":\"" + status + "\"}";
    }

    private static String progress(String... statuses) {
        return "{\"code\":200,\"data\":{\"serviceDetails\":[{\"servicePeriodId\":41,\"managerId\":\"m1\","
                + "\"detailItems\":[" + stage(9, "收集票据", "已完成", statuses[0]) + ","
                + stage(10, "记账", "已完成", statuses[1]) + "," + stage(11, "报税", "已完成", statuses[2]) + ","
                + stage(12, "确认税金", "待确认", statuses[3]) + "," + stage(13, "缴税", "", statuses[4]) + ","
                + stage(14, "评价", "", statuses[5]) + "]}]}}";
    }

    @Test
    public void myServiceShowsTheMonthsProgressWithItsActions() throws Exception {
        HttpRemoter.setBaseUrl(server.url() + "/");
        server.reply("/fc/order/info", "{\"code\":200,\"data\":[{\"serviceType\":5,\"serviceName\":\"代理记账\","
                + "\"companys\":[{\"compId\":3,\"companyName\":\"甲公司\",\"currentPeriod\":\"2026-11\","
                + "\"period\":[\"2026-10\",\"2026-11\"],\"periodId\":[40,41]},"
                + "{\"compId\":4,\"companyName\":\"乙公司\",\"currentPeriod\":\"2026-09\","
                + "\"period\":[\"2026-09\"],\"periodId\":[60]}]},"
                + "{\"serviceType\":1,\"serviceName\":\"公司注册\",\"companys\":[{\"compId\":4,"
                + "\"companyName\":\"乙公司\",\"currentPeriod\":\"2026\",\"period\":[\"2026\"],\"periodId\":[50]}]}]}");
        server.reply("/fc/order/service/info", progress("3", "3", "3", "2", "1", "1"));
        HomeMainFragmentActivity home = Robolectric.buildActivity(HomeMainFragmentActivity.class).setup().get();
        LoopbackServer.Request asked = await("/fc/order/service/info");
        settle();
        assertEquals("compId=3&period=2026-11&serviceType=5", sortedQuery(asked.query));
        View screen = find(home.getSupportFragmentManager(), ServiceProgressNewFragment.class).getView();
        assertEquals("甲公司", ((TextView) screen.findViewById(R.id.company_name)).getText().toString());
        // the fourth stage waits for the tax to be confirmed
        assertEquals("确认税金", ((TextView) screen.findViewById(R.id.serviceItemTitle)).getText().toString());
        assertEquals("确认税金", ((TextView) screen.findViewById(R.id.btn_left)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_left).getVisibility());
        screen.findViewById(R.id.btn_right).performClick();
        Intent receipts = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(ServiceReceiptsActivity.class.getName(), receipts.getComponent().getClassName());
        assertEquals("3", receipts.getStringExtra("company_id"));
        assertEquals("2026-11", receipts.getStringExtra("period"));
        assertEquals("41", receipts.getStringExtra("period_id"));
        assertEquals("3", receipts.getStringExtra("receipts_status"));
        // confirm the tax on its web page, which gets the period and the user's token
        screen.findViewById(R.id.btn_left).performClick();
        Intent confirmTax = null;
        for (int i = 0; i < 150 && confirmTax == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            confirmTax = Shadows.shadowOf(home).getNextStartedActivity();
        }
        assertNotNull(confirmTax);
        String taxPage = confirmTax.getStringExtra("webviewUrl");
        assertTrue(taxPage, taxPage.startsWith(server.url() + "/app/html/confirm-tax/index.html?servicePeriodId=41&zwy_token=tok-5&server="));

        // the month before: all done and to be rated
        server.reply("/fc/order/service/info", progress("3", "3", "3", "3", "3", "2"));
        int before = countOf("/fc/order/service/info");
        find(home.getSupportFragmentManager(), MyServiceNewFragment.class).getView()
                .findViewById(R.id.tvPreMonth).performClick();
        for (int i = 0; i < 150 && countOf("/fc/order/service/info") == before; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        settle();
        assertEquals("compId=3&period=2026-10&serviceType=5", sortedQuery(server.last("/fc/order/service/info").query));
        screen = find(home.getSupportFragmentManager(), ServiceProgressNewFragment.class).getView();
        TextView rate = (TextView) screen.findViewById(R.id.btn_left);
        assertEquals("去评价 ", rate.getText().toString());
        rate.performClick();
        Intent rating = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(ServiceRateActivity.class.getName(), rating.getComponent().getClassName());
        assertEquals(41, rating.getIntExtra("servicePeriodId", 0));

        // switch to the other company: its current period
        com.sysadex.enterprise.ui.widget.TitleBar bar = (com.sysadex.enterprise.ui.widget.TitleBar)
                find(home.getSupportFragmentManager(), ServiceHomeFragment.class).getView().findViewById(R.id.titlebar);
        bar.getTopRightBtn().performClick();
        pickFromPopup(1);
        awaitCount("/fc/order/service/info", before + 2);
        assertEquals("compId=4&period=2026-09&serviceType=5", sortedQuery(server.last("/fc/order/service/info").query));
        // switch to the other service: its first period
        server.reply("/fc/order/service/info", "{\"code\":200,\"data\":{\"serviceDetails\":[{\"servicePeriodId\":50,"
                + "\"detailItems\":[" + stage(15, "提交资料", "", "2") + "," + stage(16, "核名", "", "1") + ","
                + stage(17, "办理执照", "", "1") + "," + stage(18, "完成", "", "1") + "]}]}}");
        bar.getTopTitleView().performClick();
        pickFromPopup(1);
        awaitCount("/fc/order/service/info", before + 3);
        assertEquals("compId=4&period=2026&serviceType=1", sortedQuery(server.last("/fc/order/service/info").query));
        assertEquals("公司注册", bar.getTopTitleView().getText().toString());
    }

    private static void pickFromPopup(int position) {
        android.widget.PopupWindow popup = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView choices = (ListView) popup.getContentView().findViewById(R.id.popwindow_list);
        choices.performItemClick(choices.getAdapter().getView(position, null, choices), position, position);
        assertFalse(popup.isShowing());
    }

    private void awaitCount(String pathEnd, int count) throws Exception {
        for (int i = 0; i < 150 && countOf(pathEnd) < count; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(count, countOf(pathEnd));
    }

    private static Fragment find(android.support.v4.app.FragmentManager manager, Class<?> type) {
        if (manager.getFragments() == null) {
            return null;
        }
        for (Fragment fragment : manager.getFragments()) {
            if (fragment == null) {
                continue;
            }
            if (type.isInstance(fragment)) {
                return fragment;
            }
            Fragment inner = fragment.getHost() == null ? null : find(fragment.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    private static String sortedQuery(String query) {
        String[] parts = query.split("&");
        java.util.Arrays.sort(parts);
        return android.text.TextUtils.join("&", parts);
    }

    @Test
    public void receiptsOfAPeriodListAndUpload() throws Exception {
        server.reply("/fc/bill/companygroupbills", "{\"code\":200,\"data\":[{\"billdate\":\"2026-11-03\","
                + "\"bills\":[{\"billId\":1,\"billNo\":\"B1\",\"status\":2,\"statusName\":\"未通过\","
                + "\"reason\":\"票据模糊\",\"imageUrl\":\"" + server.url() + "/img/1.png\"}]}]}");
        server.reply("/fc/bill/add", "{\"code\":200}");
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ServiceReceiptsActivity.class)
                .putExtra("company_id", "3").putExtra("service_type", "5").putExtra("period", "2026-11")
                .putExtra("company_name", "甲公司").putExtra("period_id", "41").putExtra("receipts_status", "1");
        ServiceReceiptsActivity receipts = Robolectric.buildActivity(ServiceReceiptsActivity.class, open).setup().get();
        LoopbackServer.Request listed = await("/fc/bill/companygroupbills");
        settle();
        assertEquals("compId=3&period=2026-11&serviceType=5", sortedQuery(listed.query));
        ListView groups = (ListView) receipts.findViewById(R.id.receipt_list);
        assertEquals(1, groups.getAdapter().getCount());
        assertEquals(View.VISIBLE, receipts.findViewById(R.id.addBar).getVisibility());
        assertEquals(View.VISIBLE, receipts.findViewById(R.id.upload_commit).getVisibility());

        // pictures picked for upload go to the server with the period, then the list reloads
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
        Intent chosen = new Intent(receipts, ReceiptsUploadActivity.class).putStringArrayListExtra("select_result", picked)
                .putExtra("company_name", "甲公司").putExtra("serve_time", "2026-11");
        ReceiptsUploadActivity upload = Robolectric.buildActivity(ReceiptsUploadActivity.class, chosen).setup().get();
        android.widget.GridView gallery = (android.widget.GridView) upload.findViewById(R.id.gallery);
        assertEquals(3, gallery.getAdapter().getCount());
        // one picture is reviewed and dropped before the upload
        gallery.performItemClick(gallery.getAdapter().getView(0, null, gallery), 0, 0);
        Intent reviewPicks = Shadows.shadowOf(upload).getNextStartedActivity();
        com.sysadex.enterprise.ui.serv.activity.ReceiptsUploadReviewActivity reviewing = Robolectric.buildActivity(
                com.sysadex.enterprise.ui.serv.activity.ReceiptsUploadReviewActivity.class, reviewPicks).setup().get();
        reviewing.findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        ((com.sysadex.enterprise.ui.widget.TitleBar) reviewing.findViewById(R.id.titlebar)).getTopLeftBtn().performClick();
        Shadows.shadowOf(upload).receiveResult(reviewPicks, Shadows.shadowOf(reviewing).getResultCode(),
                Shadows.shadowOf(reviewing).getResultIntent());
        assertEquals(2, gallery.getAdapter().getCount());
        ((com.sysadex.enterprise.ui.widget.TitleBar) upload.findViewById(R.id.titlebar)).getPopUpBtn().performClick();
        assertTrue(upload.isFinishing());
        String sent = await("/fc/bill/add").body;
        assertTrue(sent, sent.contains("name=\"servicePeriodId\"") && sent.contains("41"));
        assertTrue(sent, sent.contains("name=\"newfile\"") && sent.contains("filename=\"receipt.png\""));
        assertFalse(sent, sent.contains("blurred.png"));
        for (int i = 0; i < 150 && countOf("/fc/bill/companygroupbills") < 2; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(2, countOf("/fc/bill/companygroupbills"));
        settle();

        // a receipt opens for review with the reason it was turned down
        View group = groups.getAdapter().getView(0, null, groups);
        android.widget.GridView grid = (android.widget.GridView) group.findViewById(R.id.receipt_group_grid);
        View picture0 = grid.getAdapter().getView(0, null, grid);
        grid.performItemClick(picture0, 0, 0);
        Intent review = Shadows.shadowOf(receipts).getNextStartedActivity();
        assertEquals(ReceipsReviewActivity.class.getName(), review.getComponent().getClassName());
        ReceipsReviewActivity reviewer = Robolectric.buildActivity(ReceipsReviewActivity.class, review).setup().get();
        assertNotNull(withText(reviewer.getWindow().getDecorView(), "票据模糊"));

        // a long press picks receipts to delete
        server.reply("/fc/bill/delete", "{\"code\":200}");
        grid.getOnItemLongClickListener().onItemLongClick(grid, picture0, 0, 0);
        assertEquals(View.VISIBLE, receipts.findViewById(R.id.editbar).getVisibility());
        grid.performItemClick(picture0, 0, 0);
        receipts.findViewById(R.id.receipt_delete).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), receipts.getString(R.string.confirm)).performClick();
        JSONObject deleted = new JSONObject(await("/fc/bill/delete").body);
        assertEquals(1, deleted.getJSONArray("billIds").length());
        assertEquals(1, deleted.getJSONArray("billIds").getInt(0));
        awaitCount("/fc/bill/companygroupbills", 3);
        settle();

        // all receipts are in: the bookkeeping of the period may begin
        server.reply("/fc/order/billupload", "{\"code\":200}");
        receipts.findViewById(R.id.upload_commit).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是，开始为您做账").performClick();
        LoopbackServer.Request done = await("/fc/order/billupload");
        assertEquals("PUT", done.method);
        assertEquals("servicePeriodId=41", done.query);
        settle();
        assertEquals(View.INVISIBLE, receipts.findViewById(R.id.upload_commit).getVisibility());

        // a period whose bookkeeping has begun takes no more receipts
        ServiceReceiptsActivity closed = Robolectric.buildActivity(ServiceReceiptsActivity.class,
                new Intent(open).putExtra("receipts_status", "3")).setup().get();
        assertEquals(View.GONE, closed.findViewById(R.id.addBar).getVisibility());
    }

    @Test
    public void rateAPeriodOnceAndSeeTheRatingAfter() throws Exception {
        server.reply("/fc/order/valuate/41", "{\"code\":200,\"data\":null}");
        server.reply("/fc/order/valuate", "{\"code\":200}");
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ServiceRateActivity.class)
                .putExtra("servicePeriodId", 41);
        ServiceRateActivity rate = Robolectric.buildActivity(ServiceRateActivity.class, open).setup().get();
        await("/fc/order/valuate/41");
        settle();
        assertEquals(View.VISIBLE, rate.findViewById(R.id.commit).getVisibility());
        rate.findViewById(R.id.rating_tab_1).performClick();
        rate.findViewById(R.id.rating_tab_3).performClick();
        String tags = ((TextView) rate.findViewById(R.id.rating_tab_1)).getText() + " "
                + ((TextView) rate.findViewById(R.id.rating_tab_3)).getText() + " ";
        assertEquals(tags, ((TextView) rate.findViewById(R.id.content)).getText().toString());
        ((android.widget.RatingBar) rate.findViewById(R.id.service_attitude)).setRating(3);
        rate.findViewById(R.id.commit).performClick();
        JSONObject rating = new JSONObject(await("/fc/order/valuate").body);
        assertEquals(41, rating.getInt("servicePeriodId"));
        assertEquals(3.0, rating.getDouble("attitudeCent"), 0.001);
        assertEquals(5.0, rating.getDouble("professionCent"), 0.001);
        assertEquals(tags, rating.getString("content"));
        settle();
        assertTrue(rate.isFinishing());

        // rated already: shown, not editable
        server.reply("/fc/order/valuate/41", "{\"code\":200,\"data\":{\"content\":\"很好\",\"attitudeCent\":4,"
                + "\"professionCent\":2}}");
        ServiceRateActivity seen = Robolectric.buildActivity(ServiceRateActivity.class, open).setup().get();
        settle();
        for (int i = 0; i < 100 && !"很好".equals(((TextView) seen.findViewById(R.id.content)).getText().toString()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("很好", ((TextView) seen.findViewById(R.id.content)).getText().toString());
        assertEquals(2f, ((android.widget.RatingBar) seen.findViewById(R.id.service_major)).getRating(), 0.001f);
        assertTrue(((android.widget.RatingBar) seen.findViewById(R.id.service_major)).isIndicator());
        assertEquals(View.GONE, seen.findViewById(R.id.commit).getVisibility());
    }

    @Test
    public void browseTheMallSignedOutAndOpenAService() throws Exception {
        HttpRemoter.setBaseUrl(server.url() + "/");
        LoginStorage.saveUser(new UserInfo());
        server.reply("/bs/services/", "{\"code\":200,\"data\":[{\"typeid\":\"1\",\"typeName\":\"财税\",\"services\":["
                + "{\"serviceId\":\"5\",\"caption\":\"代理记账\",\"intro\":\"小微企业记账报税\",\"price\":\"200\"},"
                + "{\"serviceId\":\"1\",\"caption\":\"公司注册\",\"intro\":\"\",\"price\":\"800\"}]}]}");
        HomeMainFragmentActivity home = Robolectric.buildActivity(HomeMainFragmentActivity.class).setup().get();
        await("/bs/services/");
        settle();
        View mall = find(home.getSupportFragmentManager(), ServiceMallExFragment.class).getView();
        assertEquals("小微企业记账报税", ((TextView) mall.findViewById(R.id.tvMainServiceIntro)).getText().toString());
        assertEquals("￥200", ((TextView) mall.findViewById(R.id.tvMainServicePrice)).getText().toString());
        assertEquals("公司\n注册", ((TextView) mall.findViewById(R.id.tvFirst)).getText().toString());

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

    private static void callBridge(Object bridge, String method, String data) throws Exception {
        java.lang.reflect.Method call = bridge.getClass().getMethod(method, String.class);
        call.setAccessible(true);
        call.invoke(bridge, data);
    }

    @Test
    public void serviceDetailPageBridgeRelaysRequestsAndPayment() throws Exception {
        server.reply("/fc/order", "{\"code\":200,\"data\":{\"orderId\":\"90\"}}");
        server.reply("/bs/company/default", "{\"code\":500,\"msg\":\"无默认企业\"}");
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ServiceDetailWebActivity.class)
                .putExtra("serviceId", "5").putExtra("serviceName", "代理记账");
        ServiceDetailWebActivity page = Robolectric.buildActivity(ServiceDetailWebActivity.class, open).setup().get();
        android.webkit.WebView web = findWebView(page.getWindow().getDecorView());
        org.robolectric.shadows.ShadowWebView shadowWeb = Shadows.shadowOf(web);
        assertEquals("file:///android_asset/htdocs/html/services-detail/index.html?id=5&token=tok-5",
                shadowWeb.getLastLoadedUrl());
        Object bridge = shadowWeb.getJavascriptInterface("android");
        assertNotNull(bridge);

        callBridge(bridge, "request", "{\"url\":\"fc/order\",\"method\":\"post\",\"data\":{\"compId\":\"7\"},"
                + "\"success\":\"onOk\",\"fail\":\"onFail\",\"error\":\"onError\"}");
        assertEquals("7", new JSONObject(await("/fc/order").body).getString("compId"));
        settle();
        assertTrue(shadowWeb.getLastLoadedUrl(), shadowWeb.getLastLoadedUrl().startsWith("javascript:onOk("));
        assertTrue(shadowWeb.getLastLoadedUrl(), shadowWeb.getLastLoadedUrl().contains("90"));

        callBridge(bridge, "request", "{\"url\":\"bs/company/default\",\"method\":\"get\","
                + "\"success\":\"onOk\",\"fail\":\"onFail\",\"error\":\"onError\"}");
        await("/bs/company/default");
        for (int i = 0; i < 100 && !shadowWeb.getLastLoadedUrl().startsWith("javascript:onFail("); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(shadowWeb.getLastLoadedUrl(), shadowWeb.getLastLoadedUrl().startsWith("javascript:onFail("));
        assertTrue(shadowWeb.getLastLoadedUrl(), shadowWeb.getLastLoadedUrl().contains("500"));

        // the page picks the order's company: add one when it has none, else choose from the list
        callBridge(bridge, "company", "{\"companyID\":\"0\"}");
        assertEquals(com.sysadex.enterprise.ui.company.AddCompanyActivity.class.getName(),
                Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        callBridge(bridge, "company", "{\"companyID\":\"7\"}");
        Intent chooseCompany = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(com.sysadex.enterprise.ui.company.MyCompanyActivity.class.getName(),
                chooseCompany.getComponent().getClassName());
        // the chosen company goes back into the page
        Shadows.shadowOf(page).receiveResult(chooseCompany, android.app.Activity.RESULT_OK, new Intent()
                .putExtra("companyId", 4).putExtra("companyName", "乙公司").putExtra("contactor", "李四")
                .putExtra("contactPhone", "13800138000"));
        assertTrue(shadowWeb.getLastLoadedUrl(), shadowWeb.getLastLoadedUrl().startsWith("javascript:window.settingCompany("));
        assertTrue(shadowWeb.getLastLoadedUrl(), shadowWeb.getLastLoadedUrl().contains("乙公司"));

        // the page's purchase hands the new order to the pay screen, unpaid
        callBridge(bridge, "purchase", "{\"orderId\":\"90\",\"orderNo\":\"NO90\",\"serviceName\":\"代理记账\","
                + "\"price\":\"200\"}");
        Intent pay = Shadows.shadowOf(page).getNextStartedActivity();
        while (pay != null && !WXPayEntryActivity.class.getName().equals(pay.getComponent().getClassName())) {
            pay = Shadows.shadowOf(page).getNextStartedActivity();
        }
        assertNotNull(pay);
        assertEquals("90", pay.getStringExtra("orderId"));
        assertEquals("1", pay.getStringExtra("orderStatus"));
        assertTrue(page.isFinishing());
    }

    private static android.webkit.WebView findWebView(View view) {
        if (view instanceof android.webkit.WebView) {
            return (android.webkit.WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.webkit.WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void meTabShowsTheUserAndUnpaidCountAndOpensOrdersByState() throws Exception {
        HttpRemoter.setBaseUrl(server.url() + "/");
        UserInfo user = LoginStorage.loadUser();
        user.setPhone("13800138000");
        LoginStorage.saveUser(user);
        server.reply("/fc/order/info", "{\"code\":200,\"data\":[]}");
        server.reply("/fc/order/status", "{\"code\":200,\"data\":[{\"status\":1,\"value\":2},{\"status\":2,\"value\":1}]}");
        HomeMainFragmentActivity home = Robolectric.buildActivity(HomeMainFragmentActivity.class).setup().get();
        android.widget.GridView footer = (android.widget.GridView) home.findViewById(R.id.footer_grid_menu);
        footer.performItemClick(footer.getChildAt(3), 3, 3);
        await("/fc/order/status");
        settle();
        View me = find(home.getSupportFragmentManager(), com.sysadex.enterprise.ui.my.MyFragment.class).getView();
        assertEquals("小王", ((TextView) me.findViewById(R.id.tv_menu_username)).getText().toString());
        assertEquals("13800138000", ((TextView) me.findViewById(R.id.tv_menu_phone)).getText().toString());
        // the unpaid orders' count shows as a badge on their icon
        View badge = withText(me, "2");
        assertTrue(badge instanceof com.sysadex.enterprise.ui.widget.BadgeView);
        assertEquals(View.VISIBLE, badge.getVisibility());

        me.findViewById(R.id.ll_waitpay).performClick();
        Intent unpaid = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), unpaid.getComponent().getClassName());
        assertEquals(1, unpaid.getIntExtra("currentPager", 0));
        me.findViewById(R.id.rl_mycompany).performClick();
        assertEquals(com.sysadex.enterprise.ui.company.MyCompanyActivity.class.getName(),
                Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void otherServicesShowTheirProgressByYear() throws Exception {
        HttpRemoter.setBaseUrl(server.url() + "/");
        server.reply("/fc/order/info", "{\"code\":200,\"data\":[{\"serviceType\":1,\"serviceName\":\"公司注册\","
                + "\"companys\":[{\"compId\":4,\"companyName\":\"乙公司\",\"currentPeriod\":\"2026\","
                + "\"period\":[\"2026\"],\"periodId\":[50]}]}]}");
        server.reply("/fc/order/service/info", "{\"code\":200,\"data\":{\"serviceDetails\":[{\"servicePeriodId\":50,"
                + "\"detailItems\":[" + stage(15, "提交资料", "已完成", "3") + "," + stage(16, "核名", "已完成", "3") + ","
                + stage(17, "办理执照", "进行中", "2") + "," + stage(18, "完成", "", "1") + "]}]}}");
        HomeMainFragmentActivity home = Robolectric.buildActivity(HomeMainFragmentActivity.class).setup().get();
        LoopbackServer.Request asked = await("/fc/order/service/info");
        settle();
        assertEquals("compId=4&period=2026&serviceType=1", sortedQuery(asked.query));
        View screen = find(home.getSupportFragmentManager(), ServiceProgressOtherNewFragment.class).getView();
        assertEquals("乙公司", ((TextView) screen.findViewById(R.id.company_name)).getText().toString());
        assertEquals("办理执照", ((TextView) screen.findViewById(R.id.serviceItemTitle)).getText().toString());
        assertEquals("查看资料", ((TextView) screen.findViewById(R.id.btn_left)).getText().toString());

        // the year before
        find(home.getSupportFragmentManager(), MyServiceNewFragment.class).getView()
                .findViewById(R.id.tvPreMonth).performClick();
        for (int i = 0; i < 150 && countOf("/fc/order/service/info") < 2; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("compId=4&period=2025&serviceType=1", sortedQuery(server.last("/fc/order/service/info").query));
    }

    @Test
    public void confirmOrderSignedOutAsksToSignInAndClosesWhenDeclined() throws Exception {
        LoginStorage.saveUser(new UserInfo());
        ConfirmOrderActivity order = Robolectric.buildActivity(ConfirmOrderActivity.class, new Intent(
                org.robolectric.RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class)).setup().get();
        Intent login = Shadows.shadowOf(order).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("back", false));
        assertNull(server.last("/bs/company/default"));
        Shadows.shadowOf(order).receiveResult(login, android.app.Activity.RESULT_CANCELED, null);
        assertTrue(order.isFinishing());
    }
}
