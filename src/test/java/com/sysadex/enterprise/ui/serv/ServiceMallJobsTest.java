package com.sysadex.enterprise.ui.serv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.local.storage.AppPreferences;
import com.sysadex.enterprise.local.storage.LoginStorage;
import com.sysadex.enterprise.model.UserInfo;
import com.sysadex.enterprise.model.order.PriceInfo;
import com.sysadex.enterprise.model.order.SkuCollection;
import com.sysadex.enterprise.model.order.SkuInfo;
import com.sysadex.enterprise.testing.LoopbackServer;
import com.sysadex.enterprise.ui.serv.activity.ConfirmOrderActivity;
import com.sysadex.enterprise.wxapi.WXPayEntryActivity;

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

        ((CheckBox) order.findViewById(R.id.chkAgree)).performClick();
        order.findViewById(R.id.tvConfirmOrder).performClick();
        JSONObject sent = new JSONObject(await("/fc/order").body);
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
}
