package com.melvenix.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.config.EnvironmentConfig;
import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.dao.OfflineSignDao;
import com.melvenix.android.dao.SignRecordDao;
import com.melvenix.android.domain.MediaFile;
import com.melvenix.android.domain.SignRecord;
import com.melvenix.android.location.LocationData;
import com.melvenix.android.service.SignRemind_Receiver;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.testing.LoopbackServer;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class AttendanceJobsTest {

    private LoopbackServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        server = new LoopbackServer();
        AppSettings.savePrivateServerInfo("127.0.0.1", "", false,
                Integer.parseInt(server.url().substring(server.url().lastIndexOf(':') + 1)), "", "");
        EnvironmentConfig.applyEnvironment(app, EnvironmentConfig.ENV_CUSTOM);
        AppSettings.setLogin(true);
        new SignRecordDao("").deleteAll();
        new OfflineSignDao("").deleteAll();
        UserPrefs.setTokenAndSecret("token", "secret");
        System.setProperty("app.location.latitude", "31.2304");
        System.setProperty("app.location.longitude", "121.4737");
        Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("app.location.latitude");
        System.clearProperty("app.location.longitude");
    }

    private void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 150 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void checkInHereSendsTheFixAndListsTheRecord() throws Exception {
        server.reply("/attendance/sign.json",
                "{\"id\":\"s1\",\"status\":1,\"featurename\":\"总部\",\"datetime\":" + System.currentTimeMillis() + "}");
        final MobileCheckInActivity activity = Robolectric.buildActivity(MobileCheckInActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.checkin).performClick();
        await(() -> activity.signRecords != null && !activity.signRecords.isEmpty()
                && activity.signRecords.get(0) != null);

        LoopbackServer.Request sign = server.last("/attendance/sign.json");
        assertNotNull(sign);
        String body = sign.body + "&" + sign.query;
        assertTrue(body, body.contains("latitude=31.2304"));
        assertTrue(body, body.contains("longitude=121.4737"));
        assertTrue(body, body.contains("clockInType=manual"));
        SignRecord first = activity.signRecords.get(0);
        assertEquals("s1", first.id);
        assertEquals("总部", first.featureName);
        assertTrue(activity.checkInButton.isEnabled());
    }

    @Test
    public void fieldCheckInPicksAPlaceAddsARemarkQueuesOfflineAndUploadsLater() throws Exception {
        server.reply("/attendance/sign.json", "{\"id\":\"f1\",\"status\":0}");
        final MobileCheckInActivity activity = Robolectric.buildActivity(MobileCheckInActivity.class).setup().get();
        activity.findViewById(R.id.checkin).performClick();
        await(() -> server.last("/attendance/sign.json") != null && activity.locatingState == 0);
        ShadowLooper.idleMainLooper();

        // Outside the office the server answers status 0: the place picker opens with the fix.
        Intent pick = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectLocationActivity.class.getName(), pick.getComponent().getClassName());
        LocationData fix = (LocationData) pick.getSerializableExtra("sign_location");
        assertEquals(31.2304, fix.getLatitude(), 1e-6);

        LocationData place = new LocationData(31.25, 121.5);
        place.setTitle("客户公司");
        place.setAddress("南京路1号");
        Shadows.shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("location", place));
        Intent remarkIntent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MobileSignAddRemarkDialog.class.getName(), remarkIntent.getComponent().getClassName());
        assertEquals("南京路1号 客户公司", remarkIntent.getStringExtra("mobile_sign_address"));

        MobileSignAddRemarkDialog remark = Robolectric.buildActivity(MobileSignAddRemarkDialog.class, remarkIntent)
                .setup().get();
        assertEquals("客户公司", ((TextView) remark.findViewById(R.id.add_remark_tv_location)).getText().toString());
        remark.remarkEdit.setText(" 拜访客户 ");
        remark.finishWithResult();
        Shadows.shadowOf(activity).receiveResult(remarkIntent, Activity.RESULT_OK,
                Shadows.shadowOf(remark).getResultIntent());
        await(() -> activity.signRecords != null && !activity.signRecords.isEmpty()
                && activity.signRecords.get(0) != null);

        LoopbackServer.Request update = server.last("/attendance/update_sign.json");
        assertNotNull(update);
        String body = java.net.URLDecoder.decode(update.body, "UTF-8");
        assertTrue(body, body.contains("id=f1"));
        assertTrue(body, body.contains("remark=拜访客户"));
        assertTrue(body, body.contains("featurename=客户公司"));
        assertTrue(body, body.contains("latitude=31.25"));

        // The server did not answer: the sign waits in the offline queue, shown as offline.
        assertTrue(activity.signRecords.get(0).isOffLine);
        OfflineSignDao queue = new OfflineSignDao("");
        assertEquals(1, queue.getAll().size());

        // Upload from the record's offline mark once the server answers.
        server.reply("/attendance/update_sign.json",
                "{\"id\":\"f1\",\"status\":1,\"featurename\":\"客户公司\"}");
        server.requests.clear();
        View row = activity.checkInAdapter.getView(0, null, activity.mListView);
        row.findViewById(R.id.offline_icon).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "上传");
        await(() -> !activity.signRecords.get(0).isOffLine);
        body = java.net.URLDecoder.decode(server.last("/attendance/update_sign.json").body, "UTF-8");
        assertTrue(body, body.contains("id=f1"));
        assertTrue(body, body.contains("featurename=客户公司"));
        assertTrue(body, body.contains("latitude=31.25"));
        assertTrue(body, body.contains("clockInTime="));
        assertEquals("f1", activity.signRecords.get(0).id);
        assertFalse(activity.signRecords.get(0).isOffLine);
        assertEquals(0, queue.getAll().size());
    }

    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void deletingARecordAsksTheServerButAnOfflineOneGoesAtOnce() throws Exception {
        SignRecordDao dao = new SignRecordDao("");
        SignRecord online = new SignRecord();
        online.id = "on1";
        online.featureName = "总部";
        online.datetime = System.currentTimeMillis();
        dao.saveRecord(online);
        SignRecord offline = new SignRecord();
        offline.id = "off1";
        offline.isOffLine = true;
        offline.datetime = System.currentTimeMillis() - 1000;
        dao.saveRecord(offline);

        final MobileCheckInActivity activity = Robolectric.buildActivity(MobileCheckInActivity.class).setup().get();
        await(() -> activity.checkInAdapter != null && activity.signRecords != null && activity.signRecords.size() == 2);
        assertEquals(2, activity.signRecords.size());
        int offlineAt = "off1".equals(activity.signRecords.get(0).id) ? 0 : 1;

        // An offline record leaves list and store with no request.
        clickDelete(activity, offlineAt);
        assertEquals(1, activity.signRecords.size());
        assertEquals("on1", activity.signRecords.get(0).id);
        assertEquals(null, dao.findById5("off1"));
        assertEquals(0, server.requests.size());

        // An online record stays while the server fails, and goes once it agrees.
        clickDelete(activity, 0);
        await(() -> server.last("/attendance/del_sign.json") != null);
        for (int i = 0; i < 20; i++) { ShadowLooper.idleMainLooper(); Thread.sleep(20); }
        assertEquals("on1", activity.signRecords.get(0).id);
        assertTrue(server.last("/attendance/del_sign.json").body.contains("id=on1"));

        server.reply("/attendance/del_sign.json", "{\"success\":true}");
        clickDelete(activity, 0);
        await(() -> activity.signRecords.get(0) == null);
        assertEquals(1, activity.signRecords.size());
        assertEquals(null, activity.signRecords.get(0));
        assertEquals(null, dao.findById5("on1"));
    }

    private static void clickDelete(MobileCheckInActivity activity, int position) {
        View row = activity.checkInAdapter.getView(position, null, activity.mListView);
        row.findViewById(R.id.del_checkin).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void remindersStartTheMinuteAlarmOnlyWhileOneIsOnAndItOpensTheReminderDialog() throws Exception {
        // Stay clear of a minute boundary: the alarm's receiver matches the reminder by HH:mm.
        while (Calendar.getInstance().get(Calendar.SECOND) >= 56) {
            Thread.sleep(200);
        }
        MobileSignReminderActivity reminders = Robolectric.buildActivity(MobileSignReminderActivity.class).setup().get();
        ListView list = (ListView) reminders.findViewById(R.id.list_signremind);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("08:30", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_remindtime)).getText().toString());
        assertEquals("工作日", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_weekmark)).getText().toString());
        ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        // Add a reminder for this minute, repeated every day.
        Calendar now = Calendar.getInstance();
        reminders.findViewById(R.id.tv_addRemindInfo).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent repeatIntent = Shadows.shadowOf(reminders).getNextStartedActivity();
        assertEquals(MobileSignRepeatActivity.class.getName(), repeatIntent.getComponent().getClassName());
        MobileSignRepeatActivity repeat = Robolectric.buildActivity(MobileSignRepeatActivity.class, repeatIntent).setup().get();
        // A new reminder starts on workdays; adding the weekend makes it every day.
        repeat.findViewById(R.id.saturday_layout).performClick();
        repeat.findViewById(R.id.sunday_layout).performClick();
        repeat.findViewById(R.id.btn_right).performClick();
        Shadows.shadowOf(reminders).receiveResult(repeatIntent, Shadows.shadowOf(repeat).getResultCode(),
                Shadows.shadowOf(repeat).getResultIntent());
        assertEquals(3, list.getAdapter().getCount());
        String time = String.format("%02d:%02d", now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        boolean listed = false;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (time.equals(((TextView) row.findViewById(R.id.tv_remindtime)).getText().toString())) {
                listed = "每天".equals(((TextView) row.findViewById(R.id.tv_weekmark)).getText().toString());
            }
        }
        assertTrue(listed);

        // One reminder on: an alarm every minute from the next minute, to the reminder receiver.
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
        assertEquals(60 * 1000, alarm.getIntervalMs());
        assertEquals(0, alarm.getTriggerAtMs() / 1000 % 60);
        Intent fired = Shadows.shadowOf(alarm.operation).getSavedIntent();
        assertEquals(SignRemind_Receiver.class.getName(), fired.getComponent().getClassName());

        // The alarm at this minute opens the reminder dialog with the reminder's time.
        new SignRemind_Receiver().onReceive(app, fired);
        Intent dialog = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(MobileSignReminderDialog.class.getName(), dialog.getComponent().getClassName());
        assertEquals(time, dialog.getStringExtra("TIME_TO_SIGN"));

        // Switching it off again stops the alarm.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (time.equals(((TextView) row.findViewById(R.id.tv_remindtime)).getText().toString())) {
                ((CompoundButton) row.findViewById(R.id.switch_signremid)).setChecked(false);
            }
        }
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void wifiAutoCheckInSettingAsksTheServerAndOpensOnlyWhenAPointHasWifi() throws Exception {
        UserPrefs.setOpenWifiSign(false);
        final MobileCheckInSetupActivity setup = Robolectric.buildActivity(MobileCheckInSetupActivity.class).setup().get();
        TextView status = (TextView) setup.findViewById(R.id.tv_wifi_status);
        assertEquals("关闭", status.getText().toString());

        // No Wi-Fi linked to the check-in point: a notice, the setting stays off.
        server.reply("/attendance/isWiFiClockInAvaliable.json", "{\"success\":true,\"data\":{\"type\":1}}");
        setup.findViewById(R.id.wifiauto_layout).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && String.valueOf(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("未关联WIFI"));
        assertNotNull(server.last("/attendance/isWiFiClockInAvaliable.json"));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("关闭", status.getText().toString());
        assertNull(Shadows.shadowOf(setup).getNextStartedActivity());

        // Linked: the Wi-Fi setting screen opens; switching it on comes back as on.
        server.reply("/attendance/isWiFiClockInAvaliable.json", "{\"success\":true,\"data\":{\"type\":2}}");
        setup.findViewById(R.id.wifiauto_layout).performClick();
        final Intent[] next = new Intent[1];
        await(() -> (next[0] = Shadows.shadowOf(setup).getNextStartedActivity()) != null);
        assertEquals(WifiAutoSignSettingActivity.class.getName(), next[0].getComponent().getClassName());
        WifiAutoSignSettingActivity wifi = Robolectric.buildActivity(WifiAutoSignSettingActivity.class, next[0]).setup().get();
        wifi.findViewById(R.id.status_layout).performClick();
        wifi.findViewById(R.id.btn_left).performClick();
        assertTrue(UserPrefs.isOpenWifiSign());
        Shadows.shadowOf(setup).receiveResult(next[0], Shadows.shadowOf(wifi).getResultCode(),
                Shadows.shadowOf(wifi).getResultIntent());
        assertEquals("开启", status.getText().toString());

        // No check-in point at all turns the setting off again.
        server.reply("/attendance/isWiFiClockInAvaliable.json", "{\"success\":true,\"data\":{\"type\":0}}");
        setup.findViewById(R.id.wifiauto_layout).performClick();
        await(() -> !UserPrefs.isOpenWifiSign());
        assertFalse(UserPrefs.isOpenWifiSign());
        assertEquals("关闭", status.getText().toString());
    }

    @Test
    public void checkPointsListWithAliasesAndGoOnlyWhenTheServerDeletesThem() throws Exception {
        server.reply("/attendance/listAttendanceSets.json", "{\"success\":true,\"data\":["
                + "{\"id\":\"cp1\",\"positionName\":\"软件园A座\",\"alias\":\"前台\",\"lat\":31.2,\"lng\":121.4},"
                + "{\"id\":\"cp2\",\"positionName\":\"仓库\",\"lat\":31.3,\"lng\":121.5}]}");
        final MobileCheckPointManagmentActivity points = Robolectric.buildActivity(MobileCheckPointManagmentActivity.class).setup().get();
        await(() -> points.checkPoints.size() == 2);
        assertTrue(server.last("/attendance/listAttendanceSets.json").query.contains("limit=200"));
        ListView list = points.checkPointListView;
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("前台", ((TextView) first.findViewById(R.id.tv_setcheckpoint)).getText().toString());
        assertEquals("软件园A座", ((TextView) first.findViewById(R.id.tv_setcheckpoint_remark)).getText().toString());
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("仓库", ((TextView) second.findViewById(R.id.tv_setcheckpoint)).getText().toString());

        // A refused delete keeps the point.
        server.reply("/attendance/delAttendanceSet.json", "{\"success\":false,\"errorMessage\":\"无权限\"}");
        ShadowLooper.idleMainLooper();
        list.getChildAt(0).performLongClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        await(() -> server.last("/attendance/delAttendanceSet.json") != null);
        for (int i = 0; i < 10; i++) { ShadowLooper.idleMainLooper(); Thread.sleep(20); }
        assertTrue(server.last("/attendance/delAttendanceSet.json").body.contains("attendSetID=cp1"));
        assertEquals(2, points.checkPoints.size());

        server.reply("/attendance/delAttendanceSet.json", "{\"success\":true}");
        list.getChildAt(0).performLongClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        await(() -> points.checkPoints.size() == 1);
        assertEquals("cp2", points.checkPoints.get(0).id);
    }

    @Test
    public void photoCheckInThatCannotUploadIsKeptOfflineWithItsRemark() throws Exception {
        java.io.File photo = new java.io.File(app.getFilesDir(), "sign.jpg");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        java.io.FileOutputStream out = new java.io.FileOutputStream(photo);
        bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, out);
        out.close();
        MediaFile picked = new MediaFile();
        picked.setThumbUrl(photo.getAbsolutePath());
        java.util.ArrayList<MediaFile> photos = new java.util.ArrayList<MediaFile>();
        photos.add(picked);
        server.reply("/attendance/sign.json", "{\"id\":\"ps1\",\"status\":1}");

        final MobileCheckInActivity checkIn = Robolectric.buildActivity(MobileCheckInActivity.class).setup().get();
        // The chosen photos come back from the preview and go on to the photo check-in screen.
        checkIn.onActivityResult(5, Activity.RESULT_OK, new Intent().putExtra("sl", photos));
        Intent take = Shadows.shadowOf(checkIn).getNextStartedActivity();
        assertEquals(MobileSignTakePictureActivity.class.getName(), take.getComponent().getClassName());
        final MobileSignTakePictureActivity screen = Robolectric.buildActivity(MobileSignTakePictureActivity.class, take).setup().get();
        ((EditText) screen.findViewById(R.id.et_mobilesign_takepicture)).setText("外出拜访");
        screen.findViewById(R.id.btn_right).performClick();
        await(screen::isFinishing);

        // The photo part cannot be sent, so the sign is not made and waits offline.
        assertNull(server.last("/attendance/sign.json"));
        Shadows.shadowOf(checkIn).receiveResult(take, Shadows.shadowOf(screen).getResultCode(),
                Shadows.shadowOf(screen).getResultIntent());
        SignRecord listed = checkIn.signRecords.get(0);
        assertTrue(listed.isOffLine);
        assertEquals("外出拜访", listed.featureName);
        java.util.List<com.melvenix.android.domain.ClockInRecord> queued = new OfflineSignDao("").getAll();
        assertEquals(1, queued.size());
        assertEquals("外出拜访", queued.get(0).remark);
        assertEquals(MobileSignTakePictureActivity.TYPE_PHOTO, queued.get(0).clockInType);
        assertEquals(1, queued.get(0).attachment.size());
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean dialogSays(String text) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && hasText(dialog.getWindow().getDecorView(), text);
    }

    @Test
    public void checkInWithoutAFixOrAServerAnswerTellsWhyAndListsNothing() throws Exception {
        // No position from the location service: the permission notice, and no sign is sent.
        System.clearProperty("app.location.latitude");
        System.clearProperty("app.location.longitude");
        final MobileCheckInActivity activity = Robolectric.buildActivity(MobileCheckInActivity.class).setup().get();
        activity.findViewById(R.id.checkin).performClick();
        await(() -> dialogSays("定位服务权限已关闭"));
        assertTrue(dialogSays("定位服务权限已关闭"));
        assertNull(server.last("/attendance/sign.json"));
        assertTrue(activity.checkInButton.isEnabled());

        // A position but no answer from the server: the server-error notice.
        System.setProperty("app.location.latitude", "31.2304");
        System.setProperty("app.location.longitude", "121.4737");
        activity.findViewById(R.id.checkin).performClick();
        await(() -> dialogSays("服务器出现异常"));
        assertTrue(dialogSays("服务器出现异常"));
        assertNotNull(server.last("/attendance/sign.json"));
        assertTrue(activity.checkInButton.isEnabled());
        assertEquals(0, activity.locatingState);
        assertTrue(activity.signRecords.isEmpty() || activity.signRecords.get(0) == null);
    }
}
