/*
 * Runs a full-screen camera screen for taking a sign-in photo that carries a watermark with the
 * current time and user name. onCreate opens a camera, groups its supported sizes into maps keyed
 * by aspect ratio and quality, and applies flash, preview and picture sizes. It then builds the
 * preview, overlay image and watermark views in code and attaches the button handlers. onPause
 * releases the camera and orientation listener, and onResume reopens and reconfigures them, so the
 * camera, cameraParams and size maps are rebuilt on every reopen. saveImage hands picture bytes to
 * a PhotoSaveTask, and its onSaved callback either returns the image to the caller or restores the
 * capture controls.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvenix.android.domain.AspectRatio;
import com.melvenix.android.domain.ImageMessage;
import com.melvenix.android.domain.ImageQuality;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.ProgressDialogHelper;
import com.melvenix.android.util.ToastUtil;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.download.PhotoSaveTask;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.ui.utils.DateUtils2;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 拍照签到页
 */
public class MobilePhotoPreviewActivity extends Activity implements PhotoSaveTask.SaveCallback{

	public static final String PATH_KEY = "mobilephotopreviewpathkey" ;
	
	private int screenWidth, screenHeight;
	/**
	 * Set by findCameraId on every open; getDisplayRotation reads it to look up the facing and
	 * sensor orientation of the open camera.
	 */
	private int cameraId;// 当前相机 id
	private String watermark; //水印内容
	/**
	 * Cycled through by flashModeIndex; applyCameraParams takes the index modulo 3, so the index
	 * may keep growing without going out of range.
	 */
	String[] flashModes = { Camera.Parameters.FLASH_MODE_OFF,
			Camera.Parameters.FLASH_MODE_AUTO, Camera.Parameters.FLASH_MODE_ON };
	int flashModeIndex = 0;

	boolean useFrontCamera;

	private boolean hasFrontCamera;
	private boolean hasFlash;

	/**
	 * Reset to true in onSaved whether or not saving succeeded.
	 */
	boolean canCapture = true;
	
	// UI
	private FrameLayout previewContainer;
	// 照片展示
	ImageView previewImage;
	// 水印
	TextView watermarkView;

	private View captureButton;
	ImageButton flashButton;
	private ImageButton cameraModeButton;
	private ImageButton cancelButton;
	private ImageButton confirmButton;

	/**
	 * Both callbacks are passed to camera.takePicture in takePicture, and the JPEG one receives
	 * the compressed image data.
	 */
	private Camera.PictureCallback rawCallback = new EmptyPictureCallback(this);
	/** jpeg picture callback */
	private Camera.PictureCallback jpegCallback = new PictureSaveCallback(this);
	private OrientationEventListener orientationListener;

	MobilePhotoCameraPreview cameraPreview;

	Camera camera;
	int rotation;

	Camera.Parameters cameraParams;

	/**
	 * Holds one preview size per aspect ratio, the largest kept by buildPreviewSizeMap.
	 */
	private Map<AspectRatio, Camera.Size> previewSizes;
	/**
	 * Holds, for each aspect ratio, picture sizes by quality; a quality can map to null when the
	 * camera offers fewer sizes at that ratio than there are qualities.
	 */
	private Map<AspectRatio, Map<ImageQuality, Camera.Size>> pictureSizes;

	private AspectRatio ratio;
	private ImageQuality quality;

	// 初始化默认数据
	private void initDefaults() {
		// Both defaults are the entries with id 0; onResume does not call this again, so the
		// chosen ratio and quality survive a pause.
		ratio = AspectRatio.getRatioById(0);
		quality = ImageQuality.getQualityById(0);
         
	}

	/**
	 * Needs initCameraParams to have run first, because it writes into cameraParams and reads the
	 * size maps; all settings are written to the camera in one setParameters call.
	 */
	final void applyCameraParams() {

		if (hasFlash) {
			setFlashMode(flashModes[flashModeIndex % 3]);
		}

		setPreviewSize(ratio);
		setPictureSize(quality, ratio);
		camera.setParameters(cameraParams);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	// 释放相机
	@Override
	public void onPause() {
		super.onPause();

		if (orientationListener != null) {
			// The listener is nulled so that onResume builds a fresh one.
			orientationListener.disable();
			orientationListener = null;
		}
		if (camera != null) {
			// The camera is released and nulled so that onResume knows to reopen and fully
			// reconfigure it.
			camera.release();
			camera = null;
		}
		
		ProgressDialogHelper.getInstance().dismissDialog();
	}

	// 初始化监听器
	private void initOrientationListener() {
		orientationListener = new PhotoOrientationListener(this, this);
	}

	@Override
	public void onResume() {
		super.onResume();

		// On the first start onCreate has already opened the camera, so this block only runs after
		// onPause released it.
		if (camera == null) {
			camera = openCamera(useFrontCamera);
			if (camera == null) {
				Toast.makeText(MobilePhotoPreviewActivity.this, "相机被占用", Toast.LENGTH_LONG).show();
				finish();
				return;
			}
			initCameraParams();
			applyCameraParams();
			// Hands the newly opened camera to the existing preview view, which still holds the
			// released one.
			cameraPreview.switchCamera(camera, useFrontCamera);
			// 重新设置照片旋转角度
			cameraParams = camera.getParameters();
			cameraParams.setRotation(rotation);
			camera.setParameters(cameraParams);

		}

		if (orientationListener == null) {
			initOrientationListener();
		}
		orientationListener.enable();

	}

	// 创建时处理
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// If the camera cannot be opened, the activity shows a toast and closes without building
		// its layout or views.
		camera = openCamera(useFrontCamera);
		if (camera == null) {
			Toast.makeText(MobilePhotoPreviewActivity.this, "相机被占用", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		// Setup order matters: the intent and screen size must be read before addWatermark uses
		// them, and the camera parameters must be applied before initViews passes the camera to
		// the preview.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_mobilephoto_preview);
		readIntentData();
		readScreenSize();
		initCameraParams();
		initDefaults();
		applyCameraParams();

		initViews();
		addWatermark();

		setClickListeners();
	}

	 

	// 重置数据
	final void resetUi() {

		if (useFrontCamera) {
			cameraPreview.resetImage();
		} else {
			previewImage
					.setImageResource(R.drawable.login_img_headpic_bg_normal);
		}
		// 设置水印
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) watermarkView
				.getLayoutParams();
		lp.setMargins(0, 0, 0, 0);
		cameraPreview.restartPreview();
		cancelButton.setVisibility(View.GONE);
		confirmButton.setVisibility(View.GONE);

		if (useFrontCamera) {
			flashButton.setVisibility(View.GONE);

			if (hasFrontCamera) {
				cameraModeButton.setVisibility(View.VISIBLE);
			}
		} else {
			if (hasFlash) {
				flashButton.setVisibility(View.VISIBLE);
			}
			if (hasFrontCamera) {
				cameraModeButton.setVisibility(View.VISIBLE);
			}
		}
		captureButton.setEnabled(true);
	}

	// 将View添加到FrameLayout
	private void addWatermark() {
		try {
			
			// Views are stacked in this order, so the watermark is drawn above both the preview
			// and the still image.
			previewContainer.addView(cameraPreview);
			previewContainer.addView(previewImage);
			
			// With integer fields the division truncates first; for example, a width of 1080 with
			// h 3 and w 4 gives 1080 / 3 * 4 = 1440.
			float previewHeight = screenWidth / ratio.h * ratio.w;
			watermarkView.setHeight((int)(previewHeight * 0.12F)); // 水印高度取相机预览控件高度的 12%
			// The text size is 10% of the watermark height; for a preview height of 1440, the
			// height is 172 px and the size is 17.28.
			watermarkView.setTextSize(0.1F * (previewHeight * 0.12F));
			String time = DateUtils2.formatWithFormat(new Date(), DateUtils2.dateTimeFormat);
			// With a location text the watermark has two lines, location then time and name, and
			// is padded from the top-left; without one it is a single centred line.
			if (!StrUtils.isBlankString(watermark)) {
				watermarkView
						.setPadding(CommonUtils.dpToPx(this, 8.0F), (int)(previewHeight * .02F), 0,
								0);
				watermarkView.setText(watermark + "\n" + time + " "
						+ CurrentUser.get().name + " 易办公签到");				
								
			} else {
				watermarkView.setGravity(Gravity.CENTER);
				watermarkView.setText(time + " " + CurrentUser.get().name
						+ " 易办公签到");
				
			}
			previewContainer.addView(watermarkView);
			
			// If anything above throws, the exception is only printed and this sizing step is
			// skipped.
			layoutPreview(screenWidth, screenHeight, ratio);
		} catch (Exception e) {
			e.printStackTrace();

		}
	}
	
	
	private void layoutPreview(int parentWidth, int parentHeight,
			AspectRatio surfaceRatio) {
		RelativeLayout.LayoutParams previewParams = null;

		// The container keeps the full screen width, and its height is derived from the width and
		// ratio in the same way as the watermark's preview height, so the two stay consistent.
		int setHeight = parentWidth / surfaceRatio.h * surfaceRatio.w;
		previewParams = new RelativeLayout.LayoutParams(parentWidth, setHeight);
		previewContainer.setLayoutParams(previewParams);
	}

	private void readIntentData() {
		watermark = getIntent().getStringExtra("waterMark_location");
	}

	private void readScreenSize() {

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
	}

	// 初始化View
	private void initViews() {

		previewContainer = (FrameLayout) findViewById(R.id.camera_preview);

		cancelButton = (ImageButton) findViewById(R.id.cancel);
		confirmButton = (ImageButton) findViewById(R.id.confirm);
		cameraModeButton = (ImageButton) findViewById(R.id.camera_mode);

		captureButton = findViewById(R.id.capture);

		flashButton = (ImageButton) findViewById(R.id.flash_mode);

		// The still image and the watermark are built in code rather than taken from the layout,
		// and addWatermark adds them to the container.
		previewImage = new ImageView(this);
		previewImage.setScaleType(ImageView.ScaleType.CENTER);

		watermarkView = new TextView(this);
		watermarkView.setText(watermark);
		watermarkView.setTextColor(Color.WHITE);
		watermarkView.setBackgroundColor(Color.argb(100, 0, 0, 0));
		FrameLayout.LayoutParams fllp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		fllp.gravity = Gravity.BOTTOM;
		watermarkView.setLayoutParams(fllp);
		
		cameraPreview = new MobilePhotoCameraPreview(this, camera,
				previewImage, useFrontCamera);

	}

	// 手机是前置摄像头判断检测
	private boolean detectFrontCamera() {
		// Returns true as soon as any camera faces front; with no cameras it returns false.
		int count = Camera.getNumberOfCameras();
		if (count > 0) {
			Camera.CameraInfo camInfo = new Camera.CameraInfo();
			for (int i = 0; i < count; i++) {
				Camera.getCameraInfo(i, camInfo);
				if (camInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
					return true;
				}
			}
		}
		return false;
	}

	// 相机参数初始化
	final void initCameraParams() {
		cameraParams = camera.getParameters();

		previewSizes = buildPreviewSizeMap(cameraParams
				.getSupportedPreviewSizes());
		pictureSizes = buildPictureSizeMap(cameraParams
				.getSupportedPictureSizes());

		List<String> supportedFlashModes = cameraParams
				.getSupportedFlashModes();
		// A list with only one mode counts as no flash, so the flash button is hidden.
		hasFlash = supportedFlashModes != null && supportedFlashModes.size() > 1;

		if (detectFrontCamera()) {
			hasFrontCamera = true;
		} else {
			hasFrontCamera = false;
		}
	}

	// 设置照片尺寸
	private void setPictureSize(ImageQuality quality, AspectRatio ratio) {
		// When the quality has no size at this ratio, the camera keeps its current picture size.
		Camera.Size pictureSize = pictureSizes.get(ratio).get(quality);
		if (pictureSize != null) {
			cameraParams.setPictureSize(pictureSize.width, pictureSize.height);
		}
	}

	// 设置预览尺寸
	private void setPreviewSize(AspectRatio ratio) {

		Camera.Size previewSize = previewSizes.get(ratio);
		// The preview size is always the largest size the camera offers at the chosen ratio.
		cameraParams.setPreviewSize(previewSize.width, previewSize.height);

	}

	// 保存
	final void saveImage(byte[] result, boolean rotate, String dirName,
			String filename, int orientation) {
		
		ProgressDialogHelper.getInstance().showMessageDialog(this, "正在保存，请稍候");

		new PhotoSaveTask(this, result, rotate, dirName, filename,
				orientation, watermark, this).execute();

	}

	private Map<AspectRatio, Camera.Size> buildPreviewSizeMap(
			List<Camera.Size> supportedSizes) {
		// A size replaces the stored one when it is wider or taller; for example, 1280x720
		// replaces 960x540, but a later 1280x540 does not.
		Map<AspectRatio, Camera.Size> map = new HashMap<AspectRatio, Camera.Size>();
		for (Camera.Size size : supportedSizes) {
			AspectRatio r = AspectRatio.pickRatio(size.width, size.height);
			if (r != null) {
				Camera.Size existing = map.get(r);
				if (existing == null || size.width > existing.width
						|| size.height > existing.height) {
					// keep the biggest preview size for each ratio
					map.put(r, size);
				}
			}
		}
		return map;
	}

	/**
	 * Sizes are grouped by ratio and sorted largest first, then handed out in the order of
	 * ImageQuality.values(); with sizes 1920x1080 and 1280x720, the first quality gets 1920x1080,
	 * the second 1280x720 and any further ones null.
	 */
	private Map<AspectRatio, Map<ImageQuality, Camera.Size>> buildPictureSizeMap(
			List<Camera.Size> supportedSizes) {

		Map<AspectRatio, Map<ImageQuality, Camera.Size>> pictureMap = new HashMap<AspectRatio, Map<ImageQuality, Camera.Size>>();
		Map<AspectRatio, List<Camera.Size>> temp = new HashMap<AspectRatio, List<Camera.Size>>();

		for (Camera.Size size : supportedSizes) {
			AspectRatio r = AspectRatio.pickRatio(size.width, size.height);
			if (r != null) {

				List<Camera.Size> sizeList = temp.get(r);
				if (sizeList == null) {
					sizeList = new ArrayList<Camera.Size>();
					temp.put(r, sizeList);

				}
				sizeList.add(size);
			}
		}

		// for each ratio, order sizes, decreasing
		for (AspectRatio r : temp.keySet()) {
			List<Camera.Size> sizeList = temp.get(r);
			sizeList = sortSizesDescending(sizeList);
			temp.put(r, sizeList);

			Map<ImageQuality, Camera.Size> qualityMap = new HashMap<ImageQuality, Camera.Size>();
			int index = 0;
			for (ImageQuality q : ImageQuality.values()) {
				// qualities beyond the available sizes get null
				Camera.Size size = null;
				if (index < sizeList.size()) {
					size = sizeList.get(index);
					index++;
				}
				qualityMap.put(q, size);
			}
			pictureMap.put(r, qualityMap);
		}
		return pictureMap;
	}

	// just use bubble sort
	private List<Camera.Size> sortSizesDescending(List<Camera.Size> sizeList) {
		int n = sizeList.size();
		while (n > 1) {
			for (int i = 0; i < n - 1; i++) {
				Camera.Size current = sizeList.get(i), next = sizeList.get(i + 1);
				if (current.width < next.width || current.height < next.height) {
					sizeList.set(i, next);
					sizeList.set(i + 1, current);
				}
			}
			n--;
		}
		return sizeList;
	}

	// 处理设置回调
	private void setClickListeners() {
		// The flash and camera-switch buttons only get handlers when the hardware supports them;
		// otherwise they are hidden.
		captureButton.setOnClickListener(new PhotoPreviewBackClick(this));

		if (hasFlash) {
			flashButton
					.setOnClickListener(new PhotoPreviewFlashClick(this));
		} else {
			flashButton.setVisibility(View.GONE);
		}

		if (hasFrontCamera) {
			cameraModeButton.setOnClickListener(new CameraSwitchClick(
					this));
		} else {
			cameraModeButton.setVisibility(View.GONE);
		}

		confirmButton
				.setOnClickListener(new PhotoPreviewNoOpClickListener(this));

		cancelButton.setOnClickListener(new PhotoPreviewRecordClick(this));

	}

	// 打开相机
	final Camera openCamera(boolean front) {
		try {
			return Camera.open(findCameraId(front));

		} catch (Exception e) {
			return null;

		}
	}

	// 查找相机 id
	private int findCameraId(boolean front) {
		// Stays -1 when there is no camera; when no camera faces the requested way it falls back
		// to id 0.
		int cameraId = -1;

		int count = Camera.getNumberOfCameras();
		if (count > 0) {
			cameraId = 0;

			Camera.CameraInfo info = new Camera.CameraInfo();
			for (int i = 0; i < count; i++) {
				Camera.getCameraInfo(i, info);
				if ((info.facing == Camera.CameraInfo.CAMERA_FACING_BACK && !front)
						|| (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT && front)) {
					cameraId = i;
					break;
				}
			}
		}
		this.cameraId = cameraId;
		return cameraId;
	}

	/**
	 * Rounds the device orientation to the nearest multiple of 90 and combines it with the sensor
	 * orientation. For example, 100 becomes 90; with a sensor orientation of 90, the back camera
	 * gives (90 + 90) % 360 = 180 and the front camera (90 - 90 + 360) % 360 = 0.
	 */
	final int getDisplayRotation(int orientation) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);
		int tmp = (orientation + 45) / 90 * 90;
		int rotation;
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			rotation = (info.orientation - tmp + 360) % 360; // front camera
		} else {
			rotation = (info.orientation + tmp) % 360; // back camera
		}
		return rotation;
	}

	final void changeFlashMode(String flashMode) {
		setFlashMode(flashMode);
		updateFlashIcon(flashMode);
	}

	/**
	 * Auto mode shows the same icon as off.
	 */
	private void updateFlashIcon(String flashMode) {
		if (Camera.Parameters.FLASH_MODE_ON.equals(flashMode)) {
			flashButton.setImageResource(R.drawable.status_btn_onlight_normal);
		} else if (Camera.Parameters.FLASH_MODE_OFF.equals(flashMode)) {
			flashButton.setImageResource(R.drawable.status_btn_offlight_normal);
		} else {
			flashButton.setImageResource(R.drawable.status_btn_offlight_normal);
		}
	}

	private void setFlashMode(String flashMode) {
		cameraParams.setFlashMode(flashMode);
		camera.setParameters(cameraParams);
	}
	
	public void takePicture() {
		// Disabling the button blocks a second takePicture until resetUi enables it again.
		captureButton.setEnabled(false);
		camera.takePicture(null, rawCallback, jpegCallback);
	}

	@Override
	public void onSaved(final ImageMessage image) {
		
		canCapture = true;		
		if (image != null) {
			Intent i = new Intent();
			i.putExtra("mdp", 0);
			ArrayList<ImageMessage> imageList = new ArrayList<ImageMessage>();
			imageList.add(image);
			i.putExtra("sl", imageList);
			setResult(RESULT_OK, i);
			finish();
			ProgressDialogHelper.getInstance().dismissDialog();
		} else {
			ToastUtil.showToastWithDuration(this, "图片处理出错", Toast.LENGTH_LONG);
			ProgressDialogHelper.getInstance().dismissDialog();
			resetUi();
		}
	}
}
