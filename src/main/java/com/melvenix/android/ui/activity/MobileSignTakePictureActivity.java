/*
 * Runs the photo sign-in screen, where the user gathers photos, a remark, an attendance type and
 * chosen executors, then posts one sign request. onCreate reads the starting attachment list from
 * the intent, builds the photo grid, attaches listeners, and starts a config request and a
 * user-header fetch. Photos come in through onActivityResult from the camera, the filter screen
 * and the preview picker, and each list is handed to loadAttachments. In submitSign, photos
 * without a server ID become chained upload requests placed ahead of the sign request, while
 * photos that already have IDs go straight into photoIdList. The mAttachments list is shared by
 * the grid adapter, the size summary, submitSign and the offline save.
 */
package com.melvenix.android.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.dao.OfflineSignDao;
import com.melvenix.android.dao.SignRecordDao;
import com.melvenix.android.domain.ClockInRecord;
import com.melvenix.android.domain.ImageMessage;
import com.melvenix.android.domain.MediaFile;
import com.melvenix.android.domain.SignPosition;
import com.melvenix.android.domain.SignRecord;
import com.melvenix.android.image.ImageCompressor;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.network.FormRequest;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkHub;
import com.melvenix.android.network.PostRequest;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.auth.SignInRequest;
import com.melvenix.android.auth.UploadFileRequest;
import com.melvenix.android.h.attendance.AttendanceRequests;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.adapter.ImageGridAdapter;
import com.melvenix.android.ui.view.AdapterGridLayout;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.DeviceUtils;
import com.melvenix.android.util.FileUtils2;
import com.melvenix.android.util.ProgressDialogHelper;
import com.melvenix.android.util.StringUtils;
import com.melvenix.android.util.ToastUtil;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.request.EmptyResponse2;
import com.dornemex.eas.eclite.request.PersonDataResponse;
import com.dornemex.eas.eclite.request.SetUserHeaderRequest;
import com.dornemex.eas.eclite.request.UserHeaderRequest;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.sysadex.enterprise.R;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Members without the private modifier, and the final methods, can be reached by the listener and
 * callback classes in this package, which are all given this activity.
 */
public class MobileSignTakePictureActivity extends SwipeBackActivity {
	private LinearLayout signWhatLayout;
	private LinearLayout sizeLayout;
	RelativeLayout classLayout;
	TextView typeText,majorText;
	private TextView sizeText;
	private RelativeLayout tellLayout;
	private TextView commitButton;
	private LinearLayout captureSignLayout;
	EditText remarkEdit;
	ImageGridAdapter pictureAdapter;
	private AdapterGridLayout signPictureView;
	/**
	 * Target file of the current camera capture, set by openCamera and kept across recreation
	 * through the saved state; if it is null when a capture returns, case 1 of onActivityResult
	 * shows a toast instead.
	 */
	private File photoFile;
	
	/**
	 * This same list instance is handed to pictureAdapter, so clearing it also empties the grid's
	 * list; don't reassign the field.
	 */
	ArrayList<MediaFile> mAttachments = new ArrayList<MediaFile>();
	private OfflineSignDao attachmentDao;
	ImageView locationImage;							// 定位图片
	SignPosition signLocation;
	public static final String TYPE_PIC 			= "pic";
	public static final String TYPE_PHOTO 			= "photo";
	public static final String KEY_FEATURE_NAME 	= "pic_featurename";
	private static final int FEATURE_REQUEST_CODE 	= 6;
	public static final String KEY_SIGN_LIST 		= "pic_sign_listkey";
	/**
	 * Used both for the preview picker and for PhotoFilterActivity, so both results reach the same
	 * case, which reads the "sl" extra.
	 */
	private static final int PREVIEW_REQUEST_CODE 	= 5;	// 预览的请求码
	private SignRecordDao draftDao;
	long pendingTimestamp;
	private ClockInRecord signInfo;
	public static final String KEY_FOR_RESULT 		= "pic_forresultkey";
	SignRecord signRecord;
	/**
	 * Sent as the "inCompany" parameter; showTypeDialog selects the first item only for 1, so the
	 * default 2 selects the second item.
	 */
	int inCompany = 2;
	/**
	 * Comma-joined oids with a trailing comma, for example "a,b,", rebuilt by showExecutorNames
	 * and sent as "managerOId".
	 */
	private String managerOid = "";
	String content = DeviceUtils.getResourceString(R.string.mobilesign_setcheckpoint_pic);
	/**
	 * Field initializers run at construction, before onCreate, so content comes from a static
	 * resource lookup; shareSign sends both strings.
	 */
	String mbShare = "#移动签到#"+content;
	ArrayList<Person> executors = new ArrayList<Person>();
	/**
	 * Comma-joined wbUserIds filled by buildExecutorIds; updateExecutors compares against it to
	 * skip an unchanged selection.
	 */
	private String executorIds = "";
	public static final int GRID_COLUMN_COUNT = 4;
	public static final String KEY_OUTPUT_IMAGE = "mobilecheckinpicimgoutputkey";

	/**
	 * 600000 ms is ten minutes.
	 */
	public static final int TIMEOUT_MS = 600000;

	/**
	 * Must run after setContentView; captureSignLayout has to be looked up before the
	 * AdapterGridLayout that wraps it is built.
	 */
	private void initViews() {
		locationImage 		= (ImageView) findViewById(R.id.im_takepicture_location);
		commitButton 		= (TextView) findViewById(R.id.commit);
		remarkEdit 			= (EditText) findViewById(R.id.et_mobilesign_takepicture);
		captureSignLayout 	= (LinearLayout) findViewById(R.id.capture_sign_layout);
		sizeLayout 			= (LinearLayout) findViewById(R.id.layout_picsign_size);
		signPictureView 	= new AdapterGridLayout(captureSignLayout);
		signWhatLayout 		= (LinearLayout) findViewById(R.id.tv_signpicture_what);
		classLayout			= (RelativeLayout) findViewById(R.id.class_layout);
		tellLayout			= (RelativeLayout) findViewById(R.id.tell_layout);
		typeText			= (TextView) findViewById(R.id.tv_type);
		majorText			= (TextView) findViewById(R.id.tv_major);
		sizeText 			= (TextView) findViewById(R.id.tv_picsign_size);
	}

	/**
	 * Needs pictureAdapter from initData and signPictureView from initViews, which is why onCreate
	 * calls it after both.
	 */
	private void setupPictureView() {
		pictureAdapter.setAddIconId(R.drawable.login_btn_photo_normal);
		pictureAdapter.setCornerRadius(ImageLoaderUtils.cornerRadius);

		signPictureView.setColumnCount(GRID_COLUMN_COUNT);
		signPictureView.setColumnSpacing((int) getResources().getDimension(R.dimen.common_margin_dz1));
		signPictureView.setRowSpacing(0);
		signPictureView.setAdapter(pictureAdapter);
		
		pictureAdapter.setMediaList(mAttachments);
	}
	
	/**
	 * The result is handled by SignConfigCallback.
	 */
	private void requestSignConfig() {
		JsonRequest ncQuest = AttendanceRequests.isWiFiClockInAvailable();
		NetworkHub.getInstance().getPrimaryEngine().execute(ncQuest, getApplicationContext(), new SignConfigCallback(this));
	}

	private void bindListeners() {
		classLayout.setOnClickListener(new TakePictureActionListener(this));
		tellLayout.setOnClickListener(new SelectMajorClickListener(this));
		locationImage.setOnClickListener(new CheckPointPicClickListener(this));
		commitButton.setOnClickListener(new TakePictureSubmitButtonListener(this));
		signPictureView.setOnClickListener(new AttachmentItemClickListener2(this));
		signWhatLayout.setOnClickListener(new PicSignRecommendClickListener(this));
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_mobilesign_tackpicture);
		initTitleBar(this);
		initData();
		initViews();
		setupPictureView();
		bindListeners();
		requestSignConfig();
		fetchSignStatus();
	}

	@Override
	protected void onDestroy() {
		// After this the field is null, so any later callback that touches signPictureView would
		// throw.
		signPictureView.recycle();
		// 清除这个对象,避免被再次使用
		signPictureView = null;

		super.onDestroy();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Restores the pending capture file so that a camera result arriving after recreation
		// still has its target.
		Serializable outputImg = savedInstanceState.getSerializable(KEY_OUTPUT_IMAGE);
		if (outputImg != null) {
			photoFile = (File) outputImg;
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (photoFile != null) {
			outState.putSerializable(KEY_OUTPUT_IMAGE, photoFile);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void setupTitleBar() {
		super.setupTitleBar();
		titleBar.setSystemStatusBg(this);
		titleBar.setTitleBgColorAndStyle(R.color.guide_fc5, false, false);
		titleBar.setLeftBtnText("取消");
		titleBar.setRightBtnText("确认");
		titleBar.setTopTitle("拍照签到");
		titleBar.setTopRightClickListener(new TakePictureSubmitClickListener(this));
	}
	
	/**
	 * Each call makes a new, uniquely named file in the default image directory, so an earlier
	 * capture is never overwritten.
	 */
	final void openCamera() {
		photoFile = new File(FileUtils2.defaultImageDir, CommonUtils.createImageFileName());

		// request code 1 is handled in onActivityResult
		CommonUtils.startCameraCapture(this, 1, photoFile);
	}

	/**
	 * Without a mounted SD card the picker is never opened.
	 */
	final void openPhotoPicker() {
		if (!CommonUtils.isSdCardMounted()) {
			ToastUtil.showToastWithDuration(this, "没有sd卡", Toast.LENGTH_LONG);
			return;
		}

		ActivityNavigator.startActivityForResult(this, MobilePhotoPreviewActivity.class, PREVIEW_REQUEST_CODE);
	}
	
	/**
	 * Example: attachments A (no ID), B (ID "x") and C (no ID) give photoIds ["x"] and the chain
	 * upload A, then upload C, then the sign request; the request is started from
	 * request.getHeadPacket().
	 */
	final void submitSign() {
		ArrayList<String> photoIds = new ArrayList<String>();
		UploadFileRequest fileRequest = null, theLastUploadRequest = null;

		for (int i = 0; i < mAttachments.size(); i++) {
			MediaFile attachItem = mAttachments.get(i);
			if (CommonUtils.isBlankOrNull(attachItem.getServiceID())) {
				oauth.signpost.http.RequestParams.FileParameter uploadData = new oauth.signpost.http.RequestParams.FileParameter();
				uploadData.fileType = "image/jpeg";
				uploadData.path = mAttachments.get(i).getThumbUrl();

				fileRequest = new UploadFileRequest(uploadData, "");
				if (theLastUploadRequest != null)
					theLastUploadRequest.next(fileRequest);
				
				theLastUploadRequest = fileRequest;
			} else {
				photoIds.add(attachItem.getServiceID());
			}
		}

		String remark = remarkEdit.getText().toString();
		SignInRequest request = new SignInRequest();
		request.photoIdList = photoIds;
		// Coordinates default to "0" and are replaced only by the location check below.
		request.postParams.put("org_latitude",  String.valueOf(0));
		request.postParams.put("org_longitude", String.valueOf(0));
		request.postParams.put("featurename", "");
		request.postParams.put("featurenamedetail", "");
		request.postParams.put("remark", remark);
		request.postParams.put("clockInType",TYPE_PHOTO);
		request.mInterfaceUrl = "/attendance/sign.json";
		
		request.postParams.put("latitude", String.valueOf(0));
		request.postParams.put("longitude", String.valueOf(0));
		request.postParams.put("managerOId", managerOid);
		request.postParams.put("inCompany", String.valueOf(inCompany));

		// Real coordinates are sent only while the remark still contains the chosen location's
		// name; if the user edits the name out, the zeros stay.
		if (signLocation != null && remark.contains(signLocation.positionName)) {
			request.postParams.put("latitude", String.valueOf(signLocation.lat));
			request.postParams.put("longitude", String.valueOf(signLocation.lng));
		}

		// With no pending uploads, the sign request is the whole chain, so its photo IDs are built
		// here straight away.
		if (theLastUploadRequest != null) {
			theLastUploadRequest.next(request);
		} else {
			request.buildPhotoIds();
		}
		ProgressDialogHelper.getInstance().showDialog(this, "请稍候", true, true);
		NetworkHub.getInstance().getPrimaryEngine().execute(request.getHeadPacket(), getApplicationContext(), new SignUploadCallback(this, request));
		
		// Runs right after dispatch and does not wait for the sign result.
		updateExecutors();
	}
	/**
	 * Shows 70% of the summed sizes; for example, 1,000,000 + 500,000 bytes gives 1,050,000 for
	 * formatting. An empty list hides the row.
	 */
	final void updateTotalSize() {
		long totalSize = 0;
		if (mAttachments == null || mAttachments.isEmpty()) {
			sizeLayout.setVisibility(View.GONE);
		} else {
			for (int i = 0; i < mAttachments.size(); i++) {
				totalSize += mAttachments.get(i).getSize();
			}
			final String strSize = StringUtils.formatSize((long) (totalSize*0.7));
			sizeText.setText("图片总大小：" + strSize);
			sizeLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Reads the starting attachments from KEY_SIGN_LIST and passes them to the queued task, after
	 * clearing the shared list.
	 */
	private void initData() {
		attachmentDao = new OfflineSignDao("");
		draftDao = new SignRecordDao("");
		pictureAdapter = new ImageGridAdapter(getApplicationContext());
		// 接收
		Bundle extras = getIntent().getExtras();
		@SuppressWarnings("unchecked")
		ArrayList<MediaFile> attachments = (ArrayList<MediaFile>) extras.getSerializable(KEY_SIGN_LIST);
		mAttachments.clear();
		loadAttachments(attachments);
	}
	
	/**
	 * Fetches the header data of the current user in the open_eid network into response, which
	 * SelectMajorResultCallback then receives.
	 */
	private void fetchSignStatus() {
		ProgressDialogHelper.getInstance().showDialog(this,"请稍候", true, true);
		UserHeaderRequest request = new UserHeaderRequest();
		request.networkId = CurrentUser.get().open_eid;
		request.userId = UserPrefs.getWbUserId();
		PersonDataResponse response = new PersonDataResponse();
		RequestHelper.executeInBackground(request, response, new SelectMajorResultCallback(this, response));
	}
	
	/**
	 * Appends the wbUserIds joined without a trailing comma to request.userId, for example
	 * "u1,u2", and skips the call when that equals executorIds.
	 */
	private void updateExecutors() {
		SetUserHeaderRequest request = new SetUserHeaderRequest();
		for(int i=0;i<executors.size();i++){
			String id = i==executors.size()-1?executors.get(i).wbUserId:executors.get(i).wbUserId+",";
			request.userId += id;
		}
		if (executorIds.equals(request.userId))
			return;
		request.currentUserId = UserPrefs.getWbUserId();
		request.eid = CurrentUser.get().open_eid;
		request.networkId = CurrentUser.get().open_eid;
		request.token = HttpRemoter.openToken;
		EmptyResponse2 response = new EmptyResponse2();
		RequestHelper.executeInBackground(request, response, new TakePictureNoopCallback(this));
	}
	
	/**
	 * Does nothing until signRecord has been set.
	 */
	final void shareSign() {
		if(signRecord != null){
			ProgressDialogHelper.getInstance().showDialog(this,"请稍候", true, true);
			FormRequest formRequest = AttendanceRequests.updateClockIn(signRecord.id, content, mbShare);
			NetworkHub.getInstance().getPrimaryEngine().execute(formRequest, getApplicationContext(), new SignStatusCheckCallback(this));
		}
	}
	
	final void showTypeDialog() {
		String[] items = new String[] { "内勤", "外勤" };
		int checkedItem = inCompany == 1 ? 0 : 1;
		AlertDialog dialog = new AlertDialog.Builder(this).setTitle("出勤类型").setSingleChoiceItems(items, checkedItem, new InCompanyChoiceListener(this))
				.setNegativeButton("取消", new DismissDialogListener2(this)).create();
		dialog.show();
	}
	
	/**
	 * Saves the request locally and returns the resulting SignRecord under KEY_FOR_RESULT with
	 * RESULT_OK before closing.
	 */
	final void onSignSuccess(final PostRequest request) {
		ToastUtil.showToastWithDuration(this, "数据成功保存到本地", Toast.LENGTH_LONG);
		Intent i = new Intent();
		i.putExtra(KEY_FOR_RESULT, saveOffline(request));
		setResult(RESULT_OK, i);
		finish();
	}
	/**
	 * Only the first person's name is shown: the appended "，" is cut off again, so [A, B] displays
	 * "A", while managerOid becomes "oidA,oidB,".
	 */
	final void showExecutorNames(List<Person> executors) {
		if (executors == null || executors.isEmpty()) {
			majorText.setText("");
			return;
		}
		managerOid = "";
		for (int i = 0; i < executors.size(); i++) {
			managerOid += (executors.get(i).oid + ",");
		}
		
		String text = "";
		if(executors.size()>0){
			Person person = executors.get(0);
			text += (person.name + "，");
			text = text.substring(0,text.length()-1);
		}
		if (StringUtils.isBlank(text))
			majorText.setText("");
		else
			majorText.setText(text);
	}
	/**
	 * Appends to executorIds without resetting it, so a second call would duplicate the IDs.
	 */
	final void buildExecutorIds(List<Person> executors) {
		for(int i = 0; i < executors.size() ;i++){
			String id = i==executors.size()-1?executors.get(i).wbUserId:executors.get(i).wbUserId+",";
			executorIds += id;
		}
	}
	/**
	 * Builds a ClockInRecord from the request, attaches the current photo list, persists it
	 * through attachmentDao and returns a summary flagged isOffLine.
	 */
	private SignRecord saveOffline(final PostRequest request) {
		signInfo = ClockInRecord.saveDataSignInfoOffline(request);
		signInfo.attachment = mAttachments;
		attachmentDao.saveOffline(signInfo);
		SignRecord statusRecord = new SignRecord();
		statusRecord.datetime = signInfo.getClockInTime();
		statusRecord.featureName = signInfo.getRemark();
		statusRecord.isOffLine = true;
		statusRecord.id = signInfo.id;
		return statusRecord;
	}
	
	/**
	 * The list is handed to a task on the primary TaskRunner queue, so the work is not done on
	 * this call.
	 */
	private void loadAttachments(ArrayList<MediaFile> attachments) {
		TakePictureUploadTask uploadTask = new TakePictureUploadTask(this, null, attachments);
		TaskRunner.getInstance().getPrimaryQueue().submit(uploadTask, getApplicationContext());
	}
	
	/**
	 * A top-aligned custom toast whose text view is widened to the full screen width, showing the
	 * given photo path.
	 */
	private void showTipToast(String photoPath) {
		Toast toast = new Toast(this.getApplicationContext());
		toast.setGravity(Gravity.TOP, 0, 0);
		View v = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.fagment_mobile_photo_tip, null);

		WindowManager wm = this.getWindowManager();
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dm.widthPixels, LinearLayout.LayoutParams.WRAP_CONTENT);
		v.findViewById(R.id.tv_toast_photo_tip).setLayoutParams(lp);

		TextView tvMsg = (TextView) v.findViewById(R.id.tv_toast_photo_tip);
		tvMsg.setText(photoPath);
		toast.setView(v);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setMargin(0, 0);
		toast.show();
	}
	
	/**
	 * Reads the EXIF rotation of the photo and sends it as a single-item "sl" list with fromwhere
	 * "waterMark"; the result returns under PREVIEW_REQUEST_CODE.
	 */
	private void startPhotoFilter(String photoPath) {

		ArrayList<ImageMessage> draftList = new ArrayList<ImageMessage>();
		int degree = ImageCompressor.readPictureDegree(photoPath);
		ImageMessage msg = new ImageMessage(photoPath);
		msg.setThumbUrl(photoPath);
		msg.setRotateDegree(degree);
		draftList.add(msg);
		Intent intent = new Intent(); // 设置intent行为
		intent.setClass(this, PhotoFilterActivity.class);
		intent.putExtra("sl", draftList); // 传递数据
		intent.putExtra("fromwhere", "waterMark");// 滤镜的来源
		startActivityForResult(intent, PREVIEW_REQUEST_CODE);
	}

	/**
	 * Reopens the camera at once with a new file, then shows the path of the photo just taken.
	 */
	final void onPhotoTaken(final String photoPath) {
		openCamera();			//  开始继续拍照
		showTipToast(photoPath);	// 拍照的时候弹出toast显示
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that are not RESULT_OK are ignored for every request code.
		if (resultCode != RESULT_OK) {
			return;
		}

		switch (requestCode) {
		// The captured file is compressed before filtering; a null photoFile means the pending
		// capture path was lost, and the toast asks the user not to rotate the screen.
		case 1: {
			if (photoFile != null) {
				String compressedImgPath;
				compressedImgPath = ImageCompressor.compressImage(getApplicationContext(), photoFile.getAbsolutePath());
				startPhotoFilter(compressedImgPath);
			} else {
				ToastUtil.showToast(this,"请禁止旋转屏幕");
			}
			break;
		}
		case 2:
			if (data != null) {
				Serializable mAttachmentsTemp = data.getSerializableExtra("sl");
				if (mAttachmentsTemp == null)
					break;
				@SuppressWarnings("unchecked")
				ArrayList<MediaFile> attachments = (ArrayList<MediaFile>) mAttachmentsTemp;
				// A missing "mdp" gives -1; for example, 3 returned items against 3 held and no
				// deletion index skips the reload, while 2 against 3 reloads.
				int deletePos = data.getIntExtra("mdp", -1);
				if (deletePos < 0 && mAttachments.size() == attachments.size())
					break;
				mAttachments.clear();
				loadAttachments(attachments);
			}
			break;
		case PREVIEW_REQUEST_CODE:
			// Unlike case 2 and initData, mAttachments is not cleared before loading here.
			loadAttachments((ArrayList<MediaFile>) data.getSerializableExtra("sl"));
			break;
		case FEATURE_REQUEST_CODE:
			if (data != null) {
				// The location's name is copied into the remark so that the contains check in
				// submitSign matches.
				signLocation = (SignPosition) data.getSerializableExtra(KEY_FEATURE_NAME);
				if (signLocation != null)
					remarkEdit.setText(signLocation.positionName);
			}
			break;
		case 52:{
			if(data!=null){
				// The extra may be null; showExecutorNames clears the label in that case.
				executors = (ArrayList<Person>) data.getSerializableExtra("get_excutor_result_key");
				showExecutorNames(executors);
			}
			break;
		}
		default:
			break;
		}
	}

}
