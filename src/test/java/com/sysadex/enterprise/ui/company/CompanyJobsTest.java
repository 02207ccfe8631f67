package com.sysadex.enterprise.ui.company;

import static com.sysadex.enterprise.testing.Screens.await;
import static com.sysadex.enterprise.testing.Screens.request;
import static com.sysadex.enterprise.testing.Screens.row;
import static com.sysadex.enterprise.testing.Screens.rows;
import static com.sysadex.enterprise.testing.Screens.settle;
import static com.sysadex.enterprise.testing.Screens.text;
import static com.sysadex.enterprise.testing.Screens.toast;
import static com.sysadex.enterprise.testing.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.preview.QrCodeCameraPreviewActivity;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.local.storage.LoginStorage;
import com.sysadex.enterprise.testing.Screens;
import com.sysadex.enterprise.testing.TestUsers;
import com.sysadex.enterprise.ui.widget.TitleBar;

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

import server.AppServer;

/** Companies: list, default, delete and pick; add by hand or QR; edit; scan to log in; nickname. */
@RunWith(RobolectricTestRunner.class)
public class CompanyJobsTest {

    private AppServer server;
    private TestUsers.Member me;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(0);
        Screens.pointAppAt(server);
        Screens.deviceHasStorage();
        me = TestUsers.signIn(TestUsers.register(server, "13900000001", "secret1", "王老板", "企业之家"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JsonElement data(String method, String path, String body) throws Exception {
        return new JsonParser().parse(request(server, me.token, method, path,
                body == null ? null : "application/json", body)).getAsJsonObject().get("data");
    }

    /** Adds a company as the user's other device would: its id. */
    private int addCompany(String name) throws Exception {
        return data("POST", "/bs/company/add", "{\"name\":\"" + name + "\",\"contactor\":\"张三\"}").getAsInt();
    }

    private JsonObject company(int id) throws Exception {
        return data("GET", "/bs/company/" + id, null).getAsJsonObject();
    }

    @Test
    public void aCompanyAddedByHandIsListedEditedAndSetAsDefault() throws Exception {
        addCompany("甲公司");
        MyCompanyActivity companies = Robolectric.buildActivity(MyCompanyActivity.class).setup().get();
        final ListView list = (ListView) companies.findViewById(R.id.lv_company_list);
        await(() -> rows(list) == 1);
        assertEquals("默认企业", text(row(list, 0), R.id.tvDefaultText));

        // "新增" then "手动添加" opens the form; name and phone are checked before anything is sent.
        companies.titleBar.getPopUpBtn().performClick();
        ListView menu = companies.titleBar.getPopUpWindow().getListView();
        menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
        Intent open = Shadows.shadowOf(companies).getNextStartedActivity();
        assertEquals(AddCompanyActivity.class.getName(), open.getComponent().getClassName());
        AddCompanyActivity add = Robolectric.buildActivity(AddCompanyActivity.class, open).setup().get();
        View save = ((TitleBar) add.findViewById(R.id.titlebar)).getPopUpBtn();
        save.performClick();
        await(toast("公司名不能为空！"));
        ((EditText) add.findViewById(R.id.company_name)).setText("丁公司");
        ((EditText) add.findViewById(R.id.contact_person)).setText("李四");
        ((EditText) add.findViewById(R.id.telephone)).setText("123");
        save.performClick();
        await(toast("请输入有效的联系电话！"));
        ((EditText) add.findViewById(R.id.telephone)).setText("13800138000");
        save.performClick();
        await(add::isFinishing);

        // Back on the list: the new company is there, not the default; setting it makes it so.
        companies.refresh();
        await(() -> rows(list) == 2);
        View added = row(list, 1);
        assertEquals("丁公司", text(added, R.id.tv_item_companylist_name));
        assertEquals("设为默认", text(added, R.id.tvDefaultText));
        added.findViewById(R.id.rlDefaultCompany).performClick();
        await(() -> "丁公司".equals(data("GET", "/bs/company/default", null).getAsJsonObject().get("name").getAsString()));
        assertEquals("默认企业", text(row(list, 1), R.id.tvDefaultText));
        assertEquals("设为默认", text(row(list, 0), R.id.tvDefaultText));
        int id = data("GET", "/bs/company/default", null).getAsJsonObject().get("companyID").getAsInt();
        assertEquals("13800138000", company(id).get("contactPhone").getAsString());

        // Its edit button opens its profile; one property is changed at a time.
        row(list, 1).findViewById(R.id.edit).performClick();
        Intent edit = Shadows.shadowOf(companies).getNextStartedActivity();
        ActivityController<CompanyInfoActivity> info = Robolectric.buildActivity(CompanyInfoActivity.class, edit).setup();
        assertEquals("李四", text(info.get().findViewById(android.R.id.content), R.id.contact_person));
        info.get().findViewById(R.id.company_person_rel).performClick();
        Intent modify = Shadows.shadowOf(info.get()).getNextStartedActivity();
        CompanyPropertyModifyActivity person = Robolectric.buildActivity(CompanyPropertyModifyActivity.class, modify)
                .setup().get();
        View saveOne = ((TitleBar) person.findViewById(R.id.titlebar)).getPopUpBtn();
        ((EditText) person.findViewById(R.id.content)).setText("");
        saveOne.performClick();
        await(toast("联系人不能为空！"));
        ((EditText) person.findViewById(R.id.content)).setText("王五");
        saveOne.performClick();
        await(person::isFinishing);
        assertEquals("王五", company(id).get("contactor").getAsString());
        info.pause().resume();
        assertEquals("王五", text(info.get().findViewById(android.R.id.content), R.id.contact_person));

        // The region picked is stored as its three codes.
        info.get().findViewById(R.id.address_rel).performClick();
        Intent pick = Shadows.shadowOf(info.get()).getNextStartedActivity();
        Shadows.shadowOf(info.get()).receiveResult(pick, Activity.RESULT_OK, new Intent()
                .putExtra("provinceID", "440000").putExtra("cityID", "440300").putExtra("districtID", "440305")
                .putExtra("addressFullName", "广东省深圳市南山区"));
        await(() -> company(id).has("districtId") && "440305".equals(company(id).get("districtId").getAsString()));
        assertEquals("440300", company(id).get("cityId").getAsString());
        assertEquals("广东省深圳市南山区", text(info.get().findViewById(android.R.id.content), R.id.address));
        // Back on the page, the new contact and the new region both show.
        info.pause().resume();
        assertEquals("王五", text(info.get().findViewById(android.R.id.content), R.id.contact_person));
        assertEquals("广东省深圳市南山区", text(info.get().findViewById(android.R.id.content), R.id.address));

        // The tax nature is picked from the server's list; its name is the company's.
        info.get().findViewById(R.id.tax_info_rel).performClick();
        TaxInfoActivity taxInfo = Robolectric.buildActivity(TaxInfoActivity.class,
                Shadows.shadowOf(info.get()).getNextStartedActivity()).setup().get();
        taxInfo.findViewById(R.id.taxNature_rel).performClick();
        CompanyPropertySelectActivity natures = Robolectric.buildActivity(CompanyPropertySelectActivity.class,
                Shadows.shadowOf(taxInfo).getNextStartedActivity()).setup().get();
        final ListView choices = (ListView) natures.findViewById(R.id.listview);
        await(() -> choices.getAdapter() != null && choices.getAdapter().getCount() == 2);
        assertEquals("一般纳税人", choices.getAdapter().getItem(1));
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
        await(natures::isFinishing);
        assertEquals("2", company(id).get("taxNature").getAsString());
        assertEquals("一般纳税人", company(id).get("taxNatureName").getAsString());
    }

    @Test
    public void onlyACompanyWithoutOrdersIsDeletedAndTheOrderScreenPicksOne() throws Exception {
        int ordered = addCompany("甲公司");
        addCompany("乙公司");
        JsonObject sku = server.seed.getAsJsonArray("services").get(4).getAsJsonObject().getAsJsonArray("skus")
                .get(0).getAsJsonObject();
        request(server, me.token, "POST", "/fc/order", "application/json", "{\"serviceId\":5,\"compId\":" + ordered
                + ",\"serviceProps\":\"" + sku.get("type1").getAsString() + "," + sku.get("type2").getAsString() + ","
                + sku.get("type3").getAsString() + "," + sku.get("type4").getAsString() + ","
                + sku.get("type5").getAsString() + "\"}");

        MyCompanyActivity companies = Robolectric.buildActivity(MyCompanyActivity.class).setup().get();
        final ListView list = (ListView) companies.findViewById(R.id.lv_company_list);
        await(() -> rows(list) == 2);
        row(list, 0).findViewById(R.id.delete).performClick();
        await(toast("该公司已关联订单不能被删除"));

        row(list, 1).findViewById(R.id.delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        withText(confirm.getWindow().getDecorView(), companies.getString(R.string.yes)).performClick();
        await(() -> rows(list) == 1);
        JsonArray left = data("GET", "/bs/company/", null).getAsJsonArray();
        assertEquals(1, left.size());
        assertEquals("甲公司", left.get(0).getAsJsonObject().get("name").getAsString());

        // Picked from the order screen: the chosen company goes back.
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), MyCompanyActivity.class)
                .putExtra("comefrom", "confirmOrder");
        MyCompanyActivity picker = Robolectric.buildActivity(MyCompanyActivity.class, pick).setup().get();
        final ListView pickList = (ListView) picker.findViewById(R.id.lv_company_list);
        await(() -> rows(pickList) == 1);
        // A tap on the spacer above the rows picks nothing.
        pickList.performItemClick(pickList.getChildAt(0), 0, 0);
        assertFalse(picker.isFinishing());
        pickList.performItemClick(row(pickList, 0), pickList.getHeaderViewsCount(), 0);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(picker).getResultCode());
        assertEquals(ordered, Shadows.shadowOf(picker).getResultIntent().getIntExtra("companyId", 0));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void scanToLogInAndToAddACompany() throws Exception {
        // the phone is on vibrate: the scanner does not beep
        ((android.media.AudioManager) RuntimeEnvironment.getApplication().getSystemService(
                android.content.Context.AUDIO_SERVICE)).setRingerMode(android.media.AudioManager.RINGER_MODE_VIBRATE);
        Intent scanLogin = new Intent(RuntimeEnvironment.getApplication(), QrcodeCompanyActivity.class)
                .putExtra(QrcodeCompanyActivity.EXTRA_QRCODE_TYPE, QrcodeCompanyActivity.TYPE_LOGIN);
        QrcodeCompanyActivity scanner = Robolectric.buildActivity(QrcodeCompanyActivity.class, scanLogin).setup().get();
        Bitmap none = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        scanner.handleDecode(new Result("http://example.invalid/x", null, null, BarcodeFormat.QR_CODE), none);
        await(toast("地址无效"));

        // A web page shows a sign-in code; the app's scanner hands it to the sign-in confirm, and the phone
        // confirms it as the signed-in user.
        String code = data("POST", "/bs/user/loginQR", null).getAsString();
        String shown = server.url() + "/bs/user/loginQR/confirm?code=" + code;
        QrCodeCameraPreviewActivity camera = Robolectric.buildActivity(QrCodeCameraPreviewActivity.class).setup().get();
        camera.handleDecode(new Result(shown, null, null, BarcodeFormat.QR_CODE), none);
        Intent confirm = Shadows.shadowOf(camera).getNextStartedActivity();
        assertEquals(QrcodeLoginActivity.class.getName(), confirm.getComponent().getClassName());
        QrcodeLoginActivity login = Robolectric.buildActivity(QrcodeLoginActivity.class, confirm).setup().get();
        login.findViewById(R.id.login).performClick();
        await(login::isFinishing);
        assertEquals(me.userId, data("GET", "/bs/user/loginQR/" + code, null).getAsInt());
        // A used code is refused, and the screen stays with the server's word.
        QrcodeLoginActivity again = Robolectric.buildActivity(QrcodeLoginActivity.class, confirm).setup().get();
        again.findViewById(R.id.login).performClick();
        await(toast("二维码已使用"));
        assertFalse(again.isFinishing());

        // A licence code: the server adds the company the licence registry holds for its URL.
        QrcodeCompanyActivity licence = Robolectric.buildActivity(QrcodeCompanyActivity.class).setup().get();
        licence.handleDecode(new Result("营业执照", null, null, BarcodeFormat.QR_CODE), none);
        await(toast("网址无效"));
        licence.handleDecode(new Result("http://gsxt.example/licence?id=404", null, null, BarcodeFormat.QR_CODE), none);
        await(toast("未找到该营业执照的企业信息"));
        licence.handleDecode(new Result("http://gsxt.example/licence?id=1", null, null, BarcodeFormat.QR_CODE), none);
        await(licence::isFinishing);
        assertEquals("新增成功！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        JsonObject added = data("GET", "/bs/company/", null).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("深圳市前海示例科技有限公司", added.get("name").getAsString());
        assertEquals("91440300MA5EXAMPLE", added.get("busLicenceNo").getAsString());
    }

    @Test
    public void aSignInCodeOfAnotherHostOpensNoSignInConfirm() throws Exception {
        ((android.media.AudioManager) RuntimeEnvironment.getApplication().getSystemService(
                android.content.Context.AUDIO_SERVICE)).setRingerMode(android.media.AudioManager.RINGER_MODE_VIBRATE);
        String code = data("POST", "/bs/user/loginQR", null).getAsString();
        QrCodeCameraPreviewActivity camera = Robolectric.buildActivity(QrCodeCameraPreviewActivity.class).setup().get();
        camera.handleDecode(new Result("http://example.invalid/bs/user/loginQR/confirm?code=" + code, null, null,
                BarcodeFormat.QR_CODE), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // the user's token would go to that host with the confirm
        assertNull(Shadows.shadowOf(camera).getNextStartedActivity());
        await(toast("地址无效"));
    }

    @Test
    public void nicknameChangeIsSavedForTheUser() throws Exception {
        ChangeUserNameActivity rename = Robolectric.buildActivity(ChangeUserNameActivity.class).setup().get();
        ((EditText) rename.findViewById(R.id.nick_name)).setText("老王");
        ((TitleBar) rename.findViewById(R.id.titlebar)).getPopUpBtn().performClick();
        await(rename::isFinishing);
        assertEquals("老王", data("GET", "/bs/user/info", null).getAsJsonObject().get("nickname").getAsString());
        assertEquals("老王", LoginStorage.loadUser().getNickname());
    }

    @Test
    public void registrationFoundDateIsPickedFromToday() throws Exception {
        int id = addCompany("甲公司");
        com.sysadex.enterprise.model.company.CompanyInfo company = new com.google.gson.Gson().fromJson(
                company(id).toString(), com.sysadex.enterprise.model.company.CompanyInfo.class);
        ((com.melvenix.android.config.MelvenixApplication) RuntimeEnvironment.getApplication()).setChatHelper(company);
        RegisterInfoActivity register = Robolectric.buildActivity(RegisterInfoActivity.class).setup().get();

        register.findViewById(R.id.foundDate_rel).performClick();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        java.util.Calendar today = java.util.Calendar.getInstance(java.util.Locale.CHINA);
        assertEquals(today.get(java.util.Calendar.YEAR), picker.getDatePicker().getYear());
        assertEquals(today.get(java.util.Calendar.MONTH), picker.getDatePicker().getMonth());
        assertEquals(today.get(java.util.Calendar.DAY_OF_MONTH), picker.getDatePicker().getDayOfMonth());
        picker.updateDate(2020, 2, 5);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> company(id).has("foundDate"));
        assertEquals("2020-3-5", company(id).get("foundDate").getAsString());
        settle();
        assertEquals("2020-3-5", text(register.findViewById(android.R.id.content), R.id.foundDate));
    }

    /** A gallery that shares its pictures without a file path (a cloud album, say). */
    public static class CloudPictures extends android.content.ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection,
                String[] args, String sort) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[] {"_id", "_display_name"});
            cursor.addRow(new Object[] {1L, "licence.jpg"});
            return cursor;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return "image/jpeg";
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
    public void aTaxPicturePickedWithoutAFilePathIsNotUploaded() throws Exception {
        int id = addCompany("甲公司");
        ((com.melvenix.android.config.MelvenixApplication) RuntimeEnvironment.getApplication()).setChatHelper(
                new com.google.gson.Gson().fromJson(company(id).toString(), com.sysadex.enterprise.model.company.CompanyInfo.class));
        Robolectric.setupContentProvider(CloudPictures.class, "cloud.pictures");
        TaxInfoActivity taxInfo = Robolectric.buildActivity(TaxInfoActivity.class).setup().get();

        taxInfo.findViewById(R.id.stateTaxPic_rel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.image_pick_gallery).performClick();
        Intent pick = Shadows.shadowOf(taxInfo).getNextStartedActivity();
        Shadows.shadowOf(taxInfo).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.parse("content://cloud.pictures/1")));
        await(toast("图片处理失败"));
    }
}
