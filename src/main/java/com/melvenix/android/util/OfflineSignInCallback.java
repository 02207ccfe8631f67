package com.melvenix.android.util;

import android.util.Log;

import com.melvenix.android.auth.PhotoStatusRequest;
import com.melvenix.android.domain.SignRecord;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.network.request.BasePacket;

/**
 * Handles the server reply to an offline sign-in upload. The result goes to the supplied callback,
 * or becomes a notification when there is no callback.
 */
class OfflineSignInCallback implements NetworkCallback<PhotoStatusRequest> {
    /**
     * Outer class object reference
     */
    final ClockInManager presenter;

    /**
     * Callback notified of the upload result, may be null
     */
    final ClockInManager.ClockInCallback callback;

    /**
     * Create a callback object for offline sign in request
     *
     * @param presenter the {@link ClockInManager} object reference
     * @param callback  the result callback, may be null
     */
    OfflineSignInCallback(ClockInManager presenter, ClockInManager.ClockInCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }


    @Override
    public void onSuccess(int flag, PhotoStatusRequest packet) {
        // The DAO updates run before the chain scan, so this packet is already marked cached when
        // the scan starts from it.
        try {
            // Parse sign-in request result
            presenter.lastSignResult = new SignRecord(packet.jsonObject);

            // Update local sign-in status
            if (presenter.lastSignResult != null) {
                // Clean old data
                presenter.resultDao.deleteById(packet.status.id);
                // Save success result in cache
                presenter.resultDao.saveRecord(presenter.lastSignResult);
                presenter.recordDao.deleteById(packet.status.id);
                // Marks this packet so the chain walk below counts it as uploaded.
                packet.cached = true;
            }

            // Whether every sign-in request in the packet chain is cached
            boolean offlineData = true;
            BasePacket packet2nd = packet;
            // Walks back through getPreBasePacket and stops at the first uncached
            // PhotoStatusRequest. Links of other packet types are skipped.
            while (packet2nd != null) {
                if (packet2nd instanceof PhotoStatusRequest) {
                    PhotoStatusRequest request = (PhotoStatusRequest) packet2nd;
                    if (!request.cached) {
                        offlineData = false;
                        break;
                    }
                }
                packet2nd = packet2nd.getPreBasePacket();
            }

            // When a callback is set, the result goes only to it and no notification is shown.
            if (callback != null) {
                if (presenter.lastSignResult != null) {
                    callback.onSuccess(presenter.lastSignResult);
                } else {
                    callback.onFailure(107, "签到数据不正确");
                }
            } else {
                if (offlineData && presenter.lastSignResult != null) {
                    presenter.showSignNotification("离线签到数据已成功上传，点进去看看");
                } else {
                    presenter.showSignNotification("离线签到数据已成功上传，点进去看看");
                }
            }
        } catch (WeiboException e) {
            Log.e("WifiAutomanager", "SendOfflineSignInfoScuccess");
            if (callback != null) {
                callback.onFailure(100, e.getMessage());
            }
        }
        // busy is reset on both the normal and the WeiboException path.
        presenter.busy = false;
    }

    @Override
    public void onFail(int flag, PhotoStatusRequest response, AbsException ex) {
        // Whether any sign-in request in the packet chain is already cached
        boolean offlineData = false;
        // Unlike onSuccess, this scan looks for any cached request in the chain. Earlier links
        // that did upload therefore still produce a notification.
        BasePacket packet = response;
        while (packet != null) {
            if (packet instanceof PhotoStatusRequest) {
                PhotoStatusRequest pack = (PhotoStatusRequest) packet;
                if (pack.cached) {
                    offlineData = true;
                    break;
                }
            }
            packet = packet.getPreBasePacket();
        }
        //Handle failure result
        if (callback != null) {
            // ex is dereferenced here, so a non-null exception is expected whenever a callback is
            // set.
            callback.onFailure(105, ex.getMessage());
        } else if (offlineData) {
            presenter.showSignNotification("离线签到数据已成功上传，点进去看看");
        }
        presenter.busy = false;
    }
}
