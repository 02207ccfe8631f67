package com.melvenix.android.player;

import android.media.MediaRecorder;

import java.io.IOException;

/**
 * 录制语音消息：从麦克风录成 AMR 文件，保存到构造时给出的路径。
 */
public class VoiceRecorder {

    private final String path;
    private MediaRecorder mediaRecorder;

    public VoiceRecorder(String path) {
        this.path = path;
    }

    /**
     * 开始录音；准备失败时抛出 IOException，不留下占用中的录音器
     */
    public void start() throws IOException {
        MediaRecorder recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(path);
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException e) {
            recorder.release();
            throw e;
        } catch (RuntimeException e) {
            recorder.release();
            throw e;
        }
        mediaRecorder = recorder;
    }

    /**
     * 停止录音并释放录音器；没有在录音时什么也不做
     */
    public void stop() {
        if (mediaRecorder == null) {
            return;
        }
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // 录音时间太短时 stop 会失败，文件作废
        } finally {
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    /**
     * 自上次调用以来的最大音量（0..32767），没有在录音时为 0
     */
    public int getAmplitude() {
        return mediaRecorder == null ? 0 : mediaRecorder.getMaxAmplitude();
    }
}
