/*
 * Incoming-call dialog with an avatar, title, content and two buttons. When constructed with true,
 * show2 plays a ringtone from a raw resource on the music stream together with a repeating
 * vibration. Each button's listener calls stopPlayback, dismisses the dialog and then calls the
 * stored callback. When the ringtone ends, CallDialogCompletionListener either replays it once, if
 * loopPlayback is set, or stops playback and dismisses.
 */
package com.melvenix.android.dailog;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.image.ImageLoaderUtils;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.ui.utils.DebugLog;

import java.io.IOException;

/**
 * 左右边有按钮
 * 
 */
public class CallDialog extends BaseDialog {

	protected TextView leftButton, rightButton;

	protected View divider;

	/**
	 * Read at click time by CallDialogLeftListener and CallDialogRightListener; null means the
	 * click only stops the sound and dismisses.
	 */
	protected ButtonClickListener leftListener = null, rightListener = null;
	/**
	 * 语音
	 */
	private boolean playRingtone = true,
			vibrateEnabled;

	/**
	 * Checked by CallDialogCompletionListener when the ringtone ends: true replays it once from
	 * the start and resets the flag, false stops playback and dismisses.
	 */
	boolean loopPlayback = false;

	private final MediaPlayer.OnCompletionListener completionListener = new CallDialogCompletionListener(
			this);

	private final MediaPlayer.OnCompletionListener replayListener = new CallDialogReplayListener(
			this);

	/**
	 * Non-null only while vibration runs; stopPlayback cancels it and resets it to null.
	 */
	private android.os.Vibrator vibrator;

	/**
	 * Non-null only while a ringtone is loaded; stopPlayback releases it and resets it to null.
	 */
	private MediaPlayer mediaPlayer;

	protected ImageView avatarView;

	/**
	 * isVedioCall only decides whether show2 plays the ringtone; vibration happens only inside
	 * that playback.
	 */
	public CallDialog(Context context, boolean isVedioCall) {
		super(context);
		playRingtone = isVedioCall;
		vibrateEnabled = true;
	}

	private void startPlayback() {
		// The null check stops repeated calls from creating a second player while one exists. The
		// volume keys are pointed at the music stream the player uses; mContext must be an
		// Activity or the cast throws ClassCastException, which show2 catches and logs.
		if (mediaPlayer == null) {
			((Activity) mContext)
					.setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(replayListener);
			// Set last, so this is the completion listener the player calls.
			mediaPlayer.setOnCompletionListener(completionListener);
			AssetFileDescriptor file = mContext.getResources()
					.openRawResourceFd(R.raw.call);
			try {
				// The descriptor is closed once the data source is set; prepare runs synchronously
				// before start.
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer.prepare();
				mediaPlayer.start();
				if (vibrateEnabled) {
					vibrator = (android.os.Vibrator) ((Activity) mContext)
							.getSystemService(Context.VIBRATOR_SERVICE);
					// Per Vibrator.vibrate, the first value is a delay and the rest alternate on
					// and off in milliseconds; repeat index 1 loops from the second entry, giving
					// 200 ms on and 200 ms off until stopPlayback cancels it.
					long[] pattern = { 200, 200, 200, 200, 200, 200 };
					vibrator.vibrate(pattern, 1);
				}
			} catch (IOException ex) {
				// A failed read or prepare leaves no player and no vibrator, so stopPlayback has
				// nothing to release.
				mediaPlayer = null;
			}
		}
	}

	/**
	 * After the first call both fields are null, so later calls do nothing. Errors from release or
	 * cancel are swallowed, and the field is still cleared in finally.
	 */
	final void stopPlayback() {
		if (mediaPlayer != null) {
			try {
				mediaPlayer.release();
			} catch (Exception e) {
			} finally {
				mediaPlayer = null;
			}
		}
		if (vibrator != null) {
			try {
				vibrator.cancel();
			} catch (Exception e) {
			} finally {
				vibrator = null;
			}
		}
	}

	/**
	 * @return the layoutId
	 */
	@Override
	public int getLayoutId() {
		return R.layout.mydialog_btn_vociemeeting;
	}

	@Override
	public void initViews() {

		titleView = (TextView) findViewById(R.id.mydialog_title);
		contentView = (TextView) findViewById(R.id.mydialog_content);
		leftButton = (TextView) findViewById(R.id.mydialog_btn_left);
		divider = findViewById(R.id.mydialog_btn_diver);
		rightButton = (TextView) findViewById(R.id.mydialog_btn_right);
		avatarView = (ImageView) findViewById(R.id.iv_header);
		// 左边
		leftButton.setOnClickListener(new CallDialogLeftListener(this));

		// 右边
		rightButton.setOnClickListener(new CallDialogRightListener(this));
	}

	/**
	 * Shows the dialog, starts the ringtone if enabled, then sets the avatar, title and content,
	 * hiding each one whose string is empty or null, and stores the button callbacks. Button
	 * labels are not set here; they come from the layout unless setLeftText or setRightText is
	 * called.
	 */
	public void show2(String avatar, String pTitleText, String pContentText,
			ButtonClickListener pLeftClickListener,
			ButtonClickListener pRightClickListener) {

		// show() and startPlayback share one try, so if show() throws no ringtone starts; either
		// failure is only logged.
		try {
			show();
			if (playRingtone) {
				startPlayback();
			}
		} catch (Exception e) {
			DebugLog.logInfoTagged("MyDialog", "mydialog info error："
					+ e.getMessage());
		}

		if (TextUtils.isEmpty(avatar)) {
			setAvatarVisibility(View.GONE);
		} else {
			setAvatarVisibility(View.VISIBLE);
			setAvatarUrl(avatar);
		}

		if (TextUtils.isEmpty(pTitleText)) {
			setTitleVisibility(View.GONE);
		} else {
			setTitleVisibility(View.VISIBLE);
			setTitleText(pTitleText);
		}

		if (TextUtils.isEmpty(pContentText)) {
			setContentVisibility(View.GONE);
		} else {
			setContentVisibility(View.VISIBLE);
			setContentText(pContentText);
		}

		leftListener = pLeftClickListener;
		rightListener = pRightClickListener;
	}

	/**
	 * 左侧按钮隐藏/显示
	 */
	public void setLeftVisibility(int visible) {
		if (leftButton != null) {
			leftButton.setVisibility(visible);
		}
	}

	/**
	 * 右侧按钮可见性设置
	 */
	public void setRightVisibility(int visible) {
		if (rightButton != null) {
			rightButton.setVisibility(visible);
		}
	}

	/**
	 * 设置右侧按钮背景
	 */
	public void setRightBackground(int visible) {
		if (rightButton != null) {
			rightButton.setBackgroundResource(visible);
		}
	}

	/**
	 * 头像显示/隐藏
	 */
	public void setAvatarVisibility(int visible) {
		if (avatarView != null) {
			avatarView.setVisibility(visible);
		}
	}

	/**
	 * 左侧按钮文字设置
	 */
	public void setLeftText(String text) {
		if (leftButton != null) {
			leftButton.setText(text);
		}
	}

	/**
	 * 右侧按钮文字设置
	 */
	public void setRightText(String text) {
		if (rightButton != null) {
			rightButton.setText(text);
		}
	}

	/**
	 * Loads the image through ImageLoaderUtils only when the avatar view exists.
	 */
	public void setAvatarUrl(String url) {
		if (avatarView != null) {
			ImageLoaderUtils.displayPersonImage(url, avatarView);
		}
	}

}
