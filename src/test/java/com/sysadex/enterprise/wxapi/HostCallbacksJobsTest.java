package com.sysadex.enterprise.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;

import com.dornemex.eas.eclite.support.net.state.NetworkStateReceiver;
import com.dornemex.eas.eclite.ui.invites.AppRegister;
import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.util.WeChatAuth;
import com.melvenix.client.wxapi.WXEntryActivity;
import com.sysadex.enterprise.testing.Screens;
import com.sysadex.enterprise.ui.serv.activity.CheckoutFinishActivity;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Host callbacks: WeChat share, sign-in and pay results, WeChat app registration, the network state relay. */
@RunWith(RobolectricTestRunner.class)
public class HostCallbacksJobsTest {

    @Before
    public void deviceHasFreeStorage() {
        Screens.deviceHasStorage();
    }

    /** A result as the host hands it back: an intent to the callback screen with the WeChat stand-in's extras. */
    private static Intent result(Class<?> screen, int type, int errCode) {
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("wxapi.type", type).putExtra("wxapi.errCode", errCode);
    }

    private static WXEntryActivity entry(int type, int errCode) {
        return Robolectric.buildActivity(WXEntryActivity.class, result(WXEntryActivity.class, type, errCode))
                .setup().get();
    }

    @Test
    public void weChatShareAndSignInResultsCloseTheEntryScreen() {
        AppSettings.setColleaguesWx(true);
        AppSettings.setLinkInvitesWx(true);
        WXEntryActivity share = entry(ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX, BaseResp.ErrCode.ERR_OK);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(share.isFinishing());
        // the invite flags are cleared so that a later share is not counted as an invite
        assertFalse(AppSettings.isColleaguesWx());
        assertFalse(AppSettings.isLinkInvitesWx());

        Intent auth = result(WXEntryActivity.class, ConstantsAPI.COMMAND_SENDAUTH, BaseResp.ErrCode.ERR_OK)
                .putExtra("wxapi.code", "wx-code");
        WXEntryActivity login = Robolectric.buildActivity(WXEntryActivity.class, auth).setup().get();
        assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
        assertEquals("wx-code", WeChatAuth.getInstance().getAuthResponse().code);
        assertTrue(login.isFinishing());

        // a cancelled sign-in closes without a message; a cancelled share tells so; an error says unknown
        ShadowToast.reset();
        assertTrue(entry(ConstantsAPI.COMMAND_SENDAUTH, BaseResp.ErrCode.ERR_USER_CANCEL).isFinishing());
        assertNull(ShadowToast.getLatestToast());
        entry(ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX, BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals(RuntimeEnvironment.getApplication().getString(com.sysadex.enterprise.R.string.errcode_cancel),
                ShadowToast.getTextOfLatestToast());
        entry(ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX, BaseResp.ErrCode.ERR_SENT_FAILED);
        assertEquals(RuntimeEnvironment.getApplication().getString(com.sysadex.enterprise.R.string.errcode_unknown),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatPayResultLeadsToTheFinishPageOnlyWhenPaid() {
        Intent order = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class)
                .putExtra("comefrom", "orderlist").putExtra("orderId", "42").putExtra("orderNo", "NO42")
                .putExtra("totalAmount", "10.0").putExtra("orderStatus", "1");
        ActivityController<WXPayEntryActivity> paying = Robolectric.buildActivity(WXPayEntryActivity.class, order).setup();
        WXPayEntryActivity pay = paying.get();

        // WeChat's callback intents carry no order: the screen keeps the order it shows, and may pay again
        paying.newIntent(result(WXPayEntryActivity.class, ConstantsAPI.COMMAND_PAY_BY_WX, BaseResp.ErrCode.ERR_USER_CANCEL));
        ShadowLooper.idleMainLooper();
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        paying.newIntent(result(WXPayEntryActivity.class, ConstantsAPI.COMMAND_PAY_BY_WX, BaseResp.ErrCode.ERR_COMM));
        ShadowLooper.idleMainLooper();
        assertEquals("支付失败，请重试", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(pay).getNextStartedActivity());
        assertFalse(pay.isFinishing());

        paying.newIntent(result(WXPayEntryActivity.class, ConstantsAPI.COMMAND_PAY_BY_WX, BaseResp.ErrCode.ERR_OK));
        Intent finish = Shadows.shadowOf(pay).getNextStartedActivity();
        assertNotNull(finish);
        assertEquals(CheckoutFinishActivity.class.getName(), finish.getComponent().getClassName());
        assertEquals("42", finish.getStringExtra("orderId"));
        assertEquals("orderlist", finish.getStringExtra("comefrom"));
        assertTrue(pay.isFinishing());

        // the finish page marks the services changed and, from the order list, goes back to it
        CheckoutFinishActivity done = Robolectric.buildActivity(CheckoutFinishActivity.class, finish).setup().get();
        assertTrue(AppSettings.isServiceDataChanged());
        done.findViewById(com.sysadex.enterprise.R.id.btnViewOrder).performClick();
        assertEquals(android.app.Activity.RESULT_OK, Shadows.shadowOf(done).getResultCode());
        assertTrue(done.isFinishing());
    }

    @Test
    public void hostBroadcastsReachTheirReceivers() {
        Application app = RuntimeEnvironment.getApplication();
        Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP")
                .setPackage(app.getPackageName());
        List<ResolveInfo> registrars = app.getPackageManager().queryBroadcastReceivers(refresh, 0);
        assertEquals(1, registrars.size());
        assertEquals(AppRegister.class.getName(), registrars.get(0).activityInfo.name);
        new AppRegister().onReceive(app, refresh);

        final List<String> relayed = new ArrayList<String>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                relayed.add(intent.getAction());
            }
        }, new IntentFilter("com.dornemex.xt.net_state"));
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        ShadowLooper.idleMainLooper();
        assertEquals(1, relayed.size());
        app.sendBroadcast(new Intent("com.dornemex.network.connect.success"));
        ShadowLooper.idleMainLooper();
        assertEquals(2, relayed.size());
        // other actions are not relayed
        new NetworkStateReceiver().onReceive(app, new Intent("android.intent.action.SCREEN_ON"));
        ShadowLooper.idleMainLooper();
        assertEquals(2, relayed.size());
    }
}
