package com.sysadex.enterprise.ui.widget.mining.app.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.sysadex.enterprise.ui.company.QrcodeCompanyActivity;
import com.sysadex.enterprise.ui.widget.mining.app.zxing.camera.CameraManager;

import java.util.Vector;

/**
 * 扫码界面的主线程消息处理：开始预览后不断取帧交给解码线程，识别失败再取下一帧，
 * 识别成功时把结果交给界面的 handleDecode。
 */
public final class CaptureActivityHandler extends Handler {

    static final int MSG_AUTO_FOCUS = 1;
    static final int MSG_DECODE = 2;
    static final int MSG_DECODE_SUCCEEDED = 3;
    static final int MSG_DECODE_FAILED = 4;
    static final int MSG_RESTART_PREVIEW = 5;
    static final int MSG_QUIT = 6;

    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    private final QrcodeCompanyActivity activity;
    private final DecodeThread decodeThread;
    private State state;

    public CaptureActivityHandler(QrcodeCompanyActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        this.activity = activity;
        decodeThread = new DecodeThread(this, decodeFormats, characterSet);
        decodeThread.start();
        state = State.SUCCESS;
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case MSG_AUTO_FOCUS:
                // 预览中才继续对焦
                if (state == State.PREVIEW) {
                    CameraManager.get().requestAutoFocus(this, MSG_AUTO_FOCUS);
                }
                break;
            case MSG_RESTART_PREVIEW:
                restartPreviewAndDecode();
                break;
            case MSG_DECODE_SUCCEEDED:
                state = State.SUCCESS;
                activity.handleDecode((Result) message.obj, (Bitmap) null);
                break;
            case MSG_DECODE_FAILED:
                // 本帧没识别出来，立刻取下一帧
                state = State.PREVIEW;
                CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), MSG_DECODE);
                break;
            default:
                break;
        }
    }

    /**
     * 停止预览和解码线程，界面暂停时调用
     */
    public void quitSynchronously() {
        state = State.DONE;
        CameraManager.get().stopPreview();
        Message quit = Message.obtain(decodeThread.getHandler(), MSG_QUIT);
        quit.sendToTarget();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // 不再等待
        }
        removeMessages(MSG_DECODE_SUCCEEDED);
        removeMessages(MSG_DECODE_FAILED);
    }

    /**
     * 重新开始扫描，例如识别出的内容无效、需要继续扫时
     */
    public void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), MSG_DECODE);
            CameraManager.get().requestAutoFocus(this, MSG_AUTO_FOCUS);
            activity.drawViewfinder();
        }
    }
}
