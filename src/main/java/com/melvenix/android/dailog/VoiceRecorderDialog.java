/*
 * Hold-to-talk recorder dialog driven by touches on an external button. ACTION_DOWN shows the
 * dialog, and onAttachedToWindow then picks a new file under saveDir, starts the recorder and
 * launches AmplitudePoller, whose messages reach RecordHandler. Lifting the finger or hitting the
 * time limit posts message 0, and finishRecording then discards the file, shows a one-second
 * too-short notice, or reports success. The state, the cancel and release flags and the elapsed
 * time are shared by the touch handler, the poller thread and the handler.
 */
package com.melvenix.android.dailog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.player.VoiceRecorder;
import com.melvenix.android.ui.view.VoiceImageView;
import com.melvenix.android.util.FileUtils2;
import com.sysadex.enterprise.R;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * 语音录制对话框
 */
public class VoiceRecorderDialog extends AlertDialog implements View.OnTouchListener {

	//	最大录制时间
	private static final int MAX_RECORD_SECONDS = 60;

	/**
	 * finishRecording treats anything under this many seconds of elapsed time as too short.
	 */
	private static final int MIN_RECORD_SECONDS = 1;

	//空闲
	public static final int STATE_IDLE = 0;
	//正在录制
	public static final int STATE_RECORDING = 1;
	//录制完成
	public static final int STATE_DONE = 2;

	//对话框View
	protected Button actionButton;
	protected ImageView micImage;
	protected TextView timeText;
	protected TextView hintText;
	protected ImageView progressTrack;
	protected ImageView progressBar;
	protected ImageView errorImage;
	protected ImageView cancelImage;
	protected VoiceImageView levelView;

	//录制界面状态
	int state = STATE_IDLE;
	//录制时间
	float elapsedSeconds = 0;
	//音量级别
	double amplitude = 0;
	//是否取消
	boolean mCancel = false;
	//录制是否释放
	boolean released = false;
	//录制器
	VoiceRecorder recorder;
	//存在路径
	private String saveDir = FileUtils2.voicesDir;
	//录制的文件名
	private String mFileName;
	//录制的文件路径(包含文件名)
	String filePath;

	//录制线程
	private Thread recordThread;
	//录制时间太短标志位
	boolean tooShort = false;

	/**
	 * Receives onRecordStart on each attach and onRecordFinish when a recording ends, is cancelled
	 * or is cut short by detaching.
	 */
	RecordListener listener;
	/**
	 * Bound to the looper of the thread that constructs the dialog, so the poller's messages run
	 * there.
	 */
	Handler handler = new RecordHandler(this);

	public VoiceRecorderDialog(Context context) {
		super(context);
	}

	public interface RecordListener {

		/**开始录音(开始时)**/
		void onRecordStart();

		/**录音结束(成功或未开始时)**/
		void onRecordFinish(boolean isSuccess, String saveDir, String fileName,
							String filePath, float fLength);
	}

	/**
	 * onCreate calls this right after setContentView; actionButton is not found here.
	 */
	protected void initViews() {

		micImage = (ImageView) findViewById(R.id.session_recorder_dialog_img);
		timeText = (TextView) findViewById(R.id.session_recorder_dialog_showTime);
		hintText = (TextView) findViewById(R.id.session_recorder_dialog_showContent);
		progressTrack = (ImageView) findViewById(R.id.session_recorder_dialog_showTimed);
		progressBar = (ImageView) findViewById(R.id.session_recorder_dialog_showTiming);
		errorImage = (ImageView) findViewById(R.id.session_recorder_dialog_img_error);
		cancelImage = (ImageView) findViewById(R.id.session_recorder_dialog_img_cancel);
		levelView = (VoiceImageView) findViewById(R.id.session_recorder_dialog_voice_level);
	}

	/**
	 * Maps amplitude to 0..100: below 200 gives 0, above 32768 gives 100, and values in between
	 * scale linearly, so 16384 gives 50.
	 */
	final void updateLevel() {
		//调整level
		int level = 0;
		if (amplitude < 200) {
			level = 0;
		} else if (amplitude > 32768) {
			level = 100;
		} else {
			level = (int) (amplitude * 100 / 32768.0);
		}
		levelView.setPercentage(level);
	}

	private void startRecordThread() {
		recordThread = new Thread(new AmplitudePoller(this));
		recordThread.start();
	}

	private void stopRecordThread() {
		if (recordThread != null) {
			// The poller swallows the interrupt; it exits because state is no longer recording,
			// which stopRecorder sets.
			recordThread.interrupt();
			recordThread = null;
		}
	}

	/**
	 * Runs on the handler thread via message 0. A cancel deletes the file and reports failure;
	 * under one second it shows the too-short state and schedules DismissRunnable after 1000 ms;
	 * otherwise it dismisses and reports the file with its length in seconds.
	 */
	final void finishRecording() {
		stopRecorder();
		stopRecordThread();
		if (mCancel) {
			new File(filePath).delete();
			dismiss();
			if (listener != null) {
				listener.onRecordFinish(false, null, null, null, 0.0F);
			}
		} else if (elapsedSeconds < MIN_RECORD_SECONDS) {
			//录制时间太短，提示后延迟关闭
			setUiState(1);
			// onTouch ignores input until DismissRunnable clears this, so a new press cannot start
			// during the notice.
			tooShort = true;
			handler.postDelayed(new DismissRunnable(this), 1000L);
		} else {
			dismiss();
			if (listener != null) {
				listener.onRecordFinish(true, saveDir, mFileName, filePath, elapsedSeconds);
			}
		}
	}

	public void stopRecorder() {
		if (recorder != null) {
			try {
				recorder.stop();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			recorder = null;
		}
		// Set whether or not a recorder existed; this ends the poller loop and makes onTouch
		// ignore input.
		state = STATE_DONE;
	}

	public void setRecordListener(RecordListener listener) {
		this.listener = listener;
	}

	public boolean isOutside(View view, MotionEvent event) {
		return (event.getX() < 0) || (event.getY() < 0) || (event.getX() > view.getWidth())
				|| (event.getY() > view.getHeight());
	}

	/**
	 * onAttachedToWindow and onDetachedFromWindow both use actionButton, so it must be set before
	 * the dialog is shown.
	 */
	public void setActionButton(Button view) {
		actionButton = view;
		actionButton.setOnTouchListener(this);
	}

	public void setSaveDir(String saveDir) {
		this.saveDir = saveDir;
	}

	/**
	 * Returns false if external storage is not mounted or the parent folder cannot be made; state
	 * becomes RECORDING before start(), so a start failure falls back to DONE.
	 */
	public boolean startRecording(String path) {
		boolean isOk = false;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File dirFile = new File(path).getParentFile();
			if (!dirFile.exists()) {
				if (!dirFile.mkdirs()) {
					return isOk;
				}
			}
			try {
				recorder = new VoiceRecorder(path);

				state = STATE_RECORDING;

				recorder.start();
			} catch (Exception e) {
				e.printStackTrace();
				state = STATE_DONE;
				return isOk;
			}
			amplitude = 0;
			isOk = true;
			return isOk;
		}

		return isOk;
	}

	/**
	 * Takes a UI mode, not a recording state: modes 0 and 3 show the mic and level with the normal
	 * hint, mode 1 shows the too-short error and mode 2 shows the red cancel hint.
	 */
	public void setUiState(int state) {
		if (state == STATE_IDLE) {
			errorImage.setVisibility(View.GONE);
			cancelImage.setVisibility(View.GONE);
			micImage.setVisibility(View.VISIBLE);
			levelView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			hintText.setText("手指上划，取消发送");
			hintText.setTextColor(getContext().getResources().getColor(R.color.gray));
		} else if (state == 1) {
			errorImage.setVisibility(View.VISIBLE);
			cancelImage.setVisibility(View.GONE);
			micImage.setVisibility(View.GONE);
			levelView.setVisibility(View.GONE);
			timeText.setText("0");
			hintText.setText("录音时间太短！");
			hintText.setTextColor(getContext().getResources().getColor(R.color.gray));
		} else if (state == 2) {
			errorImage.setVisibility(View.GONE);
			cancelImage.setVisibility(View.VISIBLE);
			micImage.setVisibility(View.GONE);
			levelView.setVisibility(View.GONE);
			hintText.setText("松开手指，取消发送");
			hintText.setTextColor(getContext().getResources().getColor(R.color.red));
		} else if (state == 3) {
			errorImage.setVisibility(View.GONE);
			cancelImage.setVisibility(View.GONE);
			micImage.setVisibility(View.VISIBLE);
			levelView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			hintText.setText("手指上划，取消发送");
			hintText.setTextColor(getContext().getResources().getColor(R.color.gray));
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

		if (null != listener) {
			listener.onRecordStart();
		}

		actionButton.setBackgroundResource(R.drawable.dm_img_voicebg_press);
		actionButton.setText("松开结束");

		mCancel = false;
		released = false;

		// The same dialog is reused for every press, so any previous recorder and poller are
		// stopped before a fresh start.
		stopRecordThread();
		stopRecorder();
		setUiState(STATE_IDLE);

		//重新生成文件名
		mFileName = String.format("%s.amr", UUID.randomUUID().toString());
		// saveDir is joined without a separator, so it must end with one.
		filePath = String.format("%s%s", saveDir, mFileName);
		if (startRecording(filePath)) {
			startRecordThread();
		} else {
			// With nothing recorded, message 0 sends finishRecording down the too-short path,
			// since the elapsed time is 0.
			elapsedSeconds = 0;
			handler.sendEmptyMessage(0);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Window window = getWindow();
		window.setWindowAnimations(R.style.dialog_bottom);//锁定上下弹出效果
		window.setGravity(Gravity.CENTER);

		setContentView(R.layout.session_recorder_dialog);
		initViews();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Detached while still recording: stop, discard the partial file and report failure.
		if (state == STATE_RECORDING) {
			mCancel = true;
			// Drops a pending finish message so finishRecording does not run after this cleanup.
			handler.removeMessages(0);
			stopRecorder();
			stopRecordThread();
			new File(filePath).delete();
			if (listener != null) {
				listener.onRecordFinish(false, null, null, null, 0.0F);
			}
		}
		// Reset even after a normal finish, because onTouch ignores every event while state is
		// DONE.
		state = STATE_IDLE;

		actionButton.setBackgroundResource(R.drawable.selector_dm_img_voicebg);
		actionButton.setText("按住说话");
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Ignored during the too-short notice and after recording stops, until a detach resets the
		// state.
		if (tooShort || (state == STATE_DONE)) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// show() leads to onAttachedToWindow, which starts recording.
				state = STATE_IDLE;
				show();
				break;

			case MotionEvent.ACTION_MOVE:
				if (state == STATE_RECORDING) {
					if (isOutside(v, event)) {
						setUiState(VoiceRecorderDialog.STATE_DONE);
					} else {
						setUiState(3);
					}
				}
				break;

			// Any other action is handled like up or cancel.
			default:
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				if (state == STATE_RECORDING) {
					if (isOutside(v, event)) {
						mCancel = true;
					} else {
						released = true;
						mCancel = false;
					}
					handler.sendEmptyMessage(0);
				} else {
					// Recording never started, so the dialog just closes.
					mCancel = false;
					released = false;
					dismiss();
				}
				break;

		}
		return false;
	}
}
