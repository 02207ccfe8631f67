/*
 * Proximity-sensor listener that switches voice playback between speaker and earpiece while
 * VoicePlayer's media player is playing. When nothing is playing it only resets the audio mode to
 * normal. Each switch shows a short toast naming the new mode.
 */
package com.dornemex.eas.eclite.ui;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.AudioManager;
import android.util.Log;
import android.widget.Toast;

import com.melvenix.android.util.ToastUtil;
import com.dornemex.eas.eclite.VoicePlayer;

class ProximitySensorListener implements SensorEventListener {
		final ChatMsgAdapter host;

		ProximitySensorListener(ChatMsgAdapter adapter) {
			this.host = adapter;
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

@Override
public void onSensorChanged(SensorEvent event)
  {
    String tip = null;
    if ((VoicePlayer.mediaPlayer == null) || (!VoicePlayer.mediaPlayer.isPlaying())) {
      // Any exception from resetting the mode is swallowed; the method returns either way.
      try {
        VoicePlayer.setAudioMode(AudioManager.MODE_NORMAL);
        return;
      }
      catch (Exception exception) {
        return;
      }
    }
    // 远离时用扬声器播放，贴近时切换到听筒并从头播放
    if (event.values[0] >= this.host.proximitySensor.getMaximumRange()) {
      tip = "已切换到扬声器播放模式";
      this.host.mAudioManager.setMode(AudioManager.MODE_NORMAL);
      this.host.mAudioManager.setSpeakerphoneOn(true);
      VoicePlayer.setAudioMode(AudioManager.MODE_NORMAL);
    } else {
      tip = "已切换到听筒播放模式";
      Log.e("onSensorChanged", "seek start");
      this.host.mAudioManager.setMode(AudioManager.MODE_IN_CALL);
      this.host.mAudioManager.setSpeakerphoneOn(false);
      // Seeking to position 0 replays the clip from its start on the earpiece.
      VoicePlayer.mediaPlayer.seekTo(0);
      VoicePlayer.setAudioMode(AudioManager.MODE_IN_CALL);
    }

    ToastUtil.showToastWithDuration(this.host.activity, tip, Toast.LENGTH_SHORT);
  }
	}
