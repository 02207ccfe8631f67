/*
 * Plays audio from a URL through one MediaPlayer and remembers the URL, view and tag of the
 * current item, so the PlaybackListener can be told which item ended or failed. The player
 * registers itself as the completion and error listener, and stop always resets the MediaPlayer so
 * that a new data source can be set. release ends all use by setting the player to null.
 */
package com.melvenix.android.player;

import android.media.MediaPlayer;
import android.view.View;

import java.io.IOException;

public class VoicePlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
	/** 语音播放的容器 **/
	private MediaPlayer mediaPlayer;
	/** 播放状态回调listener **/
	private PlaybackListener listener;

	private String mUrl;
	private View mView;
	private Object mTag;
	private boolean paused = false;

	public interface PlaybackListener {
		void onPlaybackEnded(MediaPlayer mediaPlayer, boolean isError, String oldUrl, View view, Object tag);

		boolean onPlaybackError(MediaPlayer mediaPlayer, int what, int extra, String oldUrl, View view, Object tag);
	}

	public VoicePlayer() {
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnErrorListener(this);
	}

	public void setListener(PlaybackListener listener) {
		this.listener = listener;
	}

	/**
	 * 直接用网络播放录音
	 */
	public boolean play(String url, View view, Object tag) {
		{
			// A playing or paused item is stopped and reported as ended with isError true, and its
			// state is cleared before the new URL loads.
			if (mediaPlayer.isPlaying() || paused) {
				stop();
				if (listener != null) {
					listener.onPlaybackEnded(mediaPlayer, true, mUrl, mView, mTag);
				}
				clearState();
			}

			try {
				mediaPlayer.setDataSource(url);
				// prepare is synchronous, so this call blocks until the source is ready.
				mediaPlayer.prepare();
				mediaPlayer.start();
				mUrl = url;
				mView = view;
				mTag = tag;
				return true;
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				// Only the IOException path resets the player; the other failures return false
				// without a reset.
				mediaPlayer.reset();
			}
			return false;
		}
	}

	public View getView() {
		return mView;
	}

	public boolean isPaused() {
		return paused;
	}

	public void clearState() {
		this.mUrl = null;
		this.mView = null;
		this.mTag = null;
	}

	public void stopAndNotify() {
		stop();
		if (listener != null) {
			listener.onPlaybackEnded(mediaPlayer, true, mUrl, mView, mTag);
		}
		clearState();
	}

	public int getCurrentPosition() {
		{
			return mediaPlayer.getCurrentPosition();
		}
	}

	public int getDuration() {
		{
			return mediaPlayer.getDuration();
		}
	}

	public Object getTag() {
		return mTag;
	}

	public String getUrl() {
		return mUrl;
	}

	public void seekTo(int msec) {
		{
			mediaPlayer.seekTo(msec);
		}
	}

	public boolean isPlaying() {
		{
			return mediaPlayer.isPlaying();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		{
			stop();
			if (listener != null) {
				// Completion keeps the URL, view and tag, so getUrl still returns the finished
				// item until the next play or clearState.
				listener.onPlaybackEnded(mp, false, mUrl, mView, mTag);
			}
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		{
			stop();
			boolean ret = false;
			if (listener != null) {
				// The listener's result is returned to MediaPlayer, where false also triggers
				// onCompletion. Without a listener the state is cleared and false is returned.
				ret = listener.onPlaybackError(mp, what, extra, mUrl, mView, mTag);
			}
			else {
				clearState();
			}
			return ret;
		}
	}

	/**
	 * 暂停播放
	 */
	public void pause() {
		{
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				paused = true;
			}
		}
	}

	public void release() {
		stop();
		mediaPlayer.release();
		mediaPlayer = null;
	}

	/**
	 * 恢复/继续播放
	 */
	public void resume() {
		{
			if (paused && !mediaPlayer.isPlaying()) {
				mediaPlayer.start();
				paused = false;
			}
		}
	}

	/**
	 * 停止播放
	 */
	public void stop() {
		{
			mediaPlayer.stop();
			// reset returns the player to its idle state, which setDataSource needs before the
			// next play.
			mediaPlayer.reset();
			paused = false;
		}
	}
}
