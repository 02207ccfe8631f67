package com.dornemex.eas.eclite.support.net.state;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvenix.android.ui.agvoice.AgoraCallManager;
import com.dornemex.eas.eclite.ui.utils.DebugLog;
import com.dornemex.eas.eclite.ui.utils.ToastUtils2;

/**
 * Rechecks connectivity on each matching broadcast and relays it as "com.dornemex.xt.net_state", so
 * listeners need not query the system themselves.
 */
public class NetworkStateReceiver extends BroadcastReceiver {
    private static final String TAG = NetworkStateReceiver.class.getSimpleName();
    private static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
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

        // Only the system connectivity action and the app's own connect-success action are
        // handled. Any other action is ignored.
        if (receiverAcion.equalsIgnoreCase(CONNECTIVITY_CHANGE_ACTION) ||
                receiverAcion.equalsIgnoreCase("com.dornemex.network.connect.success")) {

            DebugLog.logInfoTagged(TAG, "[" + receiverAcion + "]网络状态改变.");

            noNetwork = !ToastUtils2.DeviceInfo.isConnected();

            // The flag passed is true when offline, not when connected.
            AgoraCallManager.setNetworkStatus(noNetwork);

            if (noNetwork) {
                DebugLog.logInfoTagged(TAG, "没有网络连接.");
            } else {
                DebugLog.logInfoTagged(TAG, "网络连接成功.");
            }

            //发送广播,通知网络状态已改变.
            context.sendBroadcast(new Intent("com.dornemex.xt.net_state"));

        }
    }
}
