/*
 * Lets the user pick a city from a location fix. The activity borrows the location client and
 * listener held by the application object, registers a callback on that listener, and starts the
 * client. showLocationInfo displays the details of a location result, and tapping the city text
 * stores the selected city and code in app preferences once a city has replaced the "0" sentinel.
 * The client is stopped in onStop and started again in onRestart, and the callback is cleared in
 * onDestroy.
 */
package com.sysadex.enterprise.ui.global;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.melvenix.android.config.MelvenixApplication;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.common.net.location.LocationListener;
import com.sysadex.enterprise.common.net.location.LocationOptionFactory;
import com.sysadex.enterprise.common.net.location.LocationResult;
import com.sysadex.enterprise.local.storage.AppPreferences;
import com.sysadex.enterprise.ui.base.BaseActivity;
import com.sysadex.enterprise.ui.widget.TitleBar;

public class LocBaiduActivity extends BaseActivity implements View.OnClickListener {

    private TitleBar titleBar;
    private LocationListener locationHelper;
    private TextView locationInfoTextView;
    /**
     * Shared client taken from the application object in onCreate; it must be assigned before
     * initData configures and starts it.
     */
    LocationClient locationClient;
    TextView cityTextView;
    /**
     * Selected city and its code, package-visible so other classes in this package can read and
     * set them. initData sets the city to "0" as the sentinel for no city yet.
     */
    String selectedCity;
    String selectedCityCode;

    /**
     * 显示信息
     */
    final void showLocationInfo(LocationResult lr) {
        // 256 is only the starting capacity; the buffer grows if the report is longer.
        StringBuffer sb = new StringBuffer(256);
        sb.append("时间 : ").append(lr.getTime());
        sb.append("\n地址 : ").append(lr.getAddrStr());
        sb.append("\n\n定位类型 : ").append(lr.getLocType());
        sb.append("\n定位类型描述 : ").append(lr.getLocTypeDescription());
        // Latitude and longitude share one line, separated by two spaces.
        sb.append("\n经纬度 : ").append(lr.getLatitude()+"  "+lr.getLongitude());
        sb.append("\n城市代码 : ").append(lr.getCityCode());
        sb.append("\n地址描述 : ").append(lr.getLocationDescribe());
        // Replaces any earlier report rather than appending to it.
        locationInfoTextView.setText(sb.toString());
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setTopNameStatus(View.VISIBLE);
        titleBar.setTopTitle("选择城市");
        titleBar.setLeftBtnIconBack(R.drawable.selector_common_titlebar_back);
        titleBar.setTopLeftClickListener(new LocBaiduCloseListener(this));
    }

    @Override
    protected void initData() {
        super.initData();
        cityTextView.setText("定位中...");
        // Options are applied before start, so the client starts with them.
        LocationClientOption option = LocationOptionFactory.createOption();
        locationClient.setLocOption(option);
        locationClient.start();
        // Resets the selection to the "0" sentinel and an empty code, so a tap before a city is
        // chosen changes nothing.
        selectedCity = "0";
        selectedCityCode="";
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        cityTextView.setOnClickListener(this);
        // The callback is set on the application-wide listener, so it is cleared again in
        // onDestroy when this activity goes away.
        locationHelper.setCallback(new LocBaiduLocateListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCity:
                // City and code are saved together, and only when the city is no longer the "0"
                // sentinel; otherwise the tap does nothing.
                if (!"0".equals(selectedCity)) {
                    AppPreferences.setCity(selectedCity);
                    AppPreferences.setCityCode(selectedCityCode);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loc_baidu);
        // Client and listener belong to the application instance, so this activity neither creates
        // nor releases them.
        locationClient=((MelvenixApplication)getApplication()).locationClient;
        locationHelper=((MelvenixApplication)getApplication()).locationListener;
        // Views must be found first, because the title bar, listener and data setup all use the
        // fields set in findViews.
        findViews();
        setupTitleBar();
        initListeners();
        initData();
    }

    @Override
    protected void onStop() {
        // Stopping here and starting again in onRestart keeps the shared client idle while the
        // screen is hidden.
        locationClient.stop();
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        locationClient.start();
    }

    @Override
    protected void onDestroy() {
        // Removes the callback registered in initListeners.
        locationHelper.setCallback(null);
        super.onDestroy();
    }

    @Override
    protected void findViews() {
        super.findViews();
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        cityTextView = (TextView) findViewById(R.id.tvCity);
        locationInfoTextView = (TextView) findViewById(R.id.tvLocationInfo);
    }

}
