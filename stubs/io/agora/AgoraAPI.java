// Stands in for the Agora signaling and voice SDK's engine. No Agora service is reachable here: login reports
// onLoginFailed, joining a channel reports onChannelJoinFailed and channel messages report onMessageSendError,
// each on the main thread.
package io.agora;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AgoraAPI {
    /** Error code reported for every request: the service cannot be reached. */
    public static final int ECODE_NETWORK_UNAVAILABLE = 101;

    /** Voice controls of the engine. */
    public static class Media {
        private boolean speaker;
        private boolean muted;

        public int setSpeaker(boolean on) {
            speaker = on;
            return 0;
        }

        public boolean isSpeakerOn() {
            return speaker;
        }

        public int muteAudio(boolean mute) {
            muted = mute;
            return 0;
        }

        public boolean isMuted() {
            return muted;
        }

        public int enableSpeakersReport(int intervalMs, int smooth) {
            return 0;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Media media = new Media();
    private NativeAgoraAPI.CallBack callBack = new NativeAgoraAPI.CallBack();
    private int networkStatus = 1;

    private AgoraAPI() {
    }

    public static AgoraAPI getInstance(Context context, String vendorKey) {
        return new AgoraAPI();
    }

    public void callbackSet(NativeAgoraAPI.CallBack callBack) {
        this.callBack = callBack != null ? callBack : new NativeAgoraAPI.CallBack();
    }

    public Media getMedia() {
        return media;
    }

    public void setNetworkStatus(int status) {
        networkStatus = status;
    }

    public void login(String vendorID, String account, String token, int uid, String deviceID) {
        final NativeAgoraAPI.CallBack target = callBack;
        handler.post(new Runnable() {
            @Override
            public void run() {
                target.onLoginFailed(ECODE_NETWORK_UNAVAILABLE);
            }
        });
    }

    public void logout() {
    }

    public void channelJoin(final String channelID) {
        final NativeAgoraAPI.CallBack target = callBack;
        handler.post(new Runnable() {
            @Override
            public void run() {
                target.onChannelJoinFailed(channelID, ECODE_NETWORK_UNAVAILABLE);
            }
        });
    }

    public void channelLeave(String channelID) {
    }

    public void messageChannelSend(String channelID, String msg, final String msgID) {
        final NativeAgoraAPI.CallBack target = callBack;
        handler.post(new Runnable() {
            @Override
            public void run() {
                target.onMessageSendError(msgID, ECODE_NETWORK_UNAVAILABLE);
            }
        });
    }

    public void channelInvitePhone(final String channelID, final String phoneNum, final int uid) {
        final NativeAgoraAPI.CallBack target = callBack;
        handler.post(new Runnable() {
            @Override
            public void run() {
                target.onInviteFailed(channelID, phoneNum, uid, ECODE_NETWORK_UNAVAILABLE);
            }
        });
    }
}
