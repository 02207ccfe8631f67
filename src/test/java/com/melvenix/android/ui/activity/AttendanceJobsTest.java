package com.melvenix.android.ui.activity;

import static com.sysadex.enterprise.testing.Screens.await;
import static com.sysadex.enterprise.testing.Screens.click;
import static com.sysadex.enterprise.testing.Screens.next;
import static com.sysadex.enterprise.testing.Screens.settle;
import static com.sysadex.enterprise.testing.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.dao.OfflineSignDao;
import com.melvenix.android.dao.SignRecordDao;
import com.melvenix.android.domain.MediaFile;
import com.melvenix.android.network.NetworkHub;
import com.melvenix.android.service.SignRemind_Receiver;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.android.ui.push.FindBugsActivity;
import com.melvenix.android.ui.push.ForegroundNotifier;
import com.melvenix.android.util.ClockInManager;
import com.melvenix.android.ui.push.LocateSettingActivity;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.testing.Screens;
import com.sysadex.enterprise.testing.TestUsers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class AttendanceJobsTest {

    private AppServer server;
    private Application app;
    private TestUsers.Member admin;

    @Before
    public void setUp() throws Exception {
        Screens.deviceHasStorage();
        app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        new SignRecordDao("").deleteAll();
        new OfflineSignDao("").deleteAll();
        // the app's one check-in manager outlives a test in this JVM, with that test's application
        java.lang.reflect.Field manager = ClockInManager.class.getDeclaredField("instance");
        manager.setAccessible(true);
        manager.set(null, null);
        server = new AppServer(0);
        Screens.pointAppAt(server);
        admin = TestUsers.register(server, "13800000001", "secret1", "王芳", "星桥科技");
        TestUsers.signIn(admin);
        at(31.2304, 121.4737);
        Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void tearDown() {
        // The app's request engine outlives the test: what is left of this test's requests goes.
        NetworkHub.getInstance().getPrimaryEngine().cancelAll();
        server.stop();
        System.clearProperty("app.location.latitude");
        System.clearProperty("app.location.longitude");
    }

    /** The location stand-in's next fix. */
    private static void at(double latitude, double longitude) {
        System.setProperty("app.location.latitude", String.valueOf(latitude));
        System.setProperty("app.location.longitude", String.valueOf(longitude));
    }

    private String call(String path, String form) throws Exception {
        return Screens.request(server, admin.token, form == null ? "GET" : "POST", "/snsapi/attendance/" + path,
                "application/x-www-form-urlencoded", form);
    }

    /** The admin's check point, saved as the admin's other client would. */
    private String addCheckPoint(String name, double lat, double lng, int radius) throws Exception {
        JsonObject reply = new JsonParser().parse(call("saveOrUpdateAttendSet.json", "positions="
                + java.net.URLEncoder.encode(name + "|" + name + "|" + lng + "|" + lat + "|" + radius, "UTF-8")
                + "&attendanceTimes=08:30|12:00|13:30|18:00|2")).getAsJsonObject();
        return reply.getAsJsonObject("data").get("attendSetID").getAsString();
    }

    /** The signed-in user's check-ins of today as the stand-in lists them. */
    private JsonArray todaysSigns() throws Exception {
        return new JsonParser().parse(call("list_sign.json", null)).getAsJsonObject().getAsJsonArray("signs");
    }

    /** A check-in away from every point: the place picker it opens, once that lists the two places near the fix. */
    private static SelectLocationActivity placePicker(MobileCheckInActivity checkIn) throws Exception {
        await(() -> checkIn.locationDone);
        click(checkIn, R.id.checkin);
        await(() -> Shadows.shadowOf(checkIn).peekNextStartedActivity() != null);
        final SelectLocationActivity select = next(checkIn, SelectLocationActivity.class);
        await(() -> select.locations.size() == 2);
        return select;
    }

    /** A user's tap on the row with this id, at the middle of where it shows on the screen. */
    private static void tap(Activity activity, int id) {
        ShadowLooper.idleMainLooper();
        Screens.tap(activity.findViewById(id));
    }

    private static void returnTo(Activity caller, Activity screen) {
        Shadows.shadowOf(caller).receiveResult(screen.getIntent(), Shadows.shadowOf(screen).getResultCode(),
                Shadows.shadowOf(screen).getResultIntent());
    }

    @Test
    public void checkInsAtTwoPlacesShowInTheDaysRecordsFromTheServerAndADeletedOneLeavesThem() throws Exception {
        addCheckPoint("人民广场", 31.2304, 121.4737, 300);
        final MobileCheckInActivity office = Robolectric.buildActivity(MobileCheckInActivity.class).setup().get();

        // Inside the check point: checked in at once under its name.
        click(office, R.id.checkin);
        await(() -> office.signRecords.get(0) != null);
        assertEquals("人民广场", office.signRecords.get(0).featureName);
        // Its share offered with its place among the team's check-ins of the day, on to WeChat.
        await(() -> dialogSays("今天第1个签到"));
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "分享到朋友圈").performClick();
        await(Screens.toast("分享失败，你未安装微信客户端"));
        office.finish();

        // Later at the Bund, outside it: the place picker lists what is near the fix, nearest first.
        at(31.2406, 121.4894);
        final MobileCheckInActivity checkIn = Robolectric.buildActivity(MobileCheckInActivity.class).setup().get();
        final SelectLocationActivity select = placePicker(checkIn);
        assertEquals("外滩中心", select.locations.get(0).getTitle());

        // Search near the fix for the hotel and pick it.
        click(select, R.id.txtSearchedit);
        final SearchLocationActivity search = next(select, SearchLocationActivity.class);
        search.searchEdit.setText("和平");
        search.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> search.locations.size() == 1);
        ListView found = search.listView;
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        returnTo(select, search);
        returnTo(checkIn, select);

        // A remark for the field check-in, then it is sent.
        MobileSignAddRemarkDialog remark = next(checkIn, MobileSignAddRemarkDialog.class);
        remark.remarkEdit.setText("拜访客户");
        remark.finishWithResult();
        returnTo(checkIn, remark);
        await(() -> checkIn.signRecords.size() == 2);

        // The day's records from the stand-in: both check-ins, newest first.
        new SignRecordDao("").deleteAll();
        checkIn.onRefreshStarted(checkIn.mListView);
        await(() -> checkIn.signConfig != null);
        assertEquals(2, checkIn.signRecords.size());
        assertEquals("和平饭店", checkIn.signRecords.get(0).featureName);
        assertEquals("人民广场", checkIn.signRecords.get(1).featureName);
        JsonArray signs = todaysSigns();
        assertEquals("拜访客户", signs.get(0).getAsJsonObject().get("remark").getAsString());
        assertEquals(31.2411, signs.get(0).getAsJsonObject().get("latitude").getAsDouble(), 1e-6);

        // The newest shared to a chat from its row's share icon: the link names its place and the user.
        settle();
        View row = checkIn.mListView.getChildAt(0);
        Screens.tap(row.findViewById(R.id.tv_signtime));
        Screens.tap(row.findViewById(R.id.send_status));
        await(() -> dialogSays("分享我的位置"));
        android.widget.GridView targets = (android.widget.GridView) ShadowDialog.getLatestDialog().findViewById(R.id.share_other_grid);
        targets.performItemClick(targets.getChildAt(0), 0, 0);
        String link = Shadows.shadowOf(checkIn).getNextStartedActivity().getStringExtra("webpageUrl");
        assertTrue(link, link.startsWith(server.url()) && link.contains(java.net.URLEncoder.encode("和平饭店", "UTF-8"))
                && link.contains(java.net.URLEncoder.encode("王芳", "UTF-8")));

        // A deleted check-in leaves the day's records.
        checkIn.checkInAdapter.getView(0, null, checkIn.mListView).findViewById(R.id.del_checkin).performClick();
        await(() -> checkIn.signRecords.size() == 1);
        assertEquals(1, todaysSigns().size());
        assertEquals("人民广场", todaysSigns().get(0).getAsJsonObject().get("featurename").getAsString());
    }

    @Test
    public void withoutAFixTheCheckInAsksForLocationAndSendsNothing() throws Exception {
        System.clearProperty("app.location.latitude");
        final MobileCheckInActivity checkIn = Robolectric.buildActivity(MobileCheckInActivity.class).setup().get();
        click(checkIn, R.id.checkin);
        await(() -> dialogSays("定位服务权限已关闭"));
        assertTrue(checkIn.checkInButton.isEnabled());
        assertEquals(0, todaysSigns().size());
    }

    @Test
    public void aShakeOfThePhoneOnTheCheckInScreenChecksIn() throws Exception {
        addCheckPoint("人民广场", 31.2304, 121.4737, 300);
        // the app's shake detector outlives a test in this JVM, with that test's sensor service
        com.melvenix.android.util.ShakeDetector.destroy();
        ActivityController<MobileCheckInActivity> opening = Robolectric.buildActivity(MobileCheckInActivity.class);
        android.hardware.SensorManager sensors = (android.hardware.SensorManager) opening.get()
                .getSystemService(Context.SENSOR_SERVICE);
        android.hardware.Sensor accelerometer = org.robolectric.shadows.ShadowSensor.newInstance(
                android.hardware.Sensor.TYPE_ACCELEROMETER);
        Shadows.shadowOf(sensors).addSensor(accelerometer);
        final MobileCheckInActivity office = opening.setup().get();
        await(() -> office.locationDone);
        // Shaken left and right along x, read every 20 ms, gravity on z.
        for (int i = 0; i < 60; i++) {
            Shadows.shadowOf(sensors).sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[] {i / 15 % 2 == 0 ? 12f : -12f, 0f, 9.8f})
                    .setTimestamp(i * 20000000L).build());
        }
        await(() -> office.signRecords.get(0) != null);
        assertEquals("人民广场", office.signRecords.get(0).featureName);
    }

    private static boolean dialogSays(String text) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && withText(dialog.getWindow().getDecorView(), text) != null;
    }

    @Test
    public void anAdminSetsACheckPointOnTheMapWithRadiusAndAliasWhichDecideCheckIns() throws Exception {
        // the contact sync of the app's poll tells the team's creator that they are its admin
        assertTrue(com.dornemex.eas.eclite.request.ContactDataUpdater.tryUpdate(app));
        MobileCheckInSetupActivity setup = Robolectric.buildActivity(MobileCheckInSetupActivity.class).setup().get();
        tap(setup, R.id.setcheckpoint_layout);
        final MobileCheckPointManagmentActivity points = next(setup, MobileCheckPointManagmentActivity.class);
        await(() -> points.emptyLayout.getVisibility() == View.VISIBLE);
        assertEquals("添加", Screens.text(points.emptyLayout, R.id.tv_addpoint_commit));

        // The map finds the place at the fix.
        click(points, R.id.tv_addpoint_commit);
        final MobileSetCheckPointMapActivity map = next(points, MobileSetCheckPointMapActivity.class);
        await(() -> "人民广场".equals(map.checkPoint.positionName));
        tap(map, R.id.set_checkpoint_bage_title);
        MoBileSignSetCheckPointActivity set = next(map, MoBileSignSetCheckPointActivity.class);

        // A radius of 100 m and an alias.
        tap(set, R.id.layout_signbound);
        MobileSignPointBoundActivity bound = next(set, MobileSignPointBoundActivity.class);
        ListView radii = (ListView) bound.findViewById(R.id.managment_setcheckpointbound_listview);
        radii.performItemClick(radii.getAdapter().getView(0, null, radii), 0, 0);
        returnTo(set, bound);
        tap(set, R.id.layout_remark);
        MobileSignPointRemarkActivity alias = next(set, MobileSignPointRemarkActivity.class);
        alias.remarkEdit.setText("总部前台");
        alias.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        returnTo(set, alias);

        click(set, R.id.btn_right);
        await(set::isFinishing);
        returnTo(map, set);
        returnTo(points, map);
        assertEquals(1, points.checkPoints.size());
        View row = points.checkPointListView.getAdapter().getView(0, null, points.checkPointListView);
        assertEquals("总部前台", ((TextView) row.findViewById(R.id.tv_setcheckpoint)).getText().toString());
        assertEquals("人民广场", ((TextView) row.findViewById(R.id.tv_setcheckpoint_remark)).getText().toString());

        // 80 m away is inside and takes the alias; 150 m away is outside.
        assertEquals(1, checkInAt(31.2311, 121.4737).status);
        assertEquals("总部前台", todaysSigns().get(0).getAsJsonObject().get("featurename").getAsString());
        assertEquals(3, checkInAt(31.23175, 121.4737).status);
    }

    @Test
    public void anAdminWidensACheckPointAndLaterDeletesIt() throws Exception {
        addCheckPoint("人民广场", 31.2304, 121.4737, 100);
        final MobileCheckPointManagmentActivity points = Robolectric.buildActivity(MobileCheckPointManagmentActivity.class).setup().get();
        await(() -> points.checkPoints.size() == 1);
        points.checkPointListView.getAdapter().getView(0, null, points.checkPointListView).performClick();
        final MoBileSignSetCheckPointActivity edit = next(points, MoBileSignSetCheckPointActivity.class);
        assertEquals("100米", ((TextView) edit.findViewById(R.id.tv_sign_bound)).getText().toString());

        // From 100 m to 200 m: 150 m away is now inside.
        click(edit, R.id.layout_signbound);
        MobileSignPointBoundActivity bound = next(edit, MobileSignPointBoundActivity.class);
        ListView radii = (ListView) bound.findViewById(R.id.managment_setcheckpointbound_listview);
        radii.performItemClick(radii.getAdapter().getView(2, null, radii), 2, 2);
        returnTo(edit, bound);
        click(edit, R.id.btn_right);
        await(edit::isFinishing);
        returnTo(points, edit);
        assertEquals(200, points.checkPoints.get(0).offset);
        assertEquals(1, checkInAt(31.23175, 121.4737).status);

        // Deleted from its edit screen, it leaves the list and no longer decides check-ins.
        points.checkPointListView.getAdapter().getView(0, null, points.checkPointListView).performClick();
        final MoBileSignSetCheckPointActivity again = next(points, MoBileSignSetCheckPointActivity.class);
        tap(again, R.id.layout_setcheckpoint_delete);
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();
        await(again::isFinishing);
        returnTo(points, again);
        assertTrue(points.checkPoints.isEmpty());
        assertEquals(2, checkInAt(31.2304, 121.4737).status);
    }

    @Test
    public void checkPointManagementWithTwoPointsOffersAddInItsTitleBar() throws Exception {
        // With no points 添加 stands in the empty line (anAdminSetsACheckPoint...); with two the list shows
        // them and the title bar's create button adds one.
        addCheckPoint("人民广场", 31.2304, 121.4737, 300);
        addCheckPoint("外滩中心", 31.2406, 121.4894, 300);
        assertTrue(com.dornemex.eas.eclite.request.ContactDataUpdater.tryUpdate(app));
        MobileCheckInSetupActivity setup = Robolectric.buildActivity(MobileCheckInSetupActivity.class).setup().get();
        tap(setup, R.id.setcheckpoint_layout);
        final MobileCheckPointManagmentActivity two = next(setup, MobileCheckPointManagmentActivity.class);
        await(() -> two.checkPoints.size() == 2);
        assertEquals(View.GONE, two.emptyLayout.getVisibility());
        TextView create = (TextView) two.findViewById(R.id.btn_right);
        assertTrue(create.getCompoundDrawables()[2].getBounds().width() > 0);
        Screens.tap(create);
        assertEquals(MobileSetCheckPointMapActivity.class.getName(), Screens.opened(two));
    }

    @Test
    public void aColleagueChecksInAtTheTeamsPointButOnlyTheAdminMayDeleteIt() throws Exception {
        addCheckPoint("人民广场", 31.2304, 121.4737, 300);
        TestUsers.Member colleague = TestUsers.register(server, "13800000002", "secret2", "李雷", "星桥科技");
        TestUsers.signIn(colleague);

        final MobileCheckPointManagmentActivity points = Robolectric.buildActivity(MobileCheckPointManagmentActivity.class).setup().get();
        await(() -> points.checkPoints.size() == 1);
        settle();
        points.checkPointListView.getChildAt(0).performLongClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();
        await(Screens.toast("操作失败:只有管理员可以删除签到点"));
        assertEquals(1, points.checkPoints.size());

        // The colleague's check-in there is theirs, not in the admin's records.
        assertEquals("人民广场", checkInAt(31.2304, 121.4737).featureName);
        assertEquals(0, todaysSigns().size());
    }

    @Test
    public void theLocationModeChosenInDiagnosticsIsKept() throws Exception {
        FindBugsActivity diagnostics = Robolectric.buildActivity(FindBugsActivity.class).setup().get();
        click(diagnostics, R.id.layout_locatesetting);
        Intent open = Shadows.shadowOf(diagnostics).getNextStartedActivity();
        ActivityController<LocateSettingActivity> screen = Robolectric.buildActivity(LocateSettingActivity.class, open).setup();
        assertEquals(R.id.gps_rb, ((RadioGroup) screen.get().findViewById(R.id.location_set)).getCheckedRadioButtonId());
        ((RadioGroup) screen.get().findViewById(R.id.location_set)).check(R.id.network_rb);
        screen.pause().stop().destroy();
        assertEquals(0, AppSettings.getLocationModeSdk());
        LocateSettingActivity again = Robolectric.buildActivity(LocateSettingActivity.class, open).setup().get();
        assertEquals(R.id.network_rb, ((RadioGroup) again.findViewById(R.id.location_set)).getCheckedRadioButtonId());
    }

    /** A check-in from a new check-in screen at this fix, as its first record. */
    private com.melvenix.android.domain.SignRecord checkInAt(double lat, double lng) throws Exception {
        at(lat, lng);
        final MobileCheckInActivity checkIn = Robolectric.buildActivity(MobileCheckInActivity.class).setup().get();
        await(() -> checkIn.locationDone);
        click(checkIn, R.id.checkin);
        await(() -> checkIn.pendingSign != null);
        checkIn.finish();
        return checkIn.pendingSign;
    }

    @Test
    public void aWifiLinkedToACheckPointTurnsOnWifiAutoCheckInThere() throws Exception {
        String point = addCheckPoint("人民广场", 31.2304, 121.4737, 300);
        final MobileCheckInSetupActivity setup = Robolectric.buildActivity(MobileCheckInSetupActivity.class).setup().get();
        TextView status = (TextView) setup.findViewById(R.id.tv_wifi_status);

        // No Wi-Fi linked to the check point yet: a notice, and the setting stays off.
        tap(setup, R.id.wifiauto_layout);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && String.valueOf(Shadows.shadowOf(
                ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("未关联WIFI"));
        assertEquals("关闭", status.getText().toString());

        // The admin links the office Wi-Fi to the point.
        Intent link = new Intent(app, WifiSignRelevanceActivity.class)
                .putExtra(WifiSignRelevanceActivity.ATTEND_SET_ID_KEY, point)
                .putExtra(WifiSignRelevanceActivity.POINT_KEY, "人民广场")
                .putExtra(WifiSignRelevanceActivity.SSID_KEY, "office")
                .putExtra(WifiSignRelevanceActivity.BSSID_KEY, "0a:1b:2c:3d:4e:5f");
        WifiSignRelevanceActivity relevance = Robolectric.buildActivity(WifiSignRelevanceActivity.class, link).setup().get();
        click(relevance, R.id.tv_releavance_wifi);
        await(() -> dialogSays("员工连接到office就可以自动签到了，请赶紧通知你们的小伙伴们吧。"));
        click(relevance, R.id.tv_releavance_wifi);
        await(Screens.toast("已经关联此WIFI"));

        // Now the Wi-Fi auto check-in screen opens and is switched on.
        tap(setup, R.id.wifiauto_layout);
        await(() -> Shadows.shadowOf(setup).peekNextStartedActivity() != null);
        WifiAutoSignSettingActivity wifi = next(setup, WifiAutoSignSettingActivity.class);
        tap(wifi, R.id.tv_wifisign_what);
        next(wifi, MoBileWifiSignRecommandActivity.class);
        tap(wifi, R.id.status_layout);
        // The morning window is the whole day, its bounds left out: stay clear of midnight.
        for (Calendar now = Calendar.getInstance(); now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) == 0
                || now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) >= 23 * 60 + 58; now = Calendar.getInstance()) {
            Thread.sleep(1000);
        }
        for (int[] time : new int[][] {{R.id.tv_wifisign_startfrom, 0, 0}, {R.id.tv_wifisign_startto, 23, 59}}) {
            click(wifi, time[0]);
            TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
            picker.updateTime(time[1], time[2]);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            settle();
        }
        assertEquals("23:59", ((TextView) wifi.findViewById(R.id.tv_wifisign_startto)).getText().toString());
        click(wifi, R.id.btn_left);
        returnTo(setup, wifi);
        assertEquals("开启", status.getText().toString());

        // On that Wi-Fi far from the point, the automatic check-in is inside it.
        at(31.2397, 121.4998);
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo office = ShadowWifiInfo.newInstance();
        Shadows.shadowOf(office).setSSID("office");
        Shadows.shadowOf(office).setBSSID("0a:1b:2c:3d:4e:5f");
        Shadows.shadowOf(wifiManager).setConnectionInfo(office);
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> "上班WIFI签到成功".equals(signNotice()));
        assertEquals(1, todaysSigns().size());
        JsonObject sign = todaysSigns().get(0).getAsJsonObject();
        assertEquals("auto", sign.get("clockInType").getAsString());
        assertEquals("人民广场", sign.get("featurename").getAsString());

        // Joining it again the same morning is refused.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> "早上已经签过了".equals(signNotice()));
        assertEquals(1, todaysSigns().size());
    }

    /** The text of the check-in notification that shows now. */
    private static String signNotice() {
        android.app.Notification shown = Shadows.shadowOf(ForegroundNotifier.getNotificationManager())
                .getNotification(Integer.MAX_VALUE);
        return shown == null ? null : String.valueOf(shown.tickerText);
    }

    @Test
    public void aFieldCheckInWhoseUpdateFindsNoNetworkWaitsOfflineAndIsSentLater() throws Exception {
        at(31.2406, 121.4894);
        final MobileCheckInActivity checkIn = Robolectric.buildActivity(MobileCheckInActivity.class).setup().get();
        final SelectLocationActivity select = placePicker(checkIn);
        select.addressListView.performItemClick(null, 0, 0);
        returnTo(checkIn, select);
        MobileSignAddRemarkDialog remark = next(checkIn, MobileSignAddRemarkDialog.class);
        remark.finishWithResult();

        // The place is chosen with the network gone: the check-in waits offline.
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = network.getActiveNetworkInfo();
        Shadows.shadowOf(network).setActiveNetworkInfo(null);
        returnTo(checkIn, remark);
        await(() -> checkIn.signRecords.get(0) != null && checkIn.signRecords.get(0).isOffLine);
        assertEquals("", todaysSigns().get(0).getAsJsonObject().get("featurename").getAsString());

        // Back online, it is sent from its offline mark and the day's record takes the place.
        Shadows.shadowOf(network).setActiveNetworkInfo(connected);
        checkIn.checkInAdapter.getView(0, null, checkIn.mListView).findViewById(R.id.offline_icon).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "上传").performClick();
        await(() -> !checkIn.signRecords.get(0).isOffLine);
        assertEquals(1, todaysSigns().size());
        assertEquals("外滩中心", todaysSigns().get(0).getAsJsonObject().get("featurename").getAsString());
        assertEquals(0, new OfflineSignDao("").getAll().size());
    }

    @Test
    public void aFieldCheckInOffersItsShare() throws Exception {
        at(31.2406, 121.4894);
        final MobileCheckInActivity checkIn = Robolectric.buildActivity(MobileCheckInActivity.class).setup().get();
        // The first shows the check-in records tip, once; the second offers its share.
        for (int i = 1; i <= 2; i++) {
            final SelectLocationActivity select = placePicker(checkIn);
            select.addressListView.performItemClick(null, 0, 0);
            returnTo(checkIn, select);
            MobileSignAddRemarkDialog remark = next(checkIn, MobileSignAddRemarkDialog.class);
            click(remark, R.id.btn_right);
            returnTo(checkIn, remark);
            final int made = i;
            await(() -> checkIn.signRecords.size() == made);
        }
        await(() -> dialogSays("今天第2个签到"));
    }

    @Test
    public void aColleagueWhoseNameHasASpaceSharesACheckInUnderThatName() throws Exception {
        addCheckPoint("人民广场", 31.2304, 121.4737, 300);
        TestUsers.signIn(TestUsers.register(server, "13800000002", "secret2", "Anna Li", "星桥科技"));
        final MobileCheckInActivity checkIn = Robolectric.buildActivity(MobileCheckInActivity.class).setup().get();
        click(checkIn, R.id.checkin);
        await(() -> checkIn.signRecords.get(0) != null);
        await(() -> dialogSays("今天第1个签到"));
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消").performClick();

        // Shared to a chat from its row's share icon: the link names the user as she is named.
        settle();
        View row = checkIn.mListView.getChildAt(0);
        Screens.tap(row.findViewById(R.id.tv_signtime));
        Screens.tap(row.findViewById(R.id.send_status));
        await(() -> dialogSays("分享我的位置"));
        android.widget.GridView targets = (android.widget.GridView) ShadowDialog.getLatestDialog().findViewById(R.id.share_other_grid);
        targets.performItemClick(targets.getChildAt(0), 0, 0);
        String link = Shadows.shadowOf(checkIn).getNextStartedActivity().getStringExtra("webpageUrl");
        assertTrue(link, link.contains("username=" + java.net.URLEncoder.encode("Anna Li", "UTF-8")));
    }

    /** The photo the camera hands back for a photo check-in. */
    private java.util.ArrayList<MediaFile> photoTaken() throws Exception {
        java.io.File photo = new java.io.File(app.getFilesDir(), "sign.jpg");
        java.io.FileOutputStream out = new java.io.FileOutputStream(photo);
        android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, out);
        out.close();
        MediaFile picked = new MediaFile();
        picked.setThumbUrl(photo.getAbsolutePath());
        java.util.ArrayList<MediaFile> photos = new java.util.ArrayList<MediaFile>();
        photos.add(picked);
        return photos;
    }

    @Test
    public void aPhotoCheckInMadeOfflineIsSentWithItsPhotoOnceTheServerAnswers() throws Exception {
        java.util.ArrayList<MediaFile> photos = photoTaken();
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = network.getActiveNetworkInfo();
        Shadows.shadowOf(network).setActiveNetworkInfo(null);

        // Offline: the photo chosen on the preview goes to the photo check-in screen and waits in the queue.
        final MobileCheckInActivity checkIn = Robolectric.buildActivity(MobileCheckInActivity.class).setup().get();
        checkIn.onActivityResult(5, Activity.RESULT_OK, new Intent().putExtra("sl", photos));
        final MobileSignTakePictureActivity take = next(checkIn, MobileSignTakePictureActivity.class);
        tap(take, R.id.tv_signpicture_what);
        next(take, MobilePicSignRecommand.class);
        Screens.type(take, R.id.et_mobilesign_takepicture, "外出拜访");
        click(take, R.id.btn_right);
        await(take::isFinishing);
        returnTo(checkIn, take);
        assertTrue(checkIn.signRecords.get(0).isOffLine);
        assertEquals(1, new OfflineSignDao("").getAll().size());
        assertEquals(0, todaysSigns().size());

        // Back online, the record is uploaded from its offline mark with its photo.
        Shadows.shadowOf(network).setActiveNetworkInfo(connected);
        checkIn.checkInAdapter.getView(0, null, checkIn.mListView).findViewById(R.id.offline_icon).performClick();
        Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "上传").performClick();
        await(() -> !checkIn.signRecords.get(0).isOffLine);
        assertEquals(0, new OfflineSignDao("").getAll().size());
        JsonObject sign = todaysSigns().get(0).getAsJsonObject();
        assertEquals("photo", sign.get("clockInType").getAsString());
        assertEquals("外出拜访", sign.get("remark").getAsString());
        assertEquals(View.VISIBLE, checkIn.checkInAdapter.getView(0, null, checkIn.mListView)
                .findViewById(R.id.pic_sign_layout).getVisibility());
    }

    @Test
    public void anOfflineAndAPhotoCheckInShowTheirPlacesAndATapOnTheirTimeOpensNoShare() throws Exception {
        java.util.ArrayList<MediaFile> photos = photoTaken();

        // A photo check-in, then a field check-in whose place is chosen with the network gone.
        at(31.2406, 121.4894);
        final MobileCheckInActivity checkIn = Robolectric.buildActivity(MobileCheckInActivity.class).setup().get();
        checkIn.onActivityResult(5, Activity.RESULT_OK, new Intent().putExtra("sl", photos));
        final MobileSignTakePictureActivity take = next(checkIn, MobileSignTakePictureActivity.class);
        Screens.type(take, R.id.et_mobilesign_takepicture, "外出拜访");
        click(take, R.id.btn_right);
        await(take::isFinishing);
        returnTo(checkIn, take);
        await(() -> checkIn.signRecords.get(0) != null && checkIn.signRecords.get(0).photoIds != null);
        final SelectLocationActivity select = placePicker(checkIn);
        select.addressListView.performItemClick(null, 0, 0);
        returnTo(checkIn, select);
        MobileSignAddRemarkDialog remark = next(checkIn, MobileSignAddRemarkDialog.class);
        remark.finishWithResult();
        Shadows.shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        returnTo(checkIn, remark);
        await(() -> checkIn.signRecords.size() == 2 && checkIn.signRecords.get(0).isOffLine);
        settle();

        for (int i = 0; i < 2; i++) {
            View row = checkIn.mListView.getChildAt(i);
            TextView place = (TextView) row.findViewById(R.id.tv_location);
            assertEquals(checkIn.signRecords.get(i).featureName, place.getText().toString());
            assertTrue(place.getWidth() >= place.getPaint().measureText(place.getText().toString()));
            // A tap on the time opens the row's menu, not its share.
            Screens.tap(row.findViewById(R.id.tv_signtime));
            assertEquals(i, checkIn.checkInAdapter.getOpenPosition());
        }
        settle();
        assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == null
                || !org.robolectric.shadows.ShadowToast.getTextOfLatestToast().contains("分享"));
    }

    @Test
    public void aRemindersTimeOpensItsEdit() throws Exception {
        MobileCheckInSetupActivity setup = Robolectric.buildActivity(MobileCheckInSetupActivity.class).setup().get();
        tap(setup, R.id.singremind_layout);
        MobileSignReminderActivity reminders = next(setup, MobileSignReminderActivity.class);
        ListView list = (ListView) reminders.findViewById(R.id.list_signremind);
        List<String> times = reminderTimes(list);
        // The first reminder's time opens its time picker; the time picked there replaces it.
        tap(reminders, R.id.tv_remindtime);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(6, 45);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        times.set(0, "06:45");
        java.util.Collections.sort(times);
        assertEquals(times, reminderTimes(list));
    }

    /** The times that the reminder list shows, in its order. */
    private static List<String> reminderTimes(ListView list) {
        List<String> times = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            times.add(Screens.text(list.getAdapter().getView(i, null, list), R.id.tv_remindtime));
        }
        return times;
    }

    /** Native graphics: the photo is decoded as a phone decodes it. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aPhotoCheckInsRowShowsItsPhoto() throws Exception {
        java.io.File photo = new java.io.File(app.getFilesDir(), "red.jpg");
        android.graphics.Bitmap red = android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888);
        red.eraseColor(android.graphics.Color.RED);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            red.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        MediaFile picked = new MediaFile();
        picked.setThumbUrl(photo.getAbsolutePath());
        java.util.ArrayList<MediaFile> photos = new java.util.ArrayList<MediaFile>(Arrays.asList(picked));
        MobileCheckInActivity checkIn = Robolectric.buildActivity(MobileCheckInActivity.class).setup().get();
        checkIn.onActivityResult(5, Activity.RESULT_OK, new Intent().putExtra("sl", photos));
        MobileSignTakePictureActivity take = next(checkIn, MobileSignTakePictureActivity.class);
        Screens.type(take, R.id.et_mobilesign_takepicture, "外出拜访");
        click(take, R.id.btn_right);
        await(take::isFinishing);
        returnTo(checkIn, take);
        await(() -> todaysSigns().size() == 1);

        // pulled down, the day's records come from the server: the row draws the photo
        checkIn.onRefreshStarted(checkIn.mListView);
        await(() -> {
            settle();
            View row = checkIn.mListView.findViewById(R.id.pic_sign_layout);
            android.widget.ImageView shown = row == null ? null : Screens.find(row, android.widget.ImageView.class);
            if (shown == null || shown.getWidth() == 0) {
                return false;
            }
            android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(shown.getWidth(), shown.getHeight(),
                    android.graphics.Bitmap.Config.ARGB_8888);
            shown.draw(new android.graphics.Canvas(b));
            int px = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
            return android.graphics.Color.red(px) > 200 && android.graphics.Color.green(px) < 60;
        });
    }

    /** The reminder list's add button with a time picked: the repeat screen it opens, to be confirmed by the caller. */
    private static MobileSignRepeatActivity newReminder(MobileSignReminderActivity reminders, int hour, int minute)
            throws Exception {
        click(reminders, R.id.tv_addRemindInfo);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        return next(reminders, MobileSignRepeatActivity.class);
    }

    @Test
    public void twoRemindersSetStayOnWhenTheListRedrawsAndTheScreenReopens() throws Exception {
        MobileCheckInSetupActivity setup = Robolectric.buildActivity(MobileCheckInSetupActivity.class).setup().get();
        click(setup, R.id.singremind_layout);
        MobileSignReminderActivity reminders = next(setup, MobileSignReminderActivity.class);
        for (int[] at : new int[][] {{9, 0}, {17, 30}}) {
            MobileSignRepeatActivity repeat = newReminder(reminders, at[0], at[1]);
            click(repeat, R.id.btn_right);
            returnTo(reminders, repeat);
        }
        // the list redraws through one recycled row, as a short list does while it scrolls
        ListView list = (ListView) reminders.findViewById(R.id.list_signremind);
        View recycled = null;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            recycled = list.getAdapter().getView(i, recycled, list);
        }

        reminders.finish();
        MobileSignReminderActivity again = Robolectric.buildActivity(MobileSignReminderActivity.class).setup().get();
        list = (ListView) again.findViewById(R.id.list_signremind);
        List<String> on = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((CompoundButton) row.findViewById(R.id.switch_signremid)).isChecked()) {
                on.add(((TextView) row.findViewById(R.id.tv_remindtime)).getText().toString());
            }
        }
        assertEquals(Arrays.asList("09:00", "17:30"), on);
        assertEquals(1, Shadows.shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getScheduledAlarms().size());
    }

    @Test
    public void remindersStartTheMinuteAlarmOnlyWhileOneIsOnAndItsDialogLeadsToTheCheckIn() throws Exception {
        addCheckPoint("人民广场", 31.2304, 121.4737, 300);
        // Stay clear of a minute boundary: the alarm's receiver matches the reminder by HH:mm.
        while (Calendar.getInstance().get(Calendar.SECOND) >= 56) {
            Thread.sleep(200);
        }
        MobileCheckInSetupActivity setup = Robolectric.buildActivity(MobileCheckInSetupActivity.class).setup().get();
        tap(setup, R.id.singremind_layout);
        MobileSignReminderActivity reminders = next(setup, MobileSignReminderActivity.class);
        ListView list = (ListView) reminders.findViewById(R.id.list_signremind);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("08:30", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_remindtime)).getText().toString());
        assertEquals("工作日", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_weekmark)).getText().toString());
        ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        // Add a reminder for this minute, repeated every day.
        Calendar now = Calendar.getInstance();
        MobileSignRepeatActivity repeat = newReminder(reminders, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        // A new reminder starts on workdays; adding the weekend makes it every day.
        tap(repeat, R.id.saturday_layout);
        tap(repeat, R.id.sunday_layout);
        click(repeat, R.id.btn_right);
        returnTo(reminders, repeat);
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

        // With this minute the user's start of work, the alarm opens the reminder dialog with the start-of-work hint.
        UserPrefs.setStartWorkTime(time);
        new SignRemind_Receiver().onReceive(app, fired);
        Intent open = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(MobileSignReminderDialog.class.getName(), open.getComponent().getClassName());
        MobileSignReminderDialog dialog = Robolectric.buildActivity(MobileSignReminderDialog.class, open).setup().get();
        assertEquals(app.getString(R.string.mobileSign_startWork_hint),
                String.valueOf(Shadows.shadowOf(dialog.reminderDialog).getMessage()));

        // 前往 opens the home, which asks to check in; 前进 opens the check-in, where one is stored.
        dialog.reminderDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        HomeMainFragmentActivity home = next(dialog, HomeMainFragmentActivity.class);
        assertEquals("去 星桥科技 签到", String.valueOf(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        final MobileCheckInActivity checkIn = next(home, MobileCheckInActivity.class);
        await(() -> checkIn.locationDone);
        click(checkIn, R.id.checkin);
        await(() -> todaysSigns().size() == 1);
        assertEquals("人民广场", todaysSigns().get(0).getAsJsonObject().get("featurename").getAsString());

        // Switching it off again stops the alarm.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (time.equals(((TextView) row.findViewById(R.id.tv_remindtime)).getText().toString())) {
                ((CompoundButton) row.findViewById(R.id.switch_signremid)).setChecked(false);
            }
        }
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    /** Whether the check-in settings offer 签到点管理 to the signed-in user, after the contact sync of the app's poll. */
    private boolean offersCheckPoints() throws Exception {
        assertTrue(com.dornemex.eas.eclite.request.ContactDataUpdater.tryUpdate(app));
        return Robolectric.buildActivity(MobileCheckInSetupActivity.class).setup().get()
                .findViewById(R.id.setcheckpoint_layout).getVisibility() == View.VISIBLE;
    }

    @Test
    public void theCreatorBackAfterAColleagueManagesCheckPointsAndTheColleagueNever() throws Exception {
        TestUsers.Member colleague = TestUsers.register(server, "13800000002", "secret2", "李娜", "星桥科技");
        assertTrue(offersCheckPoints());
        TestUsers.signOut();
        TestUsers.signIn(colleague);
        assertEquals(View.GONE, Robolectric.buildActivity(MobileCheckInSetupActivity.class).setup().get()
                .findViewById(R.id.setcheckpoint_layout).getVisibility());
        assertTrue(!offersCheckPoints());
        TestUsers.signOut();
        TestUsers.signIn(admin);
        assertTrue(offersCheckPoints());
    }
}
