package com.melvenix.android.ui.fragment;

import static com.sysadex.enterprise.testing.Screens.await;
import static com.sysadex.enterprise.testing.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.ui.login.ECRegisterActivity;
import com.dornemex.eas.eclite.ui.login.SetNameAndPhotoActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.ui.activity.AccountAndSafeActivity;
import com.melvenix.android.ui.activity.MobileBindInputActivity;
import com.melvenix.android.ui.activity.MobileBindReplacePhoneActivity;
import com.melvenix.android.ui.activity.MobileBindVCodeActivity;
import com.melvenix.android.ui.activity.QrCodeBusinessActivity;
import com.melvenix.android.ui.activity.SettingContactTagsActivity;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.testing.Screens;
import com.sysadex.enterprise.testing.TestUsers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import server.AppServer;

/** Personal settings: name, job title, gender, the QR card row, completing name and photo. */
@RunWith(RobolectricTestRunner.class)
public class ProfileSettingsJobsTest {

    private AppServer server;
    private TestUsers.Member me;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(0);
        Screens.pointAppAt(server);
        Screens.deviceHasStorage();
        me = TestUsers.signIn(TestUsers.register(server, "13800000001", "pass1234", "张三", "甲公司"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The user's profile as the stand-in gives it to any signed-in client. */
    private JsonObject profile() throws Exception {
        return new JsonParser().parse(Screens.request(server, me.token, "GET", "/snsapi/users/show/" + me.userId + ".json",
                null, null)).getAsJsonObject();
    }

    private static View tagged(Activity activity, String name) {
        View view = new View(activity);
        view.setTag(name);
        return view;
    }

    private static void rename(UpdateUserInfoFragment page, String name) {
        page.findViewById(R.id.layout_name).performClick();
        page.nameEdit.setText(name);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void nameAndJobChangedOnScreenComeBackInTheProfile() throws Exception {
        final SetProfileActivity profile = Robolectric.buildActivity(SetProfileActivity.class).setup().get();
        assertEquals("张三", profile.usernameTextView.getText().toString());
        new ProfileSelectListener(profile).onButtonClick(tagged(profile, "王五"));
        await(() -> "王五".equals(profile.usernameTextView.getText().toString()));
        assertEquals("王五", CurrentUser.get().name);

        profile.findViewById(R.id.layout_set_job).performClick();
        Intent jobIntent = Shadows.shadowOf(profile).getNextStartedActivity();
        final SetMyJobActivity job = Robolectric.buildActivity(SetMyJobActivity.class, jobIntent).setup().get();
        // The titles offered are the server's common ones.
        await(() -> job.jobFlowLayout.getChildCount() == 6);
        assertEquals("出纳", ((TextView) job.jobFlowLayout.getChildAt(2)).getText().toString());
        job.jobFlowLayout.getChildAt(2).performClick();
        job.titleBar.getTopRightBtn().performClick();
        await(job::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(job).getResultCode());
        Shadows.shadowOf(profile).receiveResult(jobIntent, Activity.RESULT_OK, Shadows.shadowOf(job).getResultIntent());
        assertEquals("出纳", ((TextView) profile.findViewById(R.id.tv_jobpost)).getText().toString());

        // A new picture on the profile page.
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        profile.uploadAvatar(photo);
        await(() -> !profile.mProgressDialog.isShowing());

        JsonObject stored = profile();
        assertEquals("王五", stored.get("screen_name").getAsString());
        assertEquals("出纳", stored.get("job_title").getAsString());
        assertTrue(stored.get("profile_image_url").getAsString().startsWith(server.url() + "/profile/photo/"));
        // The profile page opened again shows the job the server now holds, and the titles page offers it;
        // its portrait loads the new picture.
        final SetProfileActivity again = Robolectric.buildActivity(SetProfileActivity.class).setup().get();
        await(() -> again.userInfo != null);
        assertEquals("王五", again.userInfo.screenName);
        assertEquals(stored.get("profile_image_url").getAsString(), CurrentUser.get().photoUrl);
        assertEquals("出纳", ((TextView) again.findViewById(R.id.tv_jobpost)).getText().toString());
    }

    @Test
    public void editProfileChecksTheNameAndRefusesATakenOne() throws Exception {
        TestUsers.register(server, "13800000002", "pass1234", "李四", "甲公司");
        final UpdateUserInfoFragment page = Robolectric.buildActivity(UpdateUserInfoFragment.class).setup().get();
        rename(page, "a");
        assertEquals("用户名不能少于4个英文字母或2个汉字", ShadowToast.getTextOfLatestToast());
        rename(page, "一二三四五六七八九十十一");
        assertEquals("用户名不能多于20个英文字母或10个汉字", ShadowToast.getTextOfLatestToast());
        rename(page, "王五!!");
        assertEquals("用户名只允许中英文、数字、下划线（_）和点号（.）", ShadowToast.getTextOfLatestToast());
        assertEquals("张三", profile().get("screen_name").getAsString());

        rename(page, "李四");
        await(toast("此用户名已被注册"));
        assertEquals("张三", profile().get("screen_name").getAsString());
        rename(page, "赵六");
        await(() -> "赵六".equals(page.nameText.getText().toString()));
        page.findViewById(R.id.layout_pic).performClick();
        assertEquals("拍照", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0].toString());
        assertEquals("赵六", profile().get("screen_name").getAsString());
        // With a photo taken and not yet saved, back asks first; staying, the name row still opens the name box.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("确定要放弃保存吗？", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        rename(page, "孙七");
        await(() -> "孙七".equals(page.nameText.getText().toString()));

        // A new picture goes up; the page closes once the server's profile carries it.
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        page.uploadAvatar(photo);
        await(page::isFinishing);
        assertTrue(profile().get("profile_image_url").getAsString().startsWith(server.url() + "/profile/photo/"));
    }

    @Test
    public void genderIsSavedAndARefusalLeavesItAsItWas() throws Exception {
        final SetProfileActivity profile = Robolectric.buildActivity(SetProfileActivity.class).setup().get();
        ArrayList<String> options = new ArrayList<String>(Arrays.asList("男", "女", "未设置"));
        new GenderSelectListener(profile, options).onIndexPicked(1);
        await(() -> "女".equals(profile.genderTextView.getText().toString()));
        assertEquals(2, CurrentUser.get().gender);
        assertEquals(2, profile().get("gender").getAsInt());

        // Once the session has ended on the server, the change is refused and nothing moves.
        Screens.request(server, me.token, "GET", "/bs/user/logout", null, null);
        new GenderSelectListener(profile, options).onIndexPicked(0);
        await(toast("登录已过期，请重新登录"));
        assertEquals(2, CurrentUser.get().gender);
        assertEquals("女", profile.genderTextView.getText().toString());

        profile.findViewById(R.id.layout_user_qrcode).performClick();
        assertEquals(QrCodeBusinessActivity.class.getName(),
                Shadows.shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        assertNull(Shadows.shadowOf(profile).getNextStartedActivity());
    }

    @Test
    public void completingTheProfileSavesThePhotoAndTheName() throws Exception {
        final SetNameAndPhotoActivity page = Robolectric.buildActivity(SetNameAndPhotoActivity.class).setup().get();
        page.getTitleBar().getTopRightBtn().performClick();
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());

        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[] {1, 2, 3, 4});
        page.uploadPhoto(photo);
        await(() -> !profile().get("profile_image_url").getAsString().isEmpty());
        String address = profile().get("profile_image_url").getAsString();
        assertTrue(address, address.startsWith(server.url() + "/profile/photo/"));
        assertEquals(4, Screens.request(server, null, "GET", address.substring(server.url().length()), null, null)
                .length());

        Screens.type(page, R.id.inputPassword, " 王五 ");
        page.getTitleBar().getTopRightBtn().performClick();
        await(page::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(page).getResultCode());
        assertEquals("王五", CurrentUser.get().name);
        assertEquals("王五", profile().get("screen_name").getAsString());
    }

    @Test
    public void extraContactsAreSavedWithTheTagPickedForThem() throws Exception {
        final SetProfileActivity profile = Robolectric.buildActivity(SetProfileActivity.class).setup().get();
        // In edit mode the registered phone, the server's row, has no delete mark.
        ViewGroup registered = (ViewGroup) profile.findViewById(R.id.ll_setting_phone);
        await(() -> registered.getChildCount() > 0);
        // The page opens in view mode: the add rows show only once 编辑 is tapped.
        int[] addRows = {R.id.layout_add_phone, R.id.layout_add_email, R.id.layout_add_other};
        for (int id : addRows) {
            assertFalse(profile.findViewById(id).isShown());
        }
        profile.getTitleBar().getTopRightBtn().performClick();
        for (int id : addRows) {
            assertTrue(profile.findViewById(id).isShown());
        }
        assertEquals(View.GONE, registered.getChildAt(0).findViewById(R.id.iv_delete).getVisibility());
        profile.findViewById(R.id.layout_add_email).performClick();
        View item = ((ViewGroup) profile.findViewById(R.id.ll_setting_email)).getChildAt(0);
        TextView tag = (TextView) item.findViewById(R.id.tv_key);
        assertEquals("工作邮箱", tag.getText().toString());
        tag.performClick();
        Intent pick = Shadows.shadowOf(profile).getNextStartedActivity();
        SettingContactTagsActivity tags = Robolectric.buildActivity(SettingContactTagsActivity.class, pick).setup().get();
        View shown = tags.getWindow().getDecorView();
        ((View) Screens.withText(shown, "自定义标签").getParent()).performClick();
        assertEquals(View.VISIBLE, tags.findViewById(R.id.rl_add_tag_input).getVisibility());
        ((View) Screens.withText(shown, "个人邮箱").getParent()).performClick();
        assertTrue(tags.isFinishing());
        Shadows.shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, Shadows.shadowOf(tags).getResultIntent());
        assertEquals("个人邮箱", tag.getText().toString());

        ((TextView) item.findViewById(R.id.et_value)).setText("bad address");
        profile.getTitleBar().getTopRightBtn().performClick();
        assertEquals("请输入正确的邮箱地址", ShadowToast.getTextOfLatestToast());
        ((TextView) item.findViewById(R.id.et_value)).setText("zhang@home.example");
        profile.getTitleBar().getTopRightBtn().performClick();
        await(() -> !profile.editing);
        // The rebuilt row shows the saved value, not its edit box.
        View row = ((ViewGroup) profile.findViewById(R.id.ll_setting_email)).getChildAt(0);
        assertEquals(View.GONE, row.findViewById(R.id.et_value).getVisibility());
        assertEquals("zhang@home.example", Screens.text(row, R.id.tv_value));
        java.util.Map<String, String> saved = server.store.user(me.userId).contacts.get(0);
        assertEquals("E", saved.get("type"));
        assertEquals("个人邮箱", saved.get("name"));
        assertEquals("zhang@home.example", saved.get("value"));
        // The profile page opened again lists the registered phone once.
        ViewGroup phones = (ViewGroup) Robolectric.buildActivity(SetProfileActivity.class).setup().get()
                .findViewById(R.id.ll_setting_phone);
        await(() -> phones.getChildCount() > 0);
        assertEquals(1, phones.getChildCount());
        assertEquals(me.phone, Screens.text(phones.getChildAt(0), R.id.tv_value));
    }

    @Test
    public void aPhoneReplacedOnTheAccountPageStaysListedOnTheProfileBesideTheRegisteredOne() throws Exception {
        // Signed in on the team login screen with the phone and password.
        ECRegisterActivity login = Robolectric.buildActivity(ECRegisterActivity.class).setup().get();
        Screens.type(login, R.id.reg_phone_number, me.phone);
        Screens.type(login, R.id.inputPassword, "pass1234");
        Screens.click(login, R.id.btn_login_next);
        await(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(HomeMainFragmentActivity.class.getName(), Screens.opened(login));
        // The bound phone is replaced on the account page: new number typed, the code the server sent entered.
        AccountAndSafeActivity account = Robolectric.buildActivity(AccountAndSafeActivity.class).setup().get();
        account.findViewById(R.id.rl_setting_bindphone).performClick();
        MobileBindReplacePhoneActivity replacePage = Screens.next(account, MobileBindReplacePhoneActivity.class);
        replacePage.findViewById(R.id.replace_mobile_phone_btn).performClick();
        final MobileBindInputActivity input = Screens.next(replacePage, MobileBindInputActivity.class);
        Screens.type(input, R.id.mobile_bind_edit_number, "13912345678");
        Screens.click(input, R.id.mobile_bind_btn_next);
        await(() -> Shadows.shadowOf(input).peekNextStartedActivity() != null);
        MobileBindVCodeActivity verify = Screens.next(input, MobileBindVCodeActivity.class);
        Screens.type(verify, R.id.reg_phone_number, server.lastCode("13912345678"));
        Screens.click(verify, R.id.btn_next);
        await(() -> "13912345678".equals(UserPrefs.getBindPhone()));

        // The profile lists the phone signed in with, and its contact section the registered one.
        final SetProfileActivity profile = Robolectric.buildActivity(SetProfileActivity.class).setup().get();
        final ViewGroup registered = (ViewGroup) profile.findViewById(R.id.ll_setting_phone);
        await(() -> Screens.withText(registered, "13912345678") != null);
        assertEquals(1, registered.getChildCount());
        View shown = profile.getWindow().getDecorView();
        assertTrue(Screens.withText(shown, me.phone) != null);
    }
}
