package com.sysadex.enterprise.ui.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.local.storage.AppPreferences;
import com.sysadex.enterprise.local.storage.LoginStorage;
import com.sysadex.enterprise.model.UserInfo;
import com.sysadex.enterprise.testing.LoopbackServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** Companies: list, default, delete and pick; add by hand or QR; scan to log in; nickname. */
@RunWith(RobolectricTestRunner.class)
public class CompanyJobsTest {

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

    private LoopbackServer.Request await(String pathEnd, int count) throws Exception {
        for (int i = 0; i < 150 && countOf(pathEnd) < count; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("no request to " + pathEnd, countOf(pathEnd) >= count);
        settle();
        return server.last(pathEnd);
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

    private static void settle() throws Exception {
        for (int i = 0; i < 15; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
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

    private static View row(ListView list, int position) {
        ListAdapter adapter = list.getAdapter();
        return adapter.getView(position + list.getHeaderViewsCount(), null, list);
    }

    @Test
    public void companyListSetsDefaultAndDeletes() throws Exception {
        server.reply("/bs/company/", "{\"code\":200,\"data\":["
                + "{\"companyID\":3,\"name\":\"甲公司\",\"isDefault\":1},"
                + "{\"companyID\":4,\"name\":\"乙公司\",\"isDefault\":0,\"isConOrder\":0},"
                + "{\"companyID\":5,\"name\":\"丙公司\",\"isDefault\":0,\"isConOrder\":1}]}");
        server.reply("/setDefault", "{\"code\":200}");
        server.reply("/delete", "{\"code\":200,\"data\":1}");
        MyCompanyActivity companies = Robolectric.buildActivity(MyCompanyActivity.class).setup().get();
        await("/bs/company/", 1);
        ListView list = (ListView) companies.findViewById(R.id.lv_company_list);
        assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount());
        View first = row(list, 0);
        assertEquals("甲公司", ((TextView) first.findViewById(R.id.tv_item_companylist_name)).getText().toString());
        assertEquals("默认企业", ((TextView) first.findViewById(R.id.tvDefaultText)).getText().toString());

        row(list, 1).findViewById(R.id.rlDefaultCompany).performClick();
        LoopbackServer.Request setDefault = await("/setDefault", 1);
        assertEquals("PUT", setDefault.method);
        assertEquals("/bs/company/4/setDefault", setDefault.path);
        assertEquals("设为默认", ((TextView) row(list, 0).findViewById(R.id.tvDefaultText)).getText().toString());
        assertEquals("默认企业", ((TextView) row(list, 1).findViewById(R.id.tvDefaultText)).getText().toString());

        // a company with orders can't be deleted
        row(list, 2).findViewById(R.id.delete).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("该公司已关联订单不能被删除", ShadowToast.getTextOfLatestToast());

        int listed = countOf("/bs/company/");
        row(list, 1).findViewById(R.id.delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        withText(confirm.getWindow().getDecorView(), companies.getString(R.string.yes)).performClick();
        LoopbackServer.Request delete = await("/delete", 1);
        assertEquals("DELETE", delete.method);
        assertEquals("/bs/company/4/delete", delete.path);
        // the list is asked for again after a delete
        await("/bs/company/", listed + 1);

        // picked from the order screen: the chosen company goes back
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), MyCompanyActivity.class)
                .putExtra("comefrom", "confirmOrder");
        MyCompanyActivity picker = Robolectric.buildActivity(MyCompanyActivity.class, pick).setup().get();
        await("/bs/company/", listed + 2);
        ListView pickList = (ListView) picker.findViewById(R.id.lv_company_list);
        pickList.performItemClick(row(pickList, 1), 1 + pickList.getHeaderViewsCount(), 1);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(picker).getResultCode());
        assertEquals(4, Shadows.shadowOf(picker).getResultIntent().getIntExtra("companyId", 0));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void addCompanyByHandChecksItsFieldsAndReturnsTheNewCompany() throws Exception {
        server.reply("/bs/company/add", "{\"code\":200,\"data\":9}");
        Intent fromOrder = new Intent(RuntimeEnvironment.getApplication(), AddCompanyActivity.class)
                .putExtra("comefrom", "confirmOrder");
        AddCompanyActivity add = Robolectric.buildActivity(AddCompanyActivity.class, fromOrder).setup().get();
        View save = ((com.sysadex.enterprise.ui.widget.TitleBar) add.findViewById(R.id.titlebar)).getPopUpBtn();
        save.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("公司名不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.company_name)).setText("丁公司");
        ((EditText) add.findViewById(R.id.contact_person)).setText("李四");
        ((EditText) add.findViewById(R.id.telephone)).setText("123");
        save.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请输入有效的联系电话！", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("/bs/company/add"));

        ((EditText) add.findViewById(R.id.telephone)).setText("13800138000");
        save.performClick();
        JSONObject sent = new JSONObject(await("/bs/company/add", 1).body);
        assertEquals("丁公司", sent.getString("name"));
        assertEquals("李四", sent.getString("contactor"));
        assertEquals("13800138000", sent.getString("contactPhone"));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(add).getResultCode());
        assertEquals(9, Shadows.shadowOf(add).getResultIntent().getIntExtra("companyId", 0));
        assertEquals("丁公司", Shadows.shadowOf(add).getResultIntent().getStringExtra("companyName"));
        assertTrue(add.isFinishing());
    }

    @Test
    public void scanToLogInAndToAddACompany() throws Exception {
        // the phone is on vibrate: the scanner does not beep
        ((android.media.AudioManager) RuntimeEnvironment.getApplication().getSystemService(
                android.content.Context.AUDIO_SERVICE)).setRingerMode(android.media.AudioManager.RINGER_MODE_VIBRATE);
        Intent scanLogin = new Intent(RuntimeEnvironment.getApplication(), QrcodeCompanyActivity.class)
                .putExtra(QrcodeCompanyActivity.EXTRA_QRCODE_TYPE, QrcodeCompanyActivity.TYPE_LOGIN);
        QrcodeCompanyActivity scanner = Robolectric.buildActivity(QrcodeCompanyActivity.class, scanLogin)
                .setup().get();
        Bitmap none = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        scanner.handleDecode(new Result("http://example.invalid/x", null, null, BarcodeFormat.QR_CODE), none);
        ShadowLooper.idleMainLooper();
        assertEquals("地址无效", ShadowToast.getTextOfLatestToast());
        String code = server.url() + "/bs/user/loginQR/confirm?code=abc";
        scanner.handleDecode(new Result(code, null, null, BarcodeFormat.QR_CODE), none);
        Intent confirm = Shadows.shadowOf(scanner).getNextStartedActivity();
        assertEquals(QrcodeLoginActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals(code, confirm.getStringExtra("login_url"));

        server.reply("/bs/user/loginQR/confirm", "{\"code\":200}");
        QrcodeLoginActivity login = Robolectric.buildActivity(QrcodeLoginActivity.class, confirm).setup().get();
        login.findViewById(R.id.login).performClick();
        LoopbackServer.Request sent = await("/bs/user/loginQR/confirm", 1);
        assertEquals("code=abc&token=tok-5", sent.query);
        assertTrue(login.isFinishing());

        // a licence code: its URL goes to the server, which adds the company
        server.reply("/bs/company/QR", "{\"code\":200,\"data\":12}");
        QrcodeCompanyActivity licence = Robolectric.buildActivity(QrcodeCompanyActivity.class).setup().get();
        licence.handleDecode(new Result("营业执照", null, null, BarcodeFormat.QR_CODE), none);
        ShadowLooper.idleMainLooper();
        assertEquals("网址无效", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("/bs/company/QR"));
        licence.handleDecode(new Result("http://gsxt.example/licence?id=1", null, null, BarcodeFormat.QR_CODE), none);
        JSONObject body = new JSONObject(await("/bs/company/QR", 1).body);
        assertEquals("http://gsxt.example/licence?id=1", body.getString("url"));
        assertEquals("新增成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(licence.isFinishing());
    }

    @Test
    public void nicknameChangeIsSavedForTheUser() throws Exception {
        server.reply("/bs/user/info", "{\"code\":200}");
        ChangeUserNameActivity rename = Robolectric.buildActivity(ChangeUserNameActivity.class).setup().get();
        ((EditText) rename.findViewById(R.id.nick_name)).setText("老王");
        ((com.sysadex.enterprise.ui.widget.TitleBar) rename.findViewById(R.id.titlebar)).getPopUpBtn().performClick();
        LoopbackServer.Request put = await("/bs/user/info", 1);
        assertEquals("PUT", put.method);
        assertEquals("老王", new JSONObject(put.body).getString("nickname"));
        assertEquals("老王", LoginStorage.loadUser().getNickname());
        assertTrue(rename.isFinishing());
    }

    @Test
    public void editCompanyProfileAddressAndTaxNature() throws Exception {
        server.reply("/bs/company/update", "{\"code\":200,\"data\":1}");
        server.reply("/bs/sysenum/12", "{\"code\":200,\"data\":[{\"number\":\"\",\"name\":\"请选择\"},"
                + "{\"number\":\"1\",\"name\":\"小规模纳税人\"},{\"number\":\"2\",\"name\":\"一般纳税人\"}]}");
        com.sysadex.enterprise.model.company.CompanyInfo company = new com.sysadex.enterprise.model.company.CompanyInfo();
        company.setCompanyID(3);
        company.setName("甲公司");
        company.setContactor("张三");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CompanyInfoActivity.class)
                .putExtra("companyID", 3).putExtra("name", "甲公司").putExtra("company", company);
        org.robolectric.android.controller.ActivityController<CompanyInfoActivity> info =
                Robolectric.buildActivity(CompanyInfoActivity.class, open).setup();
        assertEquals("张三", ((TextView) info.get().findViewById(R.id.contact_person)).getText().toString());

        // one property at a time: checked, then only that key goes out
        info.get().findViewById(R.id.company_person_rel).performClick();
        Intent modify = Shadows.shadowOf(info.get()).getNextStartedActivity();
        assertEquals("contactor", modify.getStringExtra("key"));
        CompanyPropertyModifyActivity edit = Robolectric.buildActivity(CompanyPropertyModifyActivity.class, modify)
                .setup().get();
        View save = ((com.sysadex.enterprise.ui.widget.TitleBar) edit.findViewById(R.id.titlebar)).getPopUpBtn();
        ((EditText) edit.findViewById(R.id.content)).setText("");
        save.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("联系人不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.content)).setText("王五");
        save.performClick();
        LoopbackServer.Request put = await("/bs/company/update", 1);
        assertEquals("PUT", put.method);
        JSONObject sent = new JSONObject(put.body);
        assertEquals("王五", sent.getString("contactor"));
        assertEquals(3, sent.getInt("companyID"));
        assertEquals(2, sent.length());
        assertTrue(edit.isFinishing());
        info.pause().resume();
        assertEquals("王五", ((TextView) info.get().findViewById(R.id.contact_person)).getText().toString());

        // the region picked goes out as its three codes
        info.get().findViewById(R.id.address_rel).performClick();
        Intent pick = Shadows.shadowOf(info.get()).getNextStartedActivity();
        Intent picked = new Intent().putExtra("provinceID", "440000").putExtra("cityID", "440300")
                .putExtra("districtID", "440305").putExtra("addressFullName", "广东省深圳市南山区");
        Shadows.shadowOf(info.get()).receiveResult(pick, Activity.RESULT_OK, picked);
        JSONObject address = new JSONObject(await("/bs/company/update", 2).body);
        assertEquals("440305", address.getString("districtId"));
        assertEquals("440300", address.getString("cityId"));
        assertEquals("广东省深圳市南山区", ((TextView) info.get().findViewById(R.id.address)).getText().toString());

        // tax nature is picked from the server's list
        info.get().findViewById(R.id.tax_info_rel).performClick();
        Intent tax = Shadows.shadowOf(info.get()).getNextStartedActivity();
        TaxInfoActivity taxInfo = Robolectric.buildActivity(TaxInfoActivity.class, tax).setup().get();
        taxInfo.findViewById(R.id.taxNature_rel).performClick();
        Intent select = Shadows.shadowOf(taxInfo).getNextStartedActivity();
        CompanyPropertySelectActivity natures = Robolectric.buildActivity(CompanyPropertySelectActivity.class, select)
                .setup().get();
        await("/bs/sysenum/12", 1);
        android.widget.ListView list = (android.widget.ListView) natures.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("一般纳税人", list.getAdapter().getItem(1));
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        JSONObject nature = new JSONObject(await("/bs/company/update", 3).body);
        assertEquals("2", nature.getString("taxNature"));
        assertTrue(natures.isFinishing());
        assertEquals("一般纳税人", ((com.melvenix.android.config.MelvenixApplication) RuntimeEnvironment.getApplication())
                .getChatHelper().getTaxNatureName());
    }

    @Test
    public void registrationFoundDateIsPickedFromToday() throws Exception {
        server.reply("/bs/company/update", "{\"code\":200,\"data\":1}");
        com.sysadex.enterprise.model.company.CompanyInfo company = new com.sysadex.enterprise.model.company.CompanyInfo();
        company.setCompanyID(3);
        company.setBusLicenceNo("9131000012345678X");
        ((com.melvenix.android.config.MelvenixApplication) RuntimeEnvironment.getApplication()).setChatHelper(company);
        RegisterInfoActivity register = Robolectric.buildActivity(RegisterInfoActivity.class).setup().get();
        assertEquals("9131000012345678X", ((TextView) register.findViewById(R.id.busLicenceNo)).getText().toString());

        register.findViewById(R.id.foundDate_rel).performClick();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        java.util.Calendar today = java.util.Calendar.getInstance(java.util.Locale.CHINA);
        assertEquals(today.get(java.util.Calendar.YEAR), picker.getDatePicker().getYear());
        assertEquals(today.get(java.util.Calendar.MONTH), picker.getDatePicker().getMonth());
        assertEquals(today.get(java.util.Calendar.DAY_OF_MONTH), picker.getDatePicker().getDayOfMonth());
        picker.updateDate(2020, 2, 5);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        JSONObject sent = new JSONObject(await("/bs/company/update", 1).body);
        assertEquals("2020-3-5", sent.getString("foundDate"));
        assertEquals(3, sent.getInt("companyID"));
        assertEquals("2020-3-5", ((TextView) register.findViewById(R.id.foundDate)).getText().toString());
    }
}
