/*
 * Sends small click and usage reports in the background through RequestHelper, each with an empty
 * response object and its own callback. Every method returns without sending anything when a
 * required id is missing.
 */
package com.melvenix.android.util;

import android.text.TextUtils;

import com.dornemex.app.api.AppOperateLogRequest;
import com.dornemex.app.api.MenuClickRequest;
import com.dornemex.app.api.WarnClickRequest;
import com.dornemex.eas.eclite.model.AppInfo;
import com.dornemex.eas.eclite.openaccess.EmptyOpenAccessResponse;
import com.dornemex.eas.eclite.support.net.RequestHelper;

public class MessageRequestHelper {
    public static void markMessageRead(String pubId, String msgId) {
        if(TextUtils.isEmpty(msgId)) return;

        WarnClickRequest req = new WarnClickRequest();
        req.msgId = msgId;
        // pubId is optional and null leaves the request field unset, while an empty msgId sends
        // nothing.
        if(pubId != null) req.pubId = pubId;

        RequestHelper.executeInBackground(req,
                new EmptyOpenAccessResponse(),
                new ResponseCallback());
    }


    public static void bindDevice(String pubId, String menuId) {
        // Both ids are required; if either is empty, nothing is sent.
        if(TextUtils.isEmpty(pubId) || TextUtils.isEmpty(menuId))
            return;

        MenuClickRequest req = new MenuClickRequest();
        req.menuId = menuId;
        req.pubId = pubId;
        RequestHelper.executeInBackground(req,
                new EmptyOpenAccessResponse(),
                new CheckedResultCallback());

    }

    public static void reportAppId(AppInfo appInfo) {
        String realAppId = appInfo.getAppId();
        // Falls back to the pid when the app id is empty; appInfo itself must not be null.
        if(TextUtils.isEmpty(realAppId)) {
            realAppId = appInfo.getPid();
        }

        if(TextUtils.isEmpty(realAppId)) {
            return;
        }
        AppOperateLogRequest req = new AppOperateLogRequest();
        req.appid = realAppId;
        RequestHelper.executeInBackground(req,
                new EmptyOpenAccessResponse(),
                new CheckedResultCallbackB());
    }

}
