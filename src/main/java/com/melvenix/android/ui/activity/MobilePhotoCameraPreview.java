/*
 * Shows a camera preview on a SurfaceView with the display rotated 90 degrees. It uses
 * continuous-picture autofocus when the camera supports it and animates a focus marker ImageView.
 * The surface callbacks drive the preview: surfaceCreated stores the holder and starts it,
 * surfaceChanged restarts it, and surfaceDestroyed stops it. switchCamera swaps in another camera
 * and restarts on the stored holder. Camera exceptions in start and stop are swallowed.
 */
package com.melvenix.android.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.sysadex.enterprise.R;

import java.util.List;

/**
 * 拍照预览类
 * 
 */
public class MobilePhotoCameraPreview extends SurfaceView implements
		SurfaceHolder.Callback {
	private static final int DISPLAY_ORIENTATION = 90;
	private SurfaceHolder surfaceHolder;
	private Camera camera;
	private ImageView imageView;
	private Activity activity;
	/**
	 * Computed from the camera's supported focus modes and recomputed whenever the camera is
	 * swapped.
	 */
	private boolean supportsContinuousFocus;
	private boolean showPreviewImage;

	public MobilePhotoCameraPreview(Activity activity, Camera camera,
			ImageView imageView, boolean showPreviewImage) {
		super(activity);
		this.activity = activity;
		this.camera = camera;
		this.imageView = imageView;
		this.showPreviewImage = showPreviewImage;

		final Parameters parameters = camera.getParameters();
		final List<String> modes = parameters.getSupportedFocusModes();
		// A null mode list counts as no continuous-focus support.
		supportsContinuousFocus = modes != null
				&& modes.contains("continuous-picture");

		setupHolder();
	}

	public MobilePhotoCameraPreview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 绑定surface
	 */
	private void setupHolder() {
		// Install a SurfaceHolder.Callback so we get notified when the
		// underlying surface is created and destroyed.
		final SurfaceHolder holder = getHolder();
		if (holder != null) {
			// Registering this view as callback is what makes the surface methods below run.
			holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			holder.addCallback(this);
		}
	}

	/**
	 * 开启预览
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void startPreview(SurfaceHolder holder) {
		try {
			// Nothing happens until a surface exists, so an early call is a no-op.
			if (holder != null && holder.getSurface() != null) {
				camera.setPreviewDisplay(holder);
				camera.setDisplayOrientation(DISPLAY_ORIENTATION);
				// The focus mode, marker image and focus-move callback are set only with
				// continuous focus. The preview starts either way.
				if (supportsContinuousFocus && Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
					Parameters parameters = camera.getParameters();
					parameters
							.setFocusMode(Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
					camera.setParameters(parameters);
					if (showPreviewImage)
						resetImage();
					else
						imageView
								.setImageResource(R.drawable.login_img_headpic_bg_normal);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
						camera.setAutoFocusMoveCallback(new CameraFocusMoveListener(this));
				}
				camera.startPreview();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 聚焦框缩放动画
	 */
	final void playScaleAnimation(boolean zoomIn) {
		ScaleAnimation scaleAnimation = null;
		if (zoomIn) {
			// Zooming in grows the marker from half to full size around its center; otherwise it
			// shrinks from full to half.
			scaleAnimation = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
					0.5f);
		} else {
			scaleAnimation = new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
					0.5f);
		}
		scaleAnimation.setDuration(100);
		// Keeps the marker at its final scale after the 100 ms animation.
		scaleAnimation.setFillAfter(true);
		imageView.startAnimation(scaleAnimation);
	}

	/**
	 * 暂停预览
	 */
	private void stopPreview() {
		try {
			camera.stopPreview();
		} catch (Exception e) {
		}
	}

	/**
	 * 重置图片
	 */
	public void resetImage() {
		imageView.clearAnimation();
		// Resource id 0 clears the drawable, so the marker disappears.
		imageView.setImageResource(0);
	}

	/**
	 * 重新开启预览
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void restartPreview() {
		if (supportsContinuousFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			camera.setAutoFocusMoveCallback(new CameraFocusMoveCallback(this));
		}
		camera.startPreview();
	}

	/**
	 * 切换摄像头
	 */
	public void switchCamera(Camera camera, boolean showPreviewImage) {
		this.camera = camera;
		this.showPreviewImage = showPreviewImage;

		final Parameters parameters = camera.getParameters();
		final List<String> modes = parameters.getSupportedFocusModes();
		supportsContinuousFocus = modes != null
				&& modes.contains("continuous-picture");

		setupHolder();

		// Uses the holder saved in surfaceCreated. Before that it is null, and startPreview does
		// nothing.
		startPreview(surfaceHolder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		if (holder.getSurface() != null) {
			// Stopping first lets the camera be rebound to the changed surface.
			stopPreview();
			startPreview(holder);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceHolder = holder;
		startPreview(holder);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// 在surface销毁的时候暂停预览
		stopPreview();
	}

}
