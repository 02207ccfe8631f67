package com.melvenix.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.melvenix.android.config.AccountSession;
import com.melvenix.android.domain.UnreadCount;
import com.melvenix.android.h.status.StatusRequests;
import com.melvenix.android.holder.DomainHolder;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.NetworkHub;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.BusProvider;

/**
 * 定时拉取未读数。结果存入AccountSession并以DomainHolder事件发出，首页据此更新角标。
 */
public class GetUnreadService extends Service {

    /**
     * 两次拉取的间隔，毫秒
     */
    public static final long POLL_INTERVAL = 60 * 1000L;

    private final Handler handler = new Handler();

    private boolean running = false;

    private int requestId = -1;

    private final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            requestUnreadCount();
            handler.postDelayed(this, POLL_INTERVAL);
        }
    };

    public static void start(Context context) {
        context.startService(new Intent(context, GetUnreadService.class));
    }

    public static void stopUnreadService(Context context) {
        context.stopService(new Intent(context, GetUnreadService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 重复启动时立即拉取一次，不重复排队。
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handler.removeCallbacks(pollTask);
        running = true;
        handler.post(pollTask);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        running = false;
        handler.removeCallbacks(pollTask);
        if (requestId != -1) {
            NetworkHub.getInstance().getPrimaryEngine().cancelRequest(requestId, true);
            requestId = -1;
        }
        super.onDestroy();
    }

    private void requestUnreadCount() {
        JsonRequest request = StatusRequests.getUnreadCount(true, true,
                String.valueOf(System.currentTimeMillis()));
        requestId = NetworkHub.getInstance().getPrimaryEngine().execute(request, getApplicationContext(),
                new NetworkCallback<JsonRequest>() {
                    @Override
                    public void onSuccess(int id, JsonRequest packet) {
                        requestId = -1;
                        if (!running || packet.jsonObject == null) {
                            return;
                        }
                        UnreadCount count = new UnreadCount(packet.jsonObject);
                        AccountSession.setDomain(count);
                        BusProvider.postOnMainThread(new DomainHolder(count));
                    }

                    @Override
                    public void onFail(int id, JsonRequest packet, AbsException exception) {
                        requestId = -1;
                    }
                });
    }
}
