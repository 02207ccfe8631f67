// Stands in for the Umeng social SDK's share service. No share platform is reachable here: every share ends in
// onComplete with StatusCode.ST_CODE_ERROR (on the main thread).
package com.umeng.socialize.controller;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;

public class UMSocialService {
    private final SocializeEntity entity;
    private final SocializeConfig config = new SocializeConfig();
    private String shareContent;
    private UMediaObject shareMedia;

    UMSocialService(String descriptor) {
        this.entity = new SocializeEntity(descriptor);
    }

    public SocializeConfig getConfig() { return config; }
    public SocializeEntity getEntity() { return entity; }
    public void setShareContent(String content) { this.shareContent = content; }
    public String getShareContent() { return shareContent; }
    public void setShareMedia(UMediaObject media) { this.shareMedia = media; }
    public UMediaObject getShareMedia() { return shareMedia; }

    public void postShare(Activity activity, final SHARE_MEDIA platform,
            final SocializeListeners.SnsPostListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, StatusCode.ST_CODE_ERROR, entity);
            }
        });
    }
}
