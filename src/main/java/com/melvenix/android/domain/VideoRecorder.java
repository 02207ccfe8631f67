/*
 * Drives the device camera and a MediaRecorder to show a preview on a SurfaceView and record a 3GP
 * clip with H.264 video and AAC audio, capped at 30 seconds. The surface view must be set before
 * setSurfaceHolder. initCameraNums must run before changeCamera, and the camera, output path and
 * holder must all be ready before startVideoRecording. stopVideoRecording releases both the
 * recorder and the camera. Preview start is posted as a message to PreviewHandler, which shares
 * the camera and holder fields.
 */
package com.melvenix.android.domain;

import android.annotation.TargetApi;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.FileUtils2;

/**
 * 录制视频
 * 
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
public class VideoRecorder {

	private Camera camera;
	private MediaRecorder mMediaRecorder;
	private SurfaceHolder mSurfaceHolder;
	private SurfaceView mSurfaceView;

	private int cameraNum = 0;
	/**
	 * Index of the open camera. initCameraNums sets it to the last back-facing camera it finds,
	 * and changeCamera advances it modulo cameraNum.
	 */
	private int cameraCurrentId;
	/**
	 * 判断是否为前置摄像头
	 */
	private boolean isForgroundCamera = false;


	private final int maxDurationInMs = 30000;// 设置录制时长为30秒
	private final int videoEncodingBitRate = 600000;// 视频编码速率
	private final int videoFramesPerSecond = 30;// 视频帧数
	private String outVideoPath;

	private static final String TAG = "VIDEO_RECORDING";

	private static final int SET_DISPLAY_ORIENTATION = 4386;
	public PreviewHandler surfaceHandler = new PreviewHandler();


	public void changeCamera() throws Exception {
		if (camera != null) {
			closeCamera();
		}
		// Cycles to the next camera index. With two cameras and current id 0 it opens 1, then 0
		// again. A cameraNum of 0 would throw ArithmeticException.
		camera = Camera.open((cameraCurrentId + 1) % cameraNum);
		cameraCurrentId = (cameraCurrentId + 1) % cameraNum;
		// Only index 0 counts as back-facing here. Any other index is marked front-facing,
		// whatever initCameraNums found.
		if (cameraCurrentId % cameraNum == 0) {
			isForgroundCamera = false;
		} else {
			isForgroundCamera = true;
		}
		// The preview is restarted through a handler message rather than directly.
		surfaceHandler.setDisplayOrientation();

	}

	/**
	 * 控制闪光灯的开关状态
	 * 
	 * @return
	 */
	public boolean changeLightingState() {
		// Toggles between off and torch and returns true only when the torch was turned on. If the
		// camera reports no flash mode, nothing changes and false is returned, and any mode other
		// than off is switched to off.
		Camera.Parameters parameters = camera.getParameters();
		boolean ret = false;
		// 判断将闪光灯开启还是关闭
		if (parameters.getFlashMode() != null) {
			if (camera.getParameters().getFlashMode().equals("off")) {
				parameters.setFlashMode("torch");
				camera.setParameters(parameters);
				ret = true;
			} else {
				parameters.setFlashMode("off");
				camera.setParameters(parameters);
				ret = false;
			}
		}
		return ret;
	}

	/**
	 * 关闭相机
	 */
	public void closeCamera() {
		if (camera != null) {
			camera.stopPreview();
			// lock takes the camera back from MediaRecorder, which startVideoRecording unlocked,
			// before it is released.
			camera.lock();
			camera.release();
			camera = null;
		}
	}

	/**
	 * 
	 * Initialize Camera Parameters
	 * 
	 */
	public boolean initCamera() throws Exception {
		boolean ret = false;
		if (camera == null) {
			// Opens the default camera only when none is open. If a camera is already open, it
			// returns false without checking for a flash.
			camera = Camera.open();// 获取相机

			// True means the camera reports a flash mode, which changeLightingState needs in order
			// to do anything.
			if (camera.getParameters().getFlashMode() != null) {
				ret = true;
			} else {
				ret = false;
			}
		}
		return ret;
	}

	/**
	 * 获取设备相机个数
	 * 
	 * @return
	 */
	public int initCameraNums() {
		try {
			// An Error thrown here is logged and swallowed, so the returned count can stay 0.
			cameraNum = Camera.getNumberOfCameras();
			Camera.CameraInfo camInfo = new Camera.CameraInfo();
			for (int i = 0; i < cameraNum; i++) {
				Camera.getCameraInfo(i, camInfo);
				if (camInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
					cameraCurrentId = i;
				}
			}
		} catch (Error e) {
			e.printStackTrace();
		}
		return cameraNum;
	}

	/**
	 * 释放视频
	 */
	public void releaseMediaRecorder() {
		if (mMediaRecorder != null) {
			// Resets the recorder before releasing it, and clears the field so a second call does
			// nothing.
			mMediaRecorder.reset();
			mMediaRecorder.release();
			mMediaRecorder = null;
		}
	}

	/**
	 * 返回视频的路径
	 * 
	 * @return
	 */
	public String setOutVideoPath() {
		// Must run before startVideoRecording, or the recorder is given a null output file.
		outVideoPath = FileUtils2.attachmentDir + CommonUtils.createVideoFileName();
		return outVideoPath;
	}

	/**
	 * 设置holder
	 * 
	 * @param callback
	 */
	public void setSurfaceHolder(SurfaceHolder.Callback callback) {
		mSurfaceHolder = mSurfaceView.getHolder();
		mSurfaceHolder.addCallback(callback);
		mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	public void setSurfaceView(SurfaceView mSurfaceView) {
		this.mSurfaceView = mSurfaceView;
	}

	/**
	 * 开始录制 设置录制参数
	 * 
	 * @param w
	 * @param h
	 * @return
	 * @throws Exception
	 */
	public boolean startVideoRecording(int w, int h) throws Exception {

		mMediaRecorder = new MediaRecorder(); // Create MediaRecorder,

		// The preview is stopped and the camera unlocked so MediaRecorder can take it over.
		// Android requires setCamera and the sources before setOutputFormat, the encoders after
		// it, and prepare before start.
		camera.stopPreview();
		camera.unlock();

		mMediaRecorder.setCamera(camera);

		/*
		 * 设置源
		 */
		mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
		/*
		 * 设置拍摄视频文件格式RawAMR/MPEG_4/THREE_GPP
		 */
		mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		/*
		 * 设置音频编码格式
		 */
		mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		/*
		 * 设置视频编码格式
		 */
		mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
		/*
		 * 音频一秒钟包含多少数据位
		 */
		mMediaRecorder.setAudioSamplingRate(8000);
		/*
		 * 设置视频编码速率
		 */
		mMediaRecorder.setVideoEncodingBitRate(videoEncodingBitRate);
		/*
		 * 设置分辨率：
		 */
		mMediaRecorder.setVideoSize(w, h);
		
		/*
		 * 设置帧数
		 */
		mMediaRecorder.setVideoFrameRate(videoFramesPerSecond);
		/*
		 * 设置视频的最大记录时间
		 */
		mMediaRecorder.setMaxDuration(maxDurationInMs);
		/*
		 * 设置输出文件
		 */
		mMediaRecorder.setOutputFile(outVideoPath);
		// Front-camera clips are tagged with a 270 degree rotation and back-camera clips with 90.
		if (isForgroundCamera) {
			mMediaRecorder.setOrientationHint(270);
		} else {
			mMediaRecorder.setOrientationHint(90);

		}
		mMediaRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());

		// Prepare configured MediaRecorder
		mMediaRecorder.prepare();
		mMediaRecorder.start();

		return true;
	}

	public void stopPreview() {
		if (camera != null) {
			camera.stopPreview();
		}
	}

	/**
	 * 停止拍摄
	 */
	public void stopVideoRecording() {
		try {
			// The finally block frees the recorder and the camera even when stop throws.
			mMediaRecorder.stop();
		} finally {
			releaseMediaRecorder();
			closeCamera();
		}
	}
	
	public class PreviewHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {


			case SET_DISPLAY_ORIENTATION:
				// Skips the preview setup when the surface or the camera is gone, for example
				// after closeCamera.
				if (null == mSurfaceHolder.getSurface()){
					break;
				}
				if (null == camera){
					break;
				}
				try {
					camera.setDisplayOrientation(90);
					camera.setPreviewDisplay(mSurfaceHolder);
					camera.startPreview();
				} catch (Throwable t) {
					// Any failure closes the camera so it is not left half configured.
					closeCamera();
					t.printStackTrace();
				}
				break;

			default:
				break;
			}

		}

		/**
		 * 设置方向以及设置预览
		 */
		public void setDisplayOrientation() {
			// Sending a message defers the preview setup to the looper of the thread that created
			// this handler.
			Message msg = new Message();
			msg.what = SET_DISPLAY_ORIENTATION;
			sendMessage(msg);
		}
	}
}
