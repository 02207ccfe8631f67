/*
 * Reacts to system connectivity broadcasts and the app's own connect-success broadcast by reading
 * the connection state once, passing the no-network flag to the voice call manager and
 * rebroadcasting a net-state intent. When online it also tries a Wi-Fi auto check-in through the
 * shared clock-in manager, caching the joined network's SSID, BSSID and time in user preferences
 * first. The static helpers give callers the same connected state without a broadcast.
 */
package com.dornemex.eas.eclite.support.net.state;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.util.ClockInManager;
import com.melvenix.android.util.WifiAutoSignCallback;

import com.melvenix.android.ui.agvoice.AgoraCallManager;
import com.dornemex.eas.eclite.ui.utils.DebugLog;
import com.dornemex.eas.eclite.ui.utils.StrUtils;
import com.dornemex.eas.eclite.ui.utils.ToastUtils2;

/**
 * Rechecks connectivity on each matching broadcast and relays it as "com.dornemex.xt.net_state", so
 * listeners need not query the system themselves.
 */
public class NetworkStateReceiver extends BroadcastReceiver {
    private static final String TAG = NetworkStateReceiver.class.getSimpleName();
    private static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    /**
     * Result of the last check for this instance; true means no connection. It is recomputed on
     * each matching broadcast before use.
     */
    private boolean noNetwork = false;

    public static Boolean isNetworkConnected() {
        return ToastUtils2.DeviceInfo.isConnected();
    }

    public static boolean isNetworkAvailable() {
        return isNetworkConnected();
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String receiverAcion = intent.getAction();

        // Both actions are matched case-insensitively; any other action is ignored and nothing is
        // rebroadcast.
        if (receiverAcion.equalsIgnoreCase(CONNECTIVITY_CHANGE_ACTION) ||
                receiverAcion.equalsIgnoreCase("com.dornemex.network.connect.success")) {

            DebugLog.logInfoTagged(TAG, "[" + receiverAcion + "]网络状态改变.");

            noNetwork = !ToastUtils2.DeviceInfo.isConnected();

            // The call manager gets the inverted flag, so true here means offline.
            AgoraCallManager.setNetworkStatus(noNetwork);

            if (noNetwork) {
                DebugLog.logInfoTagged(TAG, "没有网络连接.");
            } else {
                DebugLog.logInfoTagged(TAG, "网络连接成功.");
                wifiAutoSign(context);
            }

            //发送广播,通知网络状态已改变.
            context.sendBroadcast(new Intent("com.dornemex.xt.net_state"));

        }
    }

    /**
     * On a Wi-Fi joined with auto check-in on: the check-in in the morning window, the check-out in
     * the evening one. The Wi-Fi is kept as the one last seen, which an evening check-out reads.
     */
    private static void wifiAutoSign(Context context) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Returns when there is no active network, the network is not Wi-Fi, or the user has not
        // turned on Wi-Fi check-in.
        if (network == null || network.getType() != ConnectivityManager.TYPE_WIFI || !UserPrefs.isOpenWifiSign()) {
            return;
        }
        WifiInfo wifi = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        // The cache is written before the signing check, so it is refreshed even while a check-in
        // is already running.
        UserPrefs.setWifiAutoSignSsidCache(StrUtils.stripQuotes(wifi.getSSID()));
        UserPrefs.setWifiAutoSignBSsidCache(wifi.getBSSID());
        UserPrefs.setWifiAutoCacheTime(System.currentTimeMillis());
        ClockInManager manager = ClockInManager.getInstance(context.getApplicationContext());
        // A check-in or check-out already in progress stops a repeated broadcast from starting
        // another.
        if (manager.isSigning()) {
            return;
        }
        manager.setCallback(new WifiAutoSignCallback(manager));
        // Window 0 is tested first; outside both windows nothing is sent, though the callback is
        // already installed.
        if (manager.isWithinSignWindow(0)) {
            manager.clockIn();
        } else if (manager.isWithinSignWindow(1)) {
            manager.clockOut();
        }
    }
}
