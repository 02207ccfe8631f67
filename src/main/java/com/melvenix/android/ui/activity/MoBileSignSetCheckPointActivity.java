/*
 * Lets a user add or edit an attendance check point: its place, its radius in metres, a remark,
 * two time windows and linked wifi networks. readIntent picks the mode from fromWhere
 * ("managment", "location", "adminSetPoint" or "adminSetWifi") and loads the SignPosition, and
 * initViews fills the form from it. That SignPosition in checkPoint is the shared state. The map,
 * wifi, bound and remark screens update it through onActivityResult with request codes 83, 49, 52
 * and 53. saveCheckPoint and deleteCheckPoint send FormRequests through NetworkHub, and
 * finishWithResult hands checkPoint back to the caller with a result code that depends on the
 * mode.
 */
package com.melvenix.android.ui.activity;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.domain.SignPosition;
import com.melvenix.android.domain.WifiInfo2;
import com.melvenix.android.h.attendance.AttendanceRequests;
import com.melvenix.android.network.FormRequest;
import com.melvenix.android.network.NetworkHub;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.ProgressDialogHelper;
import com.melvenix.android.util.StringUtils;
import com.melvenix.android.util.ToastUtil;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.ui.utils.ToastUtils;
import com.dornemex.eas.eclite.ui.utils.ToastUtils2;
import com.sysadex.enterprise.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoBileSignSetCheckPointActivity extends SwipeBackActivity implements View.OnClickListener {

    private RelativeLayout locationLayout;
    private TextView positionText;
    private TextView wifiSsidText;
    private TextView relevanceWifiText;
    TextView startFromText;
    TextView startToText;
    TextView endFromText;
    TextView endToText;
    private LinearLayout deleteLayout;
    /**
     * These are the intent extra keys that readIntent reads. Under them the caller supplies the
     * check point, the role string and the wifi key.
     */
    public static String checkPointInfoKey = "setcheckpointinfokey";
    public static String adminCheckPointInfoKey = "setcheckpointinfofromadminkey";
    public static String checkPointWifiKey = "setcheckpointwifikey";
    String fromWhere;
    /**
     * Set once from the intent, then changed in place by the wifi and map results and by
     * buildCheckPoint. Save, delete and the returned Intent all read it. Most paths dereference it
     * directly, so callers must pass one for every mode.
     */
    SignPosition checkPoint;
    String wifiKey;
    public static String fromWhereKey = "fromwhere";
    public static String closeKey = "v6_closekey";
    public static String forResultPointKey = "forresultpointkey";
    private RelativeLayout wifiLayout;
    private RelativeLayout boundLayout;
    private TextView boundText;
    private TextView workTimeText;
    private RelativeLayout remarkLayout;
    private TextView remarkText;
    private String userRole; //当前用户角色

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_getlocation:
                onLocationClick();
                break;
            case R.id.tv_setcheckpoint_startfrom:
                showTimePicker(startFromText);
                break;
            case R.id.tv_setcheckpoint_startto:
                showTimePicker(startToText);
                break;
            case R.id.tv_setcheckpoint_endfrom:
                showTimePicker(endFromText);
                break;
            case R.id.tv_setcheckpoint_endto:
                showTimePicker(endToText);
                break;
            case R.id.layout_setcheckpoint_delete:
                confirmDeleteCheckPoint();
                break;
            case R.id.layout_wifi:
                openWifiSelect();
                break;
            case R.id.layout_signbound:
                openBoundEdit();
                break;
            case R.id.layout_remark:
                openRemarkEdit();
                break;
            default:
                break;
        }

    }

    private void openWifiSelect() {
        // The picker opens only when the point already has wifi entries. The picker gets the whole
        // list and returns the edited list under the same key with request code 49.
        if (checkPoint != null && !checkPoint.wifiInfo_list.isEmpty()) {
            Bundle bd = new Bundle();
            bd.putSerializable("checkpointwifikey", checkPoint.wifiInfo_list);
            ActivityNavigator.startActivityForResult(MoBileSignSetCheckPointActivity.this,
                    MoBileSignSelectWifiActivity.class, bd, 49);
        } else {
            ToastUtil.showToast(MoBileSignSetCheckPointActivity.this, "暂无可关联的wifi，请连接wifi签到内勤，系统才能获取到wifi信息");
        }
    }

    private void openBoundEdit() {
        Bundle bd = new Bundle();
        // The label is passed with its unit, for example "100米". The reply under
        // "forresultpreboundsvalue" (code 52) is shown as it comes back.
        bd.putString("preboundsvalue", boundText.getText().toString());
        ActivityNavigator.startActivityForResult(MoBileSignSetCheckPointActivity.this, MobileSignPointBoundActivity.class, bd, 52);
    }

    private void openRemarkEdit() {
        Bundle bd = new Bundle();
        bd.putString("signremarkkeyvalue", remarkText.getText().toString());
        ActivityNavigator.startActivityForResult(MoBileSignSetCheckPointActivity.this, MobileSignPointRemarkActivity.class, bd, 53);
    }

    private void confirmDeleteCheckPoint() {
        DialogUtils.showButtonDialogOptions(this, "确认删除签到点", ToastUtils2.getString(R.string.mobilesign_setcheckpoint_delete), "取消",
                new CheckPointDialogNoopListener(this), "确认", new CheckPointDialogActionListener(this), true, true);
    }

    /**
     * The request carries only the point's id. CheckPointOperationCallback receives the outcome.
     */
    final void deleteCheckPoint() {
        ProgressDialogHelper.getInstance().showMessageDialog(this, "正在删除签到点，请稍后");
        if (checkPoint != null) {
            FormRequest request = AttendanceRequests.deleteAttendSet(checkPoint.id);
            NetworkHub.getInstance().getPrimaryEngine().execute(request, getApplicationContext(), new CheckPointOperationCallback(this));
        }
    }

    final void saveCheckPoint() {
        String positionName = positionText.getText().toString();
        String remark = remarkText.getText().toString();
        // Strips the "米" unit, so "200米" becomes 200. A label that is not a bare integer after
        // stripping throws NumberFormatException before the blank-name check runs.
        int offset = Integer.valueOf(boundText.getText().toString().replace("米", ""));
        if (StringUtils.isBlank(positionName)) {
            ToastUtils.showLong(MoBileSignSetCheckPointActivity.this, "请选择签到地点");
        } else {
            ProgressDialogHelper.getInstance().showMessageDialog(MoBileSignSetCheckPointActivity.this, "请稍后");
            String startBegin = startFromText.getText().toString();
            String startEnd = startToText.getText().toString();
            String endBegin = endFromText.getText().toString();
            String endEnd = endToText.getText().toString();
            // The address, lat and lng sent below come from checkPoint, which the map result
            // updates. The place name and all four times are read fresh from the views.
            String id = StringUtils.stringOrDefault(checkPoint.id, "");
            String wifis = checkPoint.wifis;
            FormRequest request = AttendanceRequests.saveOrUpdateAttendSet(id, checkPoint.address, positionName, checkPoint.lat, checkPoint.lng, offset, startBegin, startEnd, endBegin, endEnd, 2, wifis, remark);
            NetworkHub.getInstance().getPrimaryEngine().execute(request, getApplicationContext(), new AttendSetLoadCallback(MoBileSignSetCheckPointActivity.this));
        }
    }

    /**
     * updateNeedsWifiSetup sets this when a wifi result arrives. For non-admin users,
     * onSetCheckPointSuccess uses it to choose between the wifi dialog and finishing with 37.
     */
    private boolean needsWifiSetup;
    /**
     * Holds the last list returned by the wifi picker. Each code 49 result replaces it whole.
     */
    private ArrayList<WifiInfo2> wifiInfo_list = new ArrayList<WifiInfo2>();

    // Set when the check point had no wifi of type 0 before and now has at least one
    private void updateNeedsWifiSetup() {
        // checkPoint.wifiInfo_list must still hold the old list here. For example, old types [1,1]
        // and new types [0,1] give before 0 and now 1, so the flag becomes true.
        int before = 0;
        for (int i = 0; i < this.checkPoint.wifiInfo_list.size(); i++) {
            if (this.checkPoint.wifiInfo_list.get(i).type == 0) {
                before++;
            }
        }
        int now = 0;
        for (int i = 0; i < this.wifiInfo_list.size(); i++) {
            if (this.wifiInfo_list.get(i).type == 0) {
                now++;
            }
        }
        if (before <= 0 && now > 0) {
            needsWifiSetup = true;
        } else {
            needsWifiSetup = false;
        }
    }

    final void onSetCheckPointSuccess() {
        // Only the role string "admin" gets the dialog that offers to notify all staff. Other
        // roles get a toast, then either the wifi dialog or an immediate finish with 37.
        if ("admin".equals(this.userRole)) {
            DialogUtils.showButtonDialogOptions(MoBileSignSetCheckPointActivity.this, "签到点设置成功", ToastUtils2.getString(R.string.mobilesign_setcheckpoint_success),
                    "知道了", new CheckPointDialogDismissListener(this), "通知所有员工", new CheckPointDialogOtherListener(this), true, true);
        } else {
            ToastUtils.showLong(this, "签到点设置成功");
            if (needsWifiSetup) {
                showWifiSetSuccessDialog();
            } else {
                finishWithResult(37);
            }
        }
    }

    final void showWifiSetSuccessDialog() {
        // Joins every SSID with the full-width comma "，" and keeps the trailing one, so entries A
        // and B give "A，B，" inside the message.
        String wifiNames = "";
        if (checkPoint != null) {
            for (int i = 0; i < checkPoint.wifiInfo_list.size(); i++) {
                wifiNames += checkPoint.wifiInfo_list.get(i).ssid + "，";
            }
        }
        DialogUtils.showButtonDialogOptions(MoBileSignSetCheckPointActivity.this, "WIFI设置成功", "员工连接到" + wifiNames + "就可以自动签到了，请赶紧通知你们的小伙伴们吧。",
                "不用了", new CheckPointDialogCloseListener(this), "通知所有员工", new CheckPointDialogConfirmListener(this), true, true);
    }

    final void submitWifiAndPosition() {
        // Here an ASCII comma is used, so entries A and B send "A,B," with its trailing comma,
        // together with the place name. CheckPointSaveCallback handles the reply.
        String wifiNames = "";
        String positionName = "";
        if (checkPoint != null) {
            for (int i = 0; i < checkPoint.wifiInfo_list.size(); i++) {
                wifiNames += checkPoint.wifiInfo_list.get(i).ssid + ",";
            }
            positionName = checkPoint.positionName;
        }
        ProgressDialogHelper.getInstance().showDialog(MoBileSignSetCheckPointActivity.this, "请稍后", true, true);
        FormRequest request = AttendanceRequests.notifyNetworkAfterRelation(wifiNames, positionName);
        NetworkHub.getInstance().getPrimaryEngine().execute(request, getApplicationContext(), new CheckPointSaveCallback(MoBileSignSetCheckPointActivity.this));
    }

    final void submitPositionName() {
        ProgressDialogHelper.getInstance().showDialog(this, "请稍候", true, true);
        FormRequest request = AttendanceRequests.notifyNetworkAfterAddAttendSet(checkPoint.positionName, checkPoint.positionNameRemark);
        NetworkHub.getInstance().getPrimaryEngine().execute(request, getApplicationContext(), new CheckPointSaveFinishCallback(MoBileSignSetCheckPointActivity.this));
    }

    /**
     * Pads each of the hour and minute fields to two digits, so 9 and 5 give "09:05".
     */
    final String formatHourMinute() {
        String h = hour < 10 ? "0" + hour : String.valueOf(hour);
        String m = minute < 10 ? "0" + minute : String.valueOf(minute);
        return h + ":" + m;
    }

    int hour = 0;
    int minute = 0;

    /**
     * Each "HH:MM" label is turned into minutes by dropping the colon and splitting by 100. For
     * example, "08:30" becomes 830, which gives 8*60+30=510. The result is the sum of both
     * windows: 09:00–12:00 and 13:30–18:00 give 180+270=450, which shows as "7小时30分".
     */
    final void updateWorkTime() {
        try {
            int startFromVal = Integer.valueOf(startFromText.getText().toString().replace(":", ""));
            int startFrom = startFromVal / 100 * 60 + startFromVal % 100;
            int startToVal = Integer.valueOf(startToText.getText().toString().replace(":", ""));
            int startTo = startToVal / 100 * 60 + startToVal % 100;
            int endFromVal = Integer.valueOf(endFromText.getText().toString().replace(":", ""));
            int endFrom = endFromVal / 100 * 60 + endFromVal % 100;
            int endToVal = Integer.valueOf(endToText.getText().toString().replace(":", ""));
            int endTo = endToVal / 100 * 60 + endToVal % 100;
            int timeH = (startTo - startFrom + endTo - endFrom) / 60;
            int timeM = (startTo - startFrom + endTo - endFrom) % 60;
            // A remainder of 0 shows hours only. So does a negative remainder, which happens when
            // a window ends before it starts.
            if (timeM <= 0) {
                workTimeText.setText(timeH + "小时");
            } else {
                workTimeText.setText(timeH + "小时" + timeM + "分");
            }
        } catch (Exception e) {
        }
    }

    private void onLocationClick() {
        // The three editing modes open the map picker for a result with code 83. "location" mode
        // instead returns the form at once. Any other mode does nothing.
        if ("managment".equals(fromWhere) || "adminSetWifi".equals(fromWhere) || "adminSetPoint".equals(fromWhere)) {
            // openMap
            Bundle bd = new Bundle();
            bd.putString(MobileSetCheckPointMapActivity.fromWhereKey, fromWhere);
            bd.putSerializable(MobileSetCheckPointMapActivity.checkPointInfoKey, checkPoint);
            ActivityNavigator.startActivityForResult(MoBileSignSetCheckPointActivity.this, MobileSetCheckPointMapActivity.class, bd, 83);
        } else if ("location".equals(fromWhere)) {
            Intent data = new Intent();
            // buildCheckPoint(null) clears the id and writes the form into the shared checkPoint.
            // This local name hides the field but refers to the same object.
            SignPosition checkPoint = buildCheckPoint(null);
            data.putExtra(forResultPointKey, checkPoint);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    private void bindListeners() {
        locationLayout.setOnClickListener(this);
        startFromText.setOnClickListener(this);
        startToText.setOnClickListener(this);
        endFromText.setOnClickListener(this);
        endToText.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        wifiLayout.setOnClickListener(this);
        boundLayout.setOnClickListener(this);
        remarkLayout.setOnClickListener(this);

    }

    /**
     * Collects the SSIDs of type-0 entries among the first five items only, since the loop breaks
     * after index 4, and joins them with commas.
     */
    private void updateWifiText(List<WifiInfo2> list) {
        String wifiNames = "";
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).type == 0) {
                wifiNames += list.get(i).ssid + ",";
            }
            if (i >= 4) {
                break;
            }
        }
        // The wifi row is shown only when UserPrefs.isFlagOffA() is true and the list is
        // non-empty. Otherwise the views are left as they are.
        if (UserPrefs.isFlagOffA() && !list.isEmpty()) {
            relevanceWifiText.setVisibility(View.GONE);
            wifiLayout.setVisibility(View.VISIBLE);
            if (StringUtils.isBlank(wifiNames)) {
                wifiSsidText.setText("请选择关联WIFI");
            } else {
                // A non-blank result always ends with ",", so cutting one character removes only
                // the trailing separator.
                wifiNames = wifiNames.substring(0, wifiNames.length() - 1);
                wifiSsidText.setText(wifiNames);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. Any result that carries a data Intent is applied, and one
        // without data is ignored.
        if (data != null) {
            if (requestCode == 49) {
                wifiInfo_list = (ArrayList<WifiInfo2>) data.getSerializableExtra("checkpointwifikey");
                if (wifiInfo_list != null) {
                    // This must run before the next line overwrites checkPoint.wifiInfo_list,
                    // because it compares the old list with the new one.
                    updateNeedsWifiSetup();
                    checkPoint.wifiInfo_list = wifiInfo_list;
                    // saveCheckPoint sends wifis, so the JSON string is rebuilt here to stay in
                    // step with the list.
                    checkPoint.wifis = wifiListToJson(wifiInfo_list).toString();
                    updateWifiText(wifiInfo_list);
                }
            } else if (requestCode == 52) {
                String value = data.getStringExtra("forresultpreboundsvalue");
                boundText.setText(value);
            } else if (requestCode == 53) {
                String value = data.getStringExtra("signremarkkey");
                remarkText.setText(value);
            } else if (requestCode == 83) {
                // Only the place name, address and coordinates are copied. The id, times and wifi
                // of checkPoint stay as they were.
                SignPosition check = (SignPosition) data.getSerializableExtra(MobileSetCheckPointMapActivity.forResultPointKey);
                if (check != null) {
                    positionText.setText(check.positionName);
                    this.checkPoint.positionName = check.positionName;
                    this.checkPoint.address = check.address;
                    this.checkPoint.lat = check.lat;
                    this.checkPoint.lng = check.lng;
                }
            }
        }
    }

    /**
     * Each entry becomes an object with bssid, ssid, lastUsedDate and type. Even when a put throws
     * JSONException, the partly filled object is still appended, so the array length always equals
     * the list size.
     */
    public JSONArray wifiListToJson(List<WifiInfo2> list) {
        JSONArray array = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            WifiInfo2 wifi = list.get(i);
            JSONObject object = new JSONObject();
            try {
                object.put("bssid", wifi.bssid);
                object.put("ssid", wifi.ssid);
                object.put("lastUsedDate", wifi.lastUsedDate);
                object.put("type", wifi.type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            array.put(object);
        }
        return array;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mobile_setcheckpoint);
        // readIntent must run before initViews, which reads fromWhere and checkPoint to decide
        // what to prefill.
        readIntent();
        initTitleBar(this);
        initViews();
        bindListeners();
        initPresenter();
    }

    private void initPresenter() {
        getSwipeBackLayout().addSwipeListener(new SwipeBackResultListener(this));
    }

    /**
     * Expects "HH:MM". A label without ':' makes indexOf return -1, and substring then throws.
     * Leading zeros are stripped before parsing, so "08:05" seeds hour 8 and minute 5 in a 24-hour
     * picker.
     */
    private void showTimePicker(TextView textView) {
        if (textView != null) {
            String time = textView.getText().toString();
            int index = time.indexOf(":");
            String sHour = time.substring(0, index);
            String sMin = time.substring(index + 1);
            if (sHour.startsWith("0")) {
                sHour = sHour.substring(1);
            }
            if (sMin.startsWith("0")) {
                sMin = sMin.substring(1);
            }
            hour = Integer.parseInt(sHour);
            minute = Integer.parseInt(sMin);
            new TimePickerDialog(this, new TimeRangePickerListener(this, textView), hour, minute, true).show();
        }
    }

    /**
     * For "managment" and "adminSetWifi", the given code becomes the result code. For "location"
     * and "adminSetPoint", the result code is 40 and the given code goes under closeKey. Any other
     * mode finishes without calling setResult.
     */
    final void finishWithResult(int closekey) {
        Intent data = new Intent();
        data.putExtra(forResultPointKey, checkPoint);
        if ("managment".equals(fromWhere) || "adminSetWifi".equals(fromWhere)) {
            setResult(closekey, data);
        } else if ("location".equals(fromWhere) || "adminSetPoint".equals(fromWhere)) {
            data.putExtra(closeKey, closekey);
            setResult(40, data);
        }
        finish();
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        // Editing modes get the edit title and adding modes get the add title. The right button
        // and the back button are wired the same way in every mode.
        if ("managment".equals(fromWhere) || "adminSetWifi".equals(fromWhere)) {
            this.titleBar.setTopTitle("编辑签到点");
        } else if ("location".equals(fromWhere) || "adminSetPoint".equals(fromWhere)) {
            this.titleBar.setTopTitle("添加签到点");
        }
        this.titleBar.setTitleBgColorAndStyle(R.color.guide_fc5, false, true);
        this.titleBar.setSystemStatusBg(this);
        this.titleBar.setRightBtnText("完成");
        this.titleBar.setTopRightClickListener(new SetCheckPointSaveListener(this));
        this.titleBar.setTopLeftClickListener(new CheckPointFinishClickListener(this));
    }

    private void initViews() {
        locationLayout = (RelativeLayout) findViewById(R.id.layout_getlocation);
        positionText = (TextView) findViewById(R.id.tv_setcheckpoint);
        startFromText = (TextView) findViewById(R.id.tv_setcheckpoint_startfrom);
        startToText = (TextView) findViewById(R.id.tv_setcheckpoint_startto);
        endFromText = (TextView) findViewById(R.id.tv_setcheckpoint_endfrom);
        endToText = (TextView) findViewById(R.id.tv_setcheckpoint_endto);
        deleteLayout = (LinearLayout) findViewById(R.id.layout_setcheckpoint_delete);
        wifiLayout = (RelativeLayout) findViewById(R.id.layout_wifi);
        wifiSsidText = (TextView) findViewById(R.id.tv_wifi_ssid);
        relevanceWifiText = (TextView) findViewById(R.id.tv_releavance_wifi);
        boundText = (TextView) findViewById(R.id.tv_sign_bound);
        workTimeText = (TextView) findViewById(R.id.tv_setcheckpoint_worktime);
        boundLayout = (RelativeLayout) findViewById(R.id.layout_signbound);
        remarkLayout = (RelativeLayout) findViewById(R.id.layout_remark);
        remarkText = (TextView) findViewById(R.id.tv_sign_remark);
        // Only "managment" and "location" prefill the form from checkPoint, and only "managment"
        // shows the delete row. "adminSetPoint" fills just the place name, and "adminSetWifi"
        // keeps the layout defaults.
        if ("managment".equals(fromWhere) || "location".equals(fromWhere)) {
            if ("managment".equals(fromWhere)) {
                deleteLayout.setVisibility(View.VISIBLE);
            }
            positionText.setText(this.checkPoint.positionName);
            if (!StringUtils.isNullString(this.checkPoint.positionNameRemark)) {
                remarkText.setText(this.checkPoint.positionNameRemark);
            }
            boundText.setText(this.checkPoint.offset + "米");
            startFromText.setText(this.checkPoint.startWorkBegin);
            startToText.setText(this.checkPoint.startWorkEnd);
            endFromText.setText(this.checkPoint.endWorkBegin);
            endToText.setText(this.checkPoint.endWorkEnd);
            updateWifiText(this.checkPoint.wifiInfo_list);
        } else if ("adminSetPoint".equals(fromWhere)) {
            positionText.setText(this.checkPoint.positionName);
        }
        // Runs in every mode. If the time labels do not parse, updateWorkTime swallows the error.
        updateWorkTime();
    }

    /**
     * Writes the form back into checkPoint and returns that same object. The bound label is parsed
     * the same way as in saveCheckPoint.
     */
    final SignPosition buildCheckPoint(String id) {
        this.checkPoint.id = id;
        this.checkPoint.positionName = positionText.getText().toString();
        this.checkPoint.positionNameRemark = remarkText.getText().toString();
        this.checkPoint.offset = Integer.valueOf(boundText.getText().toString().replace("米", ""));
        this.checkPoint.startWorkBegin = startFromText.getText().toString();
        this.checkPoint.startWorkEnd = startToText.getText().toString();
        this.checkPoint.endWorkBegin = endFromText.getText().toString();
        this.checkPoint.endWorkEnd = endToText.getText().toString();
        return this.checkPoint;
    }

    /**
     * Without extras, fromWhere, checkPoint, userRole and wifiKey all stay null.
     */
    private void readIntent() {
        Intent data = getIntent();
        if (data != null && data.getExtras() != null) {
            this.fromWhere = data.getExtras().getString(fromWhereKey);
            this.checkPoint = (SignPosition) data.getExtras().getSerializable(checkPointInfoKey);
            this.userRole = data.getExtras().getString(adminCheckPointInfoKey);
            this.wifiKey = data.getExtras().getString(checkPointWifiKey);
        }
        if (this.checkPoint == null) {
        }
    }
}
