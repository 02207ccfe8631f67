/*
 * Shows this app's network traffic. onCreate finds the six text views, and showTrafficStats looks
 * up the app's uid and writes its TrafficStats receive and transmit byte totals into the two total
 * views, formatted by StringUtils.formatSize.
 */
package com.melvenix.android.ui.activity;

import android.content.pm.ApplicationInfo;
import android.net.TrafficStats;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.StringUtils;
import com.sysadex.enterprise.R;

/**
 * Shows bytes received and sent for this app's uid. Only the two total fields are filled.
 */
public class TrafficMobileBytesActivity extends SwipeBackActivity {
    private TextView receiveMobileBytes;
    private TextView receiveWifiBytes;
    private TextView receiveTotalBytes;
    private TextView sendMobileBytes;
    private TextView sendWifiBytes;
    private TextView sendTotalBytes;

    private void showTrafficStats() {
        try {
            // If the lookup throws, the catch leaves both totals as the layout shows them.
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), 1);
            int uid = appInfo.uid;
            // TrafficStats per-uid counts run from device boot and can be TrafficStats.UNSUPPORTED
            // (-1) where the device does not provide them; the value goes to formatSize unchanged.
            this.receiveTotalBytes.setText(StringUtils.formatSize(TrafficStats.getUidRxBytes(uid)));
            this.sendTotalBytes.setText(StringUtils.formatSize(TrafficStats.getUidTxBytes(uid)));
        }
        catch (Exception e) {
        }
    }

    private void initViews() {
        this.receiveMobileBytes = ((TextView) findViewById(R.id.tv_receive_mobile_bytes));
        this.receiveWifiBytes = ((TextView) findViewById(R.id.tv_receive_wifi_bytes));
        this.receiveTotalBytes = ((TextView) findViewById(R.id.tv_receive_total_bytes));
        this.sendMobileBytes = ((TextView) findViewById(R.id.tv_send_mobile_bytes));
        this.sendWifiBytes = ((TextView) findViewById(R.id.tv_send_wifi_bytes));
        this.sendTotalBytes = ((TextView) findViewById(R.id.tv_send_total_bytes));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mobilebytes);
        initTitleBar(this);
        initViews();
        // Must follow initViews, because it writes to receiveTotalBytes and sendTotalBytes.
        showTrafficStats();
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        // INVISIBLE hides the right button but keeps its space in the title bar.
        this.titleBar.setRightBtnStatus(View.INVISIBLE);
        this.titleBar.setTopTitle("流量统计");
    }
}
