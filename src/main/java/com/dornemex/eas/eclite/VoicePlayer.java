/*
 * Plays voice messages one at a time through one static MediaPlayer shared by all callers. play
 * first tries startPlayback, which releases any current player, decodes the local file into a
 * private temp file and plays it; when there is no local file and no download pending, download
 * marks the id and starts a VoiceDownloadTask, which calls startPlayback again once it ends. The
 * current message, listener and context are also static and shared. AudioFocusManager and
 * StateManager request and abandon audio focus separately from playback.
 */
package com.dornemex.eas.eclite;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.util.Log;

import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.request.FileTransfer;
import com.dornemex.eas.eclite.ui.utils.DebugLog;
import com.dornemex.eas.eclite.ui.utils.ToastUtils2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class VoicePlayer {
    /**
     * 播放监听
     */
    public static interface VoicePlayerListener extends MediaPlayer.OnCompletionListener{

        void onDownloadStart();

        void onDownloadEnd();

        void onPlayPrepare(MessageItem message);

        void onPlaying(MediaPlayer mediaPlayer);

        void onStop();

        void onCancel();

        String getPublicId();

        void onError();
    }

    public static MediaPlayer mediaPlayer;
    public static MessageItem currentMessage;
    /**
     * Message ids with a download in flight; download adds an id and
     * VoiceDownloadTask.handleResult removes it whether the download worked or not.
     */
    static Set<String> pendingMessageIds = Collections.synchronizedSet(new HashSet<String>());
    public static VoicePlayerListener listener;

    public static Context context;

    /**
     * Compared in startPlayback with AudioManager.MODE_IN_CALL and MODE_NORMAL; the default 0
     * equals MODE_NORMAL, so playback uses the speakerphone until changed, and any other value
     * leaves the routing untouched.
     */
    public static int audioMode = 0;
    /**
     * 修改audioMode，注意播放时暂时不能切播放模式
     */
    public static void setAudioMode(int mode) {
        audioMode = mode;
    }

    public static int getAudioMode() {
        return audioMode;
    }

    public static void play(MessageItem message, VoicePlayerListener listener, Context context) {
        // The context is stored before the null check, so even a null message replaces the shared
        // context.
        VoicePlayer.context = context;

        if (message == null) return;

        boolean played = startPlayback(message, listener);
        // startPlayback returns false when the file is missing with no download pending, or when
        // playing it failed and the file was deleted; either way a fresh download is started.
        if (!played) download(message, listener);
    }

    /**
     * 开始播放语音
     */
    static boolean startPlayback(MessageItem message, VoicePlayerListener listener) {
        // An existing player is released and its listener told onCancel before anything else; the
        // 300 ms sleep blocks the calling thread.
        if (mediaPlayer != null) {
            MessageItem preMessage = currentMessage;
            try {
                mediaPlayer.release();
                // If the old listener is null the exception is swallowed, and the finally block
                // still clears both fields.
                VoicePlayer.listener.onCancel();
                SystemClock.sleep(300L);
            } catch (Exception ex) {

            } finally {
                mediaPlayer = null;
                VoicePlayer.listener = null;
            }

            // Playing the message that was already playing acts as a stop: the player is gone and
            // true is returned, so play starts no download.
            if (preMessage != null && preMessage.equals(message)) return true;
        }

        currentMessage = message;
        VoicePlayer.listener = listener;

        // The listener is set current and told to prepare even when the file is missing and a
        // download follows.
        listener.onPlayPrepare(message);

        File file = new File(FileTransfer.getLocalFilePath(message.msgId));
        if (file.exists()) {
            File cacheFile = null;
            FileInputStream cacheInputStream = null;
            FileInputStream in = null;
            try {
                // 将音频文件解码到临时文件供播放器读取，随后删除该临时文件。
                FileOutputStream cacheOutputStream = ToastUtils2.getAppContext().openFileOutput("voice",
                        Context.MODE_PRIVATE);
                in = new FileInputStream(file);
                // copyDecoded writes decoded audio into the app-private file named voice;
                // openFileOutput with MODE_PRIVATE overwrites it, so each play reuses the same
                // temp file.
                FileTransfer.copyDecoded(in, cacheOutputStream);
                cacheFile = ToastUtils2.getAppContext().getFileStreamPath("voice");
                cacheInputStream = new FileInputStream(cacheFile);
                mediaPlayer = new MediaPlayer();
                // The player reads through the stream's file descriptor, and prepare runs before
                // the finally block closes that stream and deletes the temp file.
                mediaPlayer.setDataSource(cacheInputStream.getFD());
                mediaPlayer.prepare();

                mediaPlayer.setOnCompletionListener(listener);
                mediaPlayer.start();
                listener.onPlaying(mediaPlayer);

                Log.e("AudioManager", "" + audioMode);
                AudioManager am = (AudioManager) ToastUtils2.getAppContext().getSystemService(Context.AUDIO_SERVICE);
                // MODE_IN_CALL routes sound to the earpiece with the speakerphone off; MODE_NORMAL
                // turns the speakerphone on.
                if (audioMode == AudioManager.MODE_IN_CALL) {
                    am.setMode(AudioManager.MODE_IN_CALL);
                    am.setSpeakerphoneOn(false);
                } else if (audioMode == AudioManager.MODE_NORMAL) {
                    am.setMode(AudioManager.MODE_NORMAL);
                    am.setSpeakerphoneOn(true);
                }

                return true;
            } catch (Exception ex) {
                // On any failure the local file is deleted and false is returned, so play
                // downloads the message again.
                DebugLog.logLevelMWithThrowable("VoicePlayer", ex.getMessage(), ex);
                file.delete();
                listener.onError();

            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                    }
                }
                if (cacheInputStream != null) {
                    try {
                        cacheInputStream.close();
                    } catch (Exception ignored) {
                    }
                }
                // The temp file is deleted on both success and failure once it has been opened.
                if (cacheFile != null) cacheFile.delete();
            }

            return false;
        } else {
            // With no local file, true means a download is already running and play must not start
            // another; false lets play call download.
            return pendingMessageIds.contains(message.msgId);
        }
    }

    private static void download(MessageItem message, VoicePlayerListener listener) {
        // Set.add returns false for an id already pending, so repeated taps start only one task.
        if (pendingMessageIds.add(message.msgId)) {
            listener.onDownloadStart();
            new VoiceDownloadTask(listener, message)
                    .execute("");
        }
    }

    public static void clear() {
        // Only drops the references; unlike onDestroy it does not release the player or notify the
        // listener.
        mediaPlayer = null;
        currentMessage = null;
    }

    public static interface FocusController {
        void requestFocus();

        void abandonFocus();

        void releaseResource();
    }

    /**
     * Singleton over a static AudioManager; getInstance replaces appContext on every call, even
     * when the instance already exists.
     */
    public static class AudioFocusManager implements FocusController {
        public static Context appContext = null;
        public static AudioFocusManager instance = null;
        public static AudioManager audioManager = null;

        public static AudioFocusManager getInstance(Context context) {
            appContext = context;
            if (instance == null)
                instance = new AudioFocusManager();
            if (audioManager == null)
                audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
            return instance;
        }

        private static AudioManager ensureAudioManager() {
            // Rebuilds the AudioManager from appContext after releaseResource has cleared it.
            if (audioManager == null)
                audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
            return audioManager;
        }

        @Override
        public void requestFocus() {
            // Requests transient focus on the music stream with no listener, so no focus-change
            // callbacks arrive.
            ensureAudioManager().requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }

        @Override
        public void abandonFocus() {
            ensureAudioManager().abandonAudioFocus(null);
        }

        @Override
        public void releaseResource() {
            // Clears the shared VoicePlayer.context and both statics, so the next getInstance
            // builds a new manager.
            VoicePlayer.context = null;
            audioManager = null;
            instance = null;
        }
    }

    /**
     * Holds the audio focus while voice messages play: taken when playing starts, given back
     * when it ends.
     */
    public static class StateManager {
        private static StateManager instance;
        private final FocusController focus;

        private StateManager(FocusController focus) {
            this.focus = focus;
        }

        public static synchronized StateManager getInstance(Context context) {
            // Built once from the application context; later calls return the same instance
            // whatever context they pass.
            if (instance == null) {
                instance = new StateManager(AudioFocusManager.getInstance(context.getApplicationContext()));
            }
            return instance;
        }

        public void onPlayStart() {
            focus.requestFocus();
        }

        public void onPlayEnd() {
            focus.abandonFocus();
        }
    }

    public static void onDestroy() {
        // Does nothing when no player exists; otherwise releases it, notifies the listener and
        // clears the current message, but leaves the listener field set.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            if (listener != null) {
                listener.onCancel();
            }
            mediaPlayer = null;
            currentMessage = null;
        }
    }

}
