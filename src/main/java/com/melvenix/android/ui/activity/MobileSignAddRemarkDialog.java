/*
 * Collects a remark and photo attachments for a field check-in and returns them to the caller with
 * RESULT_OK. The feature name and address come in as intent extras and are only displayed.
 * Attachments live in mAttachments and are shown in a 4-column grid. A camera shot (request 1) is
 * compressed and sent to PhotoFilterActivity; its result (request 5) or an edited list (request 2)
 * is submitted to ImageAttachCallback through TaskRunner. photoFile survives instance state so
 * that a camera result after the activity is recreated still finds its file.
 */
package com.melvenix.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvenix.android.domain.ImageMessage;
import com.melvenix.android.domain.MediaFile;
import com.melvenix.android.image.ImageCompressor;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.adapter.ImageGridAdapter;
import com.melvenix.android.ui.view.AdapterGridLayout;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.FileUtils2;
import com.melvenix.android.util.StringUtils;
import com.melvenix.android.util.ToastUtil;
import com.sysadex.enterprise.R;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

public class MobileSignAddRemarkDialog extends SwipeBackActivity
{
	public static final String remarkKey = "mobile_sign_remark";
	public static final String featureNameKey = "mobile_sign_feature_name";
	public static final String addressKey = "mobile_sign_address";
	public static final String attachmentsKey = "mobile_sign_statusment";
	public static final String imageOutputKey = "mobilecheckinaddremarkimgoutputkey";
	public static final int attachmentColumns = 4;
	/**
	 * Request code 5 is shared by the preview screen and the filter screen, and both are handled
	 * by the same case.
	 */
	private final static int photoRequestCode = 5;

	EditText remarkEdit;
	private TextView addressView;
	private TextView sizeView;
	TextView tipsView;
	private LinearLayout captureLayout;
	private LinearLayout sizeLayout;

	private TextView locationView;

	private File photoFile;
	ImageGridAdapter attachmentAdapter;
	ArrayList<MediaFile> mAttachments = new ArrayList<MediaFile>();

	private AdapterGridLayout signView;

	private void initViews()
	{
		addressView = (TextView) findViewById(R.id.tv_add_remark_address);
		locationView = (TextView) findViewById(R.id.add_remark_tv_location);
		remarkEdit = (EditText) findViewById(R.id.add_remark_et_remark);
		sizeView = (TextView) findViewById(R.id.tv_add_remark_size);
		tipsView = (TextView) findViewById(R.id.tv_add_remark_tips);
		captureLayout = (LinearLayout) findViewById(R.id.capture_sign_layout);
		sizeLayout = (LinearLayout) findViewById(R.id.layout_addremark_size);
		// The grid wraps captureLayout and later receives the column settings and the adapter in
		// initAttachments.
		signView = new AdapterGridLayout(captureLayout);
	}

	private void initListeners()
	{
		signView.setOnClickListener(new AttachmentItemClickListener(this));
	}

	private void initAttachments()
	{
		String featureName = getIntent()
				.getStringExtra(featureNameKey);
		String address = getIntent().getStringExtra(addressKey);
		locationView.setText(featureName);
		addressView.setText(address);

		attachmentAdapter = new ImageGridAdapter(
				getApplicationContext());
		attachmentAdapter.setAddIconId(R.drawable.login_btn_photo_normal);
		attachmentAdapter.setCornerRadius(ImageLoaderUtils.cornerRadius);
		attachmentAdapter.setMediaList(mAttachments);
		int spacing = (int)getResources().getDimension(R.dimen.common_margin_dz1);
		signView.setColumnCount(attachmentColumns);
		signView.setColumnSpacing(spacing);
		signView.setRowSpacing(0);
		signView.setAdapter(attachmentAdapter);
	}

	private void createPhotoFile()
	{
		// Each capture gets a new file in the default image directory, and the camera writes to it
		// under request code 1.
		photoFile = new File(FileUtils2.defaultImageDir,
				CommonUtils.createImageFileName());
		CommonUtils.startCameraCapture(this,
				1, photoFile);
	}

	private void openPhotoPreview()
	{
		// Without a mounted SD card, a long toast is shown and the preview screen is not opened.
		if (!CommonUtils.isSdCardMounted())
		{
			ToastUtil.showToastWithDuration(this, "没有sd卡", Toast.LENGTH_LONG);
		}
		else
		{
			Intent intent = new Intent(this, MobilePhotoPreviewActivity.class);
			intent.putExtra("waterMark_location", locationView.getText()
					.toString());
			startActivityForResult(intent, photoRequestCode);
		}
	}

	final void finishWithResult()
	{
		Intent intent = new Intent();
		String remark = remarkEdit.getText()
				.toString().trim();
		// When the trimmed text does not pass isNotEmpty, an empty string is sent so the caller
		// never gets null for the remark.
		if (!StringUtils.isNotEmpty(remark))
		{
			remark = "";
		}
		intent.putExtra(attachmentsKey, mAttachments);
		intent.putExtra(remarkKey, remark);
		setResult(RESULT_OK, intent);
		finish();
	}

	final void updateSizeText()
	{
		// With no attachments, the size row is hidden and no total is computed.
		if (mAttachments == null
				|| mAttachments.isEmpty())
		{
			sizeLayout.setVisibility(View.GONE);
			return;
		}

		long totalSize = 0;
		for (int i = 0; i < mAttachments.size(); ++i)
		{
			totalSize += mAttachments.get(i)
					.getSize();
		}

		// 估算压缩后的大小
		totalSize *= 0.6;
		String sizeDesp = StringUtils.formatSize(totalSize);
		sizeView.setText("" + "图片总大小：" + sizeDesp);
		sizeLayout.setVisibility(View.VISIBLE);

	}

	private void uploadAttachments(ArrayList<MediaFile> medias)
	{
		// The attachment list is handed to ImageAttachCallback on the primary task queue.
		TaskRunner.getInstance()
				.getPrimaryQueue()
				.submit(new ImageAttachCallback(this, null, medias),
						getApplicationContext());
	}

	private void showTip(String filePath)
	{
		// A custom long toast is pinned to the top of the screen, and its text view is stretched
		// to the full display width.
		Toast toast = new Toast(getApplicationContext());
		toast.setGravity(Gravity.TOP, 0, 0);
		LayoutInflater inflater = LayoutInflater
				.from(getApplicationContext());
		View view = inflater.inflate(R.layout.fagment_mobile_photo_tip, null);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);

		view.findViewById(R.id.tv_toast_photo_tip)
				.setLayoutParams(
						new LinearLayout.LayoutParams(metrics.widthPixels,
								LinearLayout.LayoutParams.WRAP_CONTENT));

		TextView tv = (TextView) view.findViewById(R.id.tv_toast_photo_tip);
		tv.setText(filePath);
		toast.setView(view);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setMargin(0.0f, 0.0f);
		toast.show();

	}

	private void openPhotoFilter(String photoPath)
	{
		ArrayList<Serializable> mediafiles = new ArrayList<Serializable>();
		// The photo file's rotation is stored on the ImageMessage passed to the filter screen,
		// along with the location text used for the watermark.
		int rotate = ImageCompressor.getRotateDegree(photoPath);
		ImageMessage img = new ImageMessage(photoPath);
		img.setThumbUrl(photoPath);
		img.setRotateDegree(rotate);
		mediafiles.add(img);
		Intent intent = new Intent();
		intent.setClass(this, PhotoFilterActivity.class);
		// The filter screen gets a one-item list under "sl", the same key that onActivityResult
		// reads back.
		intent.putExtra("sl", mediafiles);
		intent.putExtra("fromwhere", "waterMark");
		intent.putExtra("waterMark_location", locationView.getText()
				.toString());
		startActivityForResult(intent, photoRequestCode);
	}

	final void onPhotoCaptured(String photoPath)
	{
		// Prepares a new file and starts another camera capture, then shows the previous photo's
		// path in the top toast.
		createPhotoFile();
		showTip(photoPath);
	}

	@Override
	protected void onActivityResult(int requestCode, int isHaveRemark, Intent data)
	{

		// Only RESULT_OK is handled, so cancelled results never reach the code that reads data.
		if (isHaveRemark == RESULT_OK)
		{
			switch (requestCode)
			{
				case 1:
				{
					// Without photoFile the captured image can't be located, so a toast is shown
					// instead of opening the filter screen.
					if (photoFile != null)
					{
						Context context = getApplicationContext();
						String path = ImageCompressor.compressImage(
								context, photoFile.getAbsolutePath());
						openPhotoFilter(path);
					}
					else
					{
						ToastUtil.showToast(this, "请禁止旋转屏幕");
					}
				}
				break;
				case 2:
				{
					Serializable seria = data.getSerializableExtra("sl");
					if (seria != null)
					{
						ArrayList<MediaFile> entries = (ArrayList) seria;
						// The nested if has no braces. When "mdp" is missing or negative and the
						// counts match, nothing changes; otherwise the list is cleared and
						// resubmitted. For example, with 3 attachments, 3 returned entries and no
						// "mdp", the method returns, but 2 entries trigger a clear and upload.
						if (data.getIntExtra("mdp", -1) < 0)
							// 图片不会被修改了
							if (mAttachments.size() == entries.size())
							{
								return;
							}
						mAttachments.clear();
						uploadAttachments(entries);
					}
				}
				break;
				case photoRequestCode:
				{
					// This list is passed on without a null check, unlike the "sl" read in case 2.
					ArrayList<MediaFile> entries = (ArrayList) data.getSerializableExtra("sl");
					uploadAttachments(entries);
				}
				break;
				default:
					break;
			}
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_remark_dialog);
		initTitleBar(this);
		initViews();
		initAttachments();
		initListeners();
	}

	@Override
	protected void onDestroy()
	{
		// The grid is recycled and released before super.onDestroy.
		signView.recycle();
		signView = null;

		super.onDestroy();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		// Restores the camera target file so that a request-1 result arriving after recreation can
		// still be compressed.
		Serializable serial = savedInstanceState.getSerializable(imageOutputKey);
		if (serial != null)
		{
			photoFile = (File) serial;
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		if (photoFile != null)
		{
			outState.putSerializable(imageOutputKey, photoFile);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void setupTitleBar()
	{
		super.setupTitleBar();
		titleBar.setTopTitle("外勤签到");
		titleBar.setRightBtnText("确认");
		titleBar.setTitleBgColorAndStyle(R.color.guide_fc5, false, true);
		titleBar.setSystemStatusBg(this);
		titleBar.setTopRightClickListener(new AddRemarkConfirmClickListener(
				this));
	}

}
