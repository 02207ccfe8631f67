/*
 * Settings screen for mobile check-in. This activity is the click listener for every row, and
 * onClick dispatches by view id. The rows show the device-ID dialog, add a home-screen shortcut,
 * check Wi-Fi check-in availability, or open the check-point and reminder screens. updateStatus
 * runs once at creation and sets row visibility, the Wi-Fi status text and the "new" markers from
 * CurrentUser and stored settings. Clicking a row that has a "new" marker clears both the icon and
 * its stored flag. Network calls show a progress dialog, then enqueue on NetworkHub's primary
 * engine with a callback object that receives this activity.
 */
package com.melvenix.android.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.h.attendance.AttendanceRequests;
import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.network.FormRequest;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkHub;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.AppUtils;
import com.melvenix.android.util.DeviceUtils;
import com.melvenix.android.util.EventReporter;
import com.melvenix.android.util.ProgressDialogHelper;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.ui.utils.ToastUtils;

public class MobileCheckInSetupActivity extends SwipeBackActivity implements View.OnClickListener {
    private RelativeLayout functionLayout;
    private RelativeLayout deviceIdLayout;
    private RelativeLayout shortcutLayout;
    private LinearLayout setCheckPointLayout;
    private RelativeLayout singleRemindLayout;

    private RelativeLayout wifiAutoLayout;
    private LinearLayout wifiLinearLayout;
    TextView wifiStatusText;

    private ImageView wifiAutoNewIcon;
    private ImageView managementNewIcon;
    /**
     * Built on first need and reused by showWifiNotBoundDialog.
     */
    private AlertDialog noCheckPointDialog;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.function_layout) {
            // 不做处理
        } else if (v.getId() == R.id.deviceid_layout) {
            showDeviceIdDialog(DeviceUtils.getDeviceId(this));
        } else if (v.getId() == R.id.shortcut_layout) {
            Intent intent = new Intent();
            // The target is named by a class-name string, so renaming MobileCheckInActivity
            // requires changing this string too. The extra marks launches that come from the
            // shortcut.
            intent.setClassName(getPackageName(), "com.melvenix.android.ui.activity.MobileCheckInActivity");
            intent.putExtra("mobileCheckInFrom", "fromShortCut");
            AppUtils.addShortcutWithIntent(this, "签到", intent, R.drawable.app_img_qiandao_normal);
            // Records in AppSettings that the check-in shortcut was created.
            AppSettings.setAddedSignShortCut(true);
            ToastUtils.showShort(this, "已创建快捷方式");
            EventReporter.reportEvent(this, "sendsignshortcut");
        } else if (v.getId() == R.id.wifiauto_layout) {
            onWifiAutoClick();
        } else if (v.getId() == R.id.setcheckpoint_layout) {
            //管理员设置位置
            if (AppSettings.isPointManagementNew()) {
                // Clearing the stored flag as well keeps the icon hidden on later visits, because
                // updateStatus hides it whenever the flag is false.
                managementNewIcon.setVisibility(View.GONE);
                AppSettings.setPointManagementNew(false);
            }
            EventReporter.reportEvent(this, "signin_set");
            ActivityNavigator.startActivity2(this, MobileCheckPointManagmentActivity.class);
        } else if (v.getId() == R.id.singremind_layout) {
            ActivityNavigator.startActivity2(this, MobileSignReminderActivity.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_checkin_setup);
        initTitleBar(this);
        // initViews must run before updateStatus and bindClickListeners, which both use the fields
        // it fills.
        initViews();
        updateStatus();
        bindClickListeners();
    }

    private void initViews() {
        functionLayout = (RelativeLayout) findViewById(R.id.function_layout);
        deviceIdLayout = (RelativeLayout) findViewById(R.id.deviceid_layout);
        shortcutLayout = (RelativeLayout) findViewById(R.id.shortcut_layout);
        setCheckPointLayout = (LinearLayout) findViewById(R.id.setcheckpoint_layout);
        singleRemindLayout = (RelativeLayout) findViewById(R.id.singremind_layout);

        wifiAutoLayout = (RelativeLayout) findViewById(R.id.wifiauto_layout);
        wifiLinearLayout = (LinearLayout) findViewById(R.id.layout_wifi_linear);
        wifiStatusText = (TextView) findViewById(R.id.tv_wifi_status);

        wifiAutoNewIcon = (ImageView) findViewById(R.id.im_wifiauto_new);
        managementNewIcon = (ImageView) findViewById(R.id.im_managment_new);

    }

    private void bindClickListeners() {
        functionLayout.setOnClickListener(this);
        deviceIdLayout.setOnClickListener(this);
        shortcutLayout.setOnClickListener(this);
        wifiAutoLayout.setOnClickListener(this);
        setCheckPointLayout.setOnClickListener(this);
        singleRemindLayout.setOnClickListener(this);
    }

    private void updateStatus() {
        //如果管理员，则显示管理员设置
        if (CurrentUser.get().isAdmin()) setCheckPointLayout.setVisibility(View.VISIBLE);
        //wifi自动签到
        if (UserPrefs.isFlagOffB()) {
            wifiLinearLayout.setVisibility(View.VISIBLE);
        }
        if (UserPrefs.isOpenWifiSign()) {
            wifiStatusText.setText("开启");
        } else {
            wifiStatusText.setText("关闭");
        }

        if (!AppSettings.isPointManagementNew()) {
            managementNewIcon.setVisibility(View.GONE);
        }
        if (!AppSettings.isPointWifiAutoNew()) {
            wifiAutoNewIcon.setVisibility(View.GONE);
        }

    }

    private void onWifiAutoClick() {
        EventReporter.reportEvent(this, "signin_wifiset");
        if (AppSettings.isPointWifiAutoNew()) {
            wifiAutoNewIcon.setVisibility(View.GONE);
            AppSettings.setPointWifiAutoNew(false);
        }

        // The dialog is shown before the request is enqueued; this method does not close it.
        ProgressDialogHelper.getInstance().showMessageDialog(this, "请稍后");

        // The request from AttendanceRequests.isWiFiClockInAvailable is enqueued with the
        // application context, and the reply goes to CheckInSetupCallback.
        JsonRequest request = AttendanceRequests.isWiFiClockInAvailable();
        NetworkHub.getInstance()
                .getPrimaryEngine()
                .enqueue(request, this.getApplicationContext(), new CheckInSetupCallback(this));
    }

    final void showWifiNotBoundDialog() {
        if (noCheckPointDialog == null) {
            AlertDialog d =
                    new AlertDialog.Builder(this).setMessage("当前企业的签到点未关联WIFI，需要管理员在wifi网络下签到内勤才能关联，然后才可以使用！")
                            .setPositiveButton("知道了", new DismissDialogListener(this))
                            .create();
            // Taps outside the dialog do not close it.
            d.setCanceledOnTouchOutside(false);
            noCheckPointDialog = d;
        }
        // Skipping show while the dialog is visible keeps repeated calls from stacking it.
        if (!noCheckPointDialog.isShowing()) {
            noCheckPointDialog.show();
        }
    }

    final void showNoCheckPointDialog() {
        BaseDialog.ButtonClickListener r;
        String posBtnText;
        // The "知道了" button is the same for both roles; only the positive button's text and
        // listener depend on admin status.
        if (CurrentUser.get().isAdmin()) {
            posBtnText = "去设置";
            r = new CheckInOpenPointListClick(this);
        } else {
            posBtnText = "通知管理员";
            r = new CheckInRefreshClick(this);
        }

        DialogUtils.showButtonDialogOptions(this,//
                "没有签到点", "当前企业未设置签到点,需要管理员设置签到点并关联WIFI热点后才能使用哦！",//
                "知道了", new CheckInNoOpClickListener(this),//
                posBtnText, r, true, true);
    }

    final void submitLocation() {
        ProgressDialogHelper.getInstance().showDialog(this, "请稍后", true, true);
        // Sends zero coordinates and empty strings to notifyAdminNoAttendSet, and NotifyCallback
        // handles the reply.
        FormRequest request = AttendanceRequests.notifyAdminNoAttendSet(0.0, 0.0, "", "");
        NetworkHub.getInstance().getPrimaryEngine().enqueue(request, this.getApplicationContext(), new NotifyCallback(this));
    }

    final void disableWifiSignIn() {
        ProgressDialogHelper.getInstance().showMessageDialog(this, "请稍后");
        // The request enqueued here is AttendanceRequests.bindDevice, and its reply goes to
        // BindResultCallback.
        JsonRequest request = AttendanceRequests.bindDevice();
        NetworkHub.getInstance().getPrimaryEngine().enqueue(request, this.getApplicationContext(), new BindResultCallback(this));
    }

    private void showDeviceIdDialog(String deviceid) {
        // The device ID comes first, then a fixed note on a new line. The bind-account button goes
        // to SetupConfirmDialogListener.
        String msg = deviceid + "\n本设备号经过加密，用来纠察和核实代签到";
        DialogUtils.showButtonDialogOptions(this,//
                "温馨提示", msg,//
                "取消", new CheckInNoOpClickListener(this),//
                "绑定账号", new SetupConfirmDialogListener(this), true, true);
    }

    /**
     * WIFI自动签到选择回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that carry no data are ignored, whatever the result code.
        if (data != null) {
            switch (requestCode) {
                case 56:
                    // Request code 56 carries the Wi-Fi setting under "wifisignenablekey", which
                    // reads as off when the extra is absent.
                    Boolean isWifiAutoChecked = data.getBooleanExtra("wifisignenablekey", false);
                    if (isWifiAutoChecked) {
                        wifiStatusText.setText("开启");
                    } else {
                        wifiStatusText.setText("关闭");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen directly. Returning false for every key leaves the event
        // reported as not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setTopTitle(R.string.mobile_checkin_setting);
        titleBar.setRightBtnStatus(View.INVISIBLE);
        titleBar.setTitleBgColorAndStyle(R.color.guide_fc5, false, true);
        titleBar.setSystemStatusBg(this);
    }

}
