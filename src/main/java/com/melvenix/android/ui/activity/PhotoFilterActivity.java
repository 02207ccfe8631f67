/*
 * Lets the user rotate one image from a list passed in the intent and returns the updated list.
 * onCreate reads the position, source and list, then shows the thumbnail already turned by the
 * image's stored angle. It wires the rotate, save and previous buttons and starts a watermark task
 * when the source is "waterMark". applyChangesAndFinish adds the turn made on this screen to the
 * stored angle and evicts stale cached bitmaps. It then rewrites a rotated copy in imagesDir and
 * returns modifiedPosition and the list through putResultIntent.
 */
package com.melvenix.android.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.melvenix.android.domain.ImageMessage;
import com.melvenix.android.image.ImageCompressor;
import com.melvenix.android.ui.KDBaseActivity;
import com.melvenix.android.util.FileUtils2;
import com.melvenix.android.util.ProgressDialogHelper;
import com.melvenix.android.util.ToastUtil;
import com.melvenix.android.network.TaskRunner;
import com.sysadex.enterprise.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.util.ArrayList;

public class PhotoFilterActivity extends KDBaseActivity {
	ImageView picFilterView;
	Bitmap mBitmap;

	int rotateDegree = 0;
	public static final String EXTRA_POSITION = "ipl";
	public static final String EXTRA_FROM_WHERE = "fromwhere";

	public static final String EXTRA_MODIFIED_POSITION = "mdp";
	public static final String EXTRA_IMAGE_LIST = "sl";

	public static final String EXTRA_WATER_MARK = "waterMark";

	private ImageView deleteView;
	private ImageView saveView;
	private ImageView turnLeftView;
	private ImageView turnRightView;
	Bitmap thumbBitmap;
	int position = 0;
	int modifiedPosition = -1;
	ArrayList<ImageMessage> imageList;
	private int initialPosition = 0;
	int initialRotate = 0;

	public static final String EXTRA_WATER_MARK_LOCATION = "waterMark_location";

	private String fromWhere;
	private int requestId;
	String waterMarkLocation = "";
	boolean isModified = false;

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * 图片编辑触发返回或手动完成操作的方法
	 */
	final void applyChangesAndFinish() {
		// An empty or null list still returns RESULT_OK, with modifiedPosition -1.
		if (imageList == null || imageList.size() == 0) {
			putResultIntent();
			finish();
			return;
		}
		String imagePath = imageList.get(position).getOriginalUrl();
		String oldName = new File(imagePath).getName();
		//对图片进行了旋转操作
		if (rotateDegree % 360 != 0) {
			String oldThumbURI = "file://" + imageList.get(position).getThumbUrl();
			String oldOrignalURI = "file://" + FileUtils2.imagesDir + oldName;
			// Evicts both URIs so the image loader does not show the pre-rotation bitmaps cached
			// under the same paths.
			MemoryCacheUtils.removeFromCache(oldThumbURI, ImageLoader.getInstance().getMemoryCache());
			MemoryCacheUtils.removeFromCache(oldOrignalURI, ImageLoader.getInstance().getMemoryCache());
			modifiedPosition = position;
			int finalRotateDegree = rotateDegree + initialRotate;
			imageList.get(position).setRotateDegree(finalRotateDegree);
			saveRotatedImage(oldName, finalRotateDegree);
		} else if (initialRotate != 0) {
			saveRotatedImage(oldName, initialRotate);
		}
		putResultIntent();
		finish();
	}

	private void putResultIntent() {
		Intent intent = new Intent();
		// -1 tells the caller that no item was changed.
		intent.putExtra(EXTRA_MODIFIED_POSITION, modifiedPosition);
		intent.putExtra(EXTRA_IMAGE_LIST, imageList);
		setResult(RESULT_OK, intent);
	}

	final void deleteTempFile(File file) {
		// Deletes the file with the same name in imagesDir, if it exists, not the file passed in.
		String newImageFullName = FileUtils2.imagesDir + file.getName();
		File newImageFile = new File(newImageFullName);
		if (newImageFile != null && newImageFile.exists()) {
			newImageFile.delete();
		}
	}


	/**
	 * 旋转图片并保存
	 */
	private void saveRotatedImage(String name, int degree) {
		String originalUrl = imageList.get(position).getOriginalUrl();
		String thumbUrl = FileUtils2.imagesDir + name;
		// Copies the original into imagesDir under the same name and points the message's thumb
		// URL at the copy, so the rotation rewrites the copy. When the original already is that
		// path, it is rotated in place.
		if (originalUrl != null && !originalUrl.equals(thumbUrl)) {
			FileUtils2.copyFileByPath(originalUrl, thumbUrl, true);
			ImageMessage imageMsg = imageList.get(position);
			imageMsg.setThumbUrl(thumbUrl);
		}
		// Normalizes the angle before rotating: -90 becomes (0+1)*360-90 = 270, and 450 becomes
		// 90.
		int finalDegree = degree < 0 ? (-degree / 360 + 1) * 360 + degree
				: degree % 360;
		ImageCompressor.rotateImageFile(thumbUrl, finalDegree);
	}

	/**
	 * 异步线程添加水印
	 */
	private void addWatermark() {
		ProgressDialogHelper.getInstance().showDialog(this, "正在增加水印", false, false);
		WatermarkTask task = new WatermarkTask(this, null);
		// requestId is kept so onDestroy can cancel the task.
		requestId = TaskRunner.getInstance().getPrimaryQueue()
				.submit(task, getApplicationContext());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_photo_filter);
		this.position = getIntent().getIntExtra(EXTRA_POSITION, 0);
		this.fromWhere = getIntent().getStringExtra(EXTRA_FROM_WHERE);
		this.waterMarkLocation = getIntent().getStringExtra(
				EXTRA_WATER_MARK_LOCATION);

		initialPosition = this.position;

		imageList = (ArrayList<ImageMessage>) getIntent().getSerializableExtra(
				EXTRA_IMAGE_LIST);
		// Needs a non-null list with an item at position; otherwise this line throws.
		rotateDegree = imageList.get(position).getRotateDegree();
		initialRotate = rotateDegree;

		picFilterView = (ImageView) findViewById(R.id.imgPicFilter);

		mBitmap = ImageCompressor.loadBitmap(getApplicationContext(), imageList
				.get(position).getThumbUrl());
		// Once the stored angle is baked into the displayed bitmap, rotateDegree is reset so it
		// counts only new turns; initialRotate keeps the stored value.
		if (rotateDegree % 360 != 0) {
			mBitmap = ImageCompressor.rotateBitmap(rotateDegree, mBitmap);
			rotateDegree = 0;
		}
		picFilterView.setImageBitmap(mBitmap);
		saveView = (ImageView) findViewById(R.id.img_save);
		saveView.setOnClickListener(new PhotoFilterApplyListener(this));

		turnLeftView = (ImageView) findViewById(R.id.ib_turn_left);
		turnLeftView.setOnClickListener(new RotateLeftListener(this));
		turnRightView = (ImageView) findViewById(R.id.ib_turn_right);
		turnRightView.setOnClickListener(new RotateRightListener(this));
		// If the thumbnail fails to load, rotating is disabled.
		if (mBitmap == null) {
			turnLeftView.setEnabled(false);
			turnRightView.setEnabled(false);
		}
		deleteView = (ImageView) findViewById(R.id.img_delete);
		deleteView.setOnClickListener(new PreviousImageListener(this));
		// Any exception while starting the watermark task is reported as low memory.
		if (EXTRA_WATER_MARK.equals(fromWhere)) {
			try {
				addWatermark();
			} catch (Exception e) {
				ToastUtil.showToast(this, "内存不足");
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Frees the bitmap, closes the progress dialog and cancels the watermark task so nothing
		// runs against the finished activity.
		if (mBitmap != null && !mBitmap.isRecycled()) {
			mBitmap.recycle();
		}
		mBitmap = null;
		ProgressDialogHelper.getInstance().dismissDialog();
		TaskRunner.getInstance().getPrimaryQueue().cancelTask(requestId, true);
		super.onDestroy();
	}

	/**
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back saves only when isModified is set; otherwise it finishes without setting a result.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isModified) {
				applyChangesAndFinish();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
