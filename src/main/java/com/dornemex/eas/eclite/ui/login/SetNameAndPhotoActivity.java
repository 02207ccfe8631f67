/*
 * Screen where the user sets a display name and an avatar, starting from the name and avatar URL
 * passed in the intent. The title bar's next button submits the trimmed name, and tapping the
 * avatar chooses between gallery and camera. Results return through onActivityResult, told apart
 * by three request codes; the shared field file is the camera target created by launchCamera and
 * is uploaded when the crop request returns. Uploads run in the background and report to
 * SetPhotoCallback, while the name update reports to SetNameCallback.
 */
package com.dornemex.eas.eclite.ui.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.image.ImageCompressor;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.FileUtils2;
import com.melvenix.android.util.KeyboardUtils;
import com.sysadex.enterprise.R;
import com.dornemex.config.prefs.AppConfig;
import com.dornemex.eas.eclite.openaccess.ChangePhotoRequest;
import com.dornemex.eas.eclite.openaccess.ChangeUserNameRequest;
import com.dornemex.eas.eclite.openaccess.EmptyOpenAccessResponse;
import com.dornemex.eas.eclite.openaccess.PhotoUrlResponse;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.dornemex.eas.eclite.ui.utils.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import org.apache.commons.io.IOUtils;

public class SetNameAndPhotoActivity extends SwipeBackActivity{
	private View rootView;
	ImageView avatarImage;
	private EditText nameInput;

	/**
	 * Avatar URL from the intent; when empty, the image view keeps its default.
	 */
	private String photoUrl;
	private String userName;
	private AppConfig avatarLoader = AppConfig.getInstance();

	/**
	 * Request codes used to tell the three results apart in onActivityResult.
	 */
	private final int
			REQUEST_PICK = 0,
			REQUEST_CAMERA = 1,
			REQUEST_CROP = 2;

	/**
	 * Null until createPhotoFile runs; the crop result uploads whatever it holds.
	 */
	File file;
	Uri uri = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_setting_photoname);

		initTitleBar(this);

		photoUrl = getIntent().getStringExtra("BUNDLE_AVATAR_URL");
		userName = getIntent().getStringExtra("BUNDLE_USERNAME");

		findViews();
		bindListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		EContactApplication.markActivityVisible();
	}

	@Override
	protected void setupTitleBar() {
		super.setupTitleBar();
		titleBar.setTopTitle("完善个人信息");
		titleBar.setRightBtnStatus(View.VISIBLE);
		titleBar.setRightBtnText("下一步");
		titleBar.setTopRightClickListener(new SetNameClickListener(this));
	}

	protected void findViews() {
		rootView = findViewById(R.id.root_view);
		nameInput = (EditText) findViewById(R.id.inputPassword);
		avatarImage = (ImageView) findViewById(R.id.photo);
		if(!TextUtils.isEmpty(photoUrl)){
			ImageLoaderUtils.displayImage(ImageCompressor.toFullUrl(photoUrl),avatarImage,R.drawable.user_img_edit_normal);
		}
		if(!TextUtils.isEmpty(userName)){
			nameInput.setText(userName);
			KeyboardUtils.showKeyboard(nameInput);
		}
	}

	protected void bindListeners() {
		rootView.setOnClickListener(new SetNameAvatarClickListener(this));
		avatarImage.setOnClickListener(new AvatarPickerClickListener(this));

		KeyboardUtils.hideKeyboardOnScroll((ScrollView) findViewById(R.id.setting_photoname_scroll));
	}

	/**
	 * Replaces any existing file of that name with an empty one. An IOException is only printed,
	 * so the field is set even if creating the file failed.
	 */
	public void createPhotoFile() {
		file = new File(FileUtils2.imagesDir, CommonUtils.createImageFileName());
		if (file.exists()) {
			file.delete();
		}
		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Whitespace-only input counts as empty and shows a toast instead of sending.
	 */
	public void submitName() {
		if (isInputEmpty(nameInput)) {
			ToastUtils.showShort(this, "请输入用户名");
		} else {
			requestUpdateUserName(nameInput.getText().toString().trim());
		}
	}

	protected boolean isInputEmpty(EditText inputText) {
		String input = inputText.getText().toString().trim();
		if (input == null || input.length() <= 0) {
			return true;
		}
		return false;
	}

	/**
	 * Token and secret come from UserPrefs and eid from the current user; the callback receives
	 * the new name.
	 */
	public void requestUpdateUserName(final String userName) {
		ChangeUserNameRequest request = new ChangeUserNameRequest();
		request.appClientId = "10201";
		request.token = UserPrefs.getToken();
		request.tokenSecret = UserPrefs.getTokenSecret();
		request.userName = userName;
		request.eid = CurrentUser.get().open_eid;

		RequestHelper.execute4(this, request, new EmptyOpenAccessResponse(), new SetNameCallback(this, userName));
	}

	/**
	 * Any result other than RESULT_OK is ignored. A pick stores the returned Uri before handing
	 * off to AvatarCropCallback, a camera capture hands off to AvatarTempFileCallback, and a crop
	 * uploads file when it is set.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_PICK) {
				if (resultCode == RESULT_OK) {
					uri = data.getData();
					TaskRunner.sendForResult(null, new AvatarCropCallback(this));
				}
			} else if (requestCode == REQUEST_CAMERA) {
				if (resultCode == RESULT_OK) {
					TaskRunner.sendForResult(null, new AvatarTempFileCallback(this));
				}
			} else if (requestCode == REQUEST_CROP) {
				if (resultCode == RESULT_OK) {
					if (file != null) {
						uploadPhoto(file);
					}
				}
			}
		}
	}

	/**
	 * The file must exist before the camera starts so the capture has a target.
	 */
	final void launchCamera() {
		createPhotoFile();
		CommonUtils.startCameraCapture(this, REQUEST_CAMERA, file);
	}

	final void launchPhotoPicker() {
		Intent intent = CommonUtils.buildPickImageIntent(this);
		if (intent != null) {
			startActivityForResult(intent, REQUEST_PICK);
		}
	}

	/**
	 * Shows the local file in the avatar view at once, then uploads its path in the background.
	 */
	public void uploadPhoto( File realFile) {
		ImageLoaderUtils.displayFileImageFade(realFile.getAbsolutePath(),avatarImage,R.drawable.user_img_edit_normal,true);
		ChangePhotoRequest request = new ChangePhotoRequest();
		request.appClientId = "10201";
		request.eid = CurrentUser.get().open_eid;
		request.photoFile = realFile.getAbsolutePath();
		request.token = UserPrefs.getToken();
		request.tokenSecret = UserPrefs.getTokenSecret();
		RequestHelper.executeInBackground(request, new PhotoUrlResponse(), new SetPhotoCallback(this));
	}

	/**
	 * Acts only when the stored rotation is not a multiple of 360; for 90 it decodes, rotates by
	 * 90, rewrites the same file as JPEG at quality 100 and records rotation 0 so later reads do
	 * not rotate it again. Errors are printed, not thrown.
	 */
	final void fixPhotoOrientation(File tempFile) {
		if (tempFile != null) {
			Bitmap bmp = null;
			String path = tempFile.getAbsolutePath();
			int degress = ImageCompressor.readRotation(path);
			if (degress % 360 != 0) {
				bmp = ImageCompressor.decodeFile(this, path);
				bmp = ImageCompressor.rotateBitmap(degress, bmp);
				FileOutputStream fos = null;
				try {
					if (bmp != null) {
						// Encoding into memory first means the file is opened for writing only
						// after compress succeeds, so a failed encode leaves the original
						// untouched.
						ByteArrayOutputStream bos = new ByteArrayOutputStream();
						boolean success = bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
						if (success) {
							fos = new FileOutputStream(tempFile);
							bos.writeTo(fos);
							fos.flush();
							ImageCompressor.saveRotation(path, 0);
						}
					}
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					// Closes the stream even after an error, and a null stream is allowed.
					IOUtils.closeQuietly(fos);
				}
				if (bmp != null) {
					// The bitmap is recycled after writing, whether or not the write succeeded.
					bmp.recycle();
				}
			}
		}
	}

}
