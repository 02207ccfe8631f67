/*
 * Lets the signed-in user edit their screen name and avatar. onCreate fills the views from the
 * user cached in UserPrefs and binds the name and picture rows to onClick. A new name is checked
 * by checkNameAndSave and sent by submitName. A new avatar goes through pick or capture, then
 * crop, into the shared field file. While file is non-null it counts as an unsaved avatar:
 * submitOrFinish uploads it, confirmExit asks before discarding it, and the picture menu gains an
 * extra entry. dialog3 holds whichever dialog was shown last.
 */
package com.melvenix.android.ui.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvenix.android.auth.api.ApiRequests;
import com.melvenix.android.dao.LoginDao;
import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.domain.User;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.network.FormRequest;
import com.melvenix.android.network.NetworkHub;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.FileUtils2;
import com.melvenix.android.util.StringUtils;
import com.melvenix.android.util.ToastUtil;
import com.sysadex.enterprise.R;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UpdateUserInfoFragment extends SwipeBackActivity implements View.OnClickListener{

	private ImageView portrait;
	TextView nameText;
	private RelativeLayout nameLayout;
	private RelativeLayout picLayout;
	EditText nameEdit;
	ProgressDialog mProgressDialog;
	
	protected String screenName = "";
	User user ;
	View rootView;
	AlertDialog dialog3;
	private AlertDialog nameDialog;
	File file;
	LoginDao userDao ;
	private Uri uri = null;



	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult to tell the
	 * picker, camera and crop results apart.
	 */
	private final int pickRequest = 0;
	private final int captureRequest = 1;
	private final int cropRequest = 2;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_usernews);
		initTitleBar(this);
		initViews();
		// update the views
		loadUser();
		// set the click listeners
		bindClickListeners();
	}

	
	private void initViews() {
		nameText = (TextView)findViewById(R.id.showName);
		portrait = (ImageView)findViewById(R.id.portrait);
		nameLayout = (RelativeLayout)findViewById(R.id.layout_name);
		picLayout = (RelativeLayout)findViewById(R.id.layout_pic);
		nameEdit = new EditText(this);
	}
	
	/**
	 * Copies the cached user's screen name into both screenName and the name label. The portrait
	 * is loaded only for a non-empty URL, with common_img_people passed as the default drawable.
	 */
	final void loadUser() {
		
		user = UserPrefs.getUser();
		screenName = user.screenName;
		nameText.setText(screenName);
		String portraitUrl = (user != null ? user.profileImageUrl : "");
		
		if (StringUtils.isNotEmpty(portraitUrl)) {
			ImageLoaderUtils.displayImage(portraitUrl, portrait, R.drawable.common_img_people);
		}
		
	}
	
	private void bindClickListeners() {
		nameLayout.setOnClickListener(this);
		picLayout.setOnClickListener(this);
	}
	
	private void showNameDialog() {
		screenName = nameText.getText().toString().trim();
		nameEdit.setText(screenName);
		// The dialog is built only once and kept in nameDialog. After that the existing one is
		// shown again, with nameEdit refreshed above.
		if(nameDialog == null){
		nameDialog = new AlertDialog.Builder(this)
		.setTitle("请输入用户名")
		.setView(nameEdit)
		.setPositiveButton("确定", new NameConfirmListener(this))
		.setNegativeButton("取消", new SaveAndDismissListener(this)).create();		
		}
		// The name dialog and the discard-confirmation dialog in confirmExit are both kept in this
		// field.
		dialog3 = nameDialog;
		dialog3.show();
	}

	
	/**
	 * Only a pending avatar file leads to a network request here; with no image chosen the screen
	 * simply closes.
	 */
	final void submitOrFinish() {
		if (file != null) {
			uploadAvatar(file);
		} else {
			finish();
		}
	}
	
	@Override
	protected void setupTitleBar() {
		super.setupTitleBar();
		titleBar.setTopTitle("编辑资料");
		titleBar.setRightBtnText("保存");
		titleBar.setTopRightClickListener(new UserInfoSaveClickListener(this));
		
	}

	/**
	 * buildPickImageIntent may return null, in which case no picker is started and nothing else
	 * happens.
	 */
	final void startPicker() {
		Intent intent = CommonUtils.buildPickImageIntent(this);
		if (null != intent) {
			startActivityForResult(intent, pickRequest);
		}
	}

	/**
	 * The empty file is created first so the camera has a target to write into; the result arrives
	 * under captureRequest.
	 */
	final void captureAvatar() {
		prepareTempFile();
		CommonUtils.startCameraCapture(this, captureRequest, file);
	}
	
	
	/**
	 * With no pending avatar, back closes the screen at once; otherwise "是" goes to
	 * FinishOnClickListener and "否" to DismissOnClickListener.
	 */
	private void confirmExit() {
		if(file == null){
			finish();
		}else{
		
			dialog3  = new AlertDialog.Builder(this)
			.setTitle("提示")
			.setMessage("确定要放弃保存吗？")
			.setNegativeButton("否", new DismissOnClickListener(this))
			.setPositiveButton("是", new FinishOnClickListener(this)).create();
			dialog3.show();
			
		}
		
	}
	
	/**
	 * Checks run in order and the first failure shows a toast and stops: a space after the first
	 * character, then fewer than 2 or more than 10 units from getNameLength, then the
	 * allowed-character pattern. Example: "ab" has no Chinese and 2 other characters, which is 1
	 * unit, so the too-short toast appears.
	 */
	final void checkNameAndSave() {

		if(screenName.indexOf(" ")>0){
			ToastUtil.showToastWithDuration(this, "用户名不能包含空格", Toast.LENGTH_LONG);
			return;
		}
		if (getNameLength() < 2) {
			ToastUtil.showToastWithDuration(this, "用户名不能少于4个英文字母或2个汉字", Toast.LENGTH_LONG);
		}else if (getNameLength() > 10) {
			ToastUtil.showToastWithDuration(this, "用户名不能多于20个英文字母或10个汉字", Toast.LENGTH_LONG);
		} else {
			// Allows CJK code points U+4E00 to U+9FBF, Java's default \w (ASCII letters, digits,
			// underscore) and dots, one or more of them, matched against the whole name.
			String pattern ="[\\u4E00-\\u9FBF\\w.]+";
			Pattern usernamePattern = Pattern.compile(pattern);//created pattern
			Matcher userNameMatcher = usernamePattern.matcher(screenName);//input
			if(userNameMatcher.matches()){
				submitName(screenName);
			}else {
				ToastUtil.showToastWithDuration(this, "用户名只允许中英文、数字、下划线（_）和点号（.）", Toast.LENGTH_LONG);
			}
		}
	}
	
	/**
	 * Renames the file into FileUtils2.imagesDir under the md5ToBase36String form of imageUri. The
	 * result of renameTo is not checked.
	 */
	final void renameAvatar(String imageUri, File portrait) {
		String newName = FileUtils2.md5ToBase36String(imageUri);
		File newFile = new File(FileUtils2.imagesDir, newName);
		portrait.renameTo(newFile);
	}
	
	/**
	 * Creates LoginDao on first use and reuses it, then stores the user's id together with the new
	 * profile image URL.
	 */
	final void refreshUserInfo(User user) {
		if(userDao == null){
			userDao = new LoginDao();
		}
		userDao.updateProfile(user.id, user.profileImageUrl);
	
	}

	/**
	 * Each call points file at a newly named image in imagesDir. Any existing file of that name is
	 * deleted first so the target starts empty. An IOException is only printed, and file stays
	 * set.
	 */
	public void prepareTempFile() {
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
	 * Measures the name being saved (screenName) in units where one Chinese character counts 1 and two other
	 * characters count 1, rounded down. Chinese characters are counted as the extra bytes GBK uses
	 * over the character count. Example: 5 Chinese plus 10 letters give 20 bytes over 15 chars, so
	 * 5 + 10/2 = 10.
	 */
	protected int getNameLength(){
		int length = 0;
		int extraLength = 0;
		int truthChineseNum = 0;
		boolean flag = false;
		
		try 
		{
		
			int chineseNumInByte = 0;
			chineseNumInByte = String.valueOf(screenName.trim()).getBytes("GBK").length;
			
			int chineseNumInStr = screenName.length();
			
			// GBK 下每个汉字多占一个字节，多出的字节数即汉字数
			truthChineseNum = chineseNumInByte - chineseNumInStr;
			
			// Non-Chinese characters left after subtracting the Chinese count, e.g. 15 characters
			// with 5 Chinese give 10.
			length = screenName.length() - truthChineseNum;
			if (length > 0) {
				if (length % 2 == 1) {
					flag = true;
				}
				
				// For odd lengths length%2 and the flag cancel out, so this is length/2 rounded
				// down. Example: 5 gives 2 + 1 - 1 = 2, and 6 gives 3.
				extraLength = length/2 + length%2 -(flag ? 1 : 0);
			}
		}
		catch (UnsupportedEncodingException e)
		
		{
			// If GBK encoding fails, both counts stay 0, so the method returns 0 and the name is
			// reported as too short.
			e.printStackTrace();
		}
		
		int nameLength = extraLength + truthChineseNum;
		// A count of exactly 10 with one odd leftover character is bumped to 21 so the too-long
		// check fires. Example: 21 letters give 10 units and flag is set, so the result is 21.
		if (nameLength == 10 && flag) {
			return 21;
		}
		return nameLength;
		
	}
	
	
	/**
	 * Only the first ACTION_DOWN of the back key, with repeat count 0, goes to confirmExit and is
	 * consumed. Repeats fall out of the switch to the default handling.
	 */
	@Override
	public boolean dispatchKeyEvent(final KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				if (event.getRepeatCount() == 0) {
					confirmExit();
					return true;
				}
			}
		}

		return super.dispatchKeyEvent(event);
	}
	
	/**
	 * When an image is pending, the menu gains "清除图片" as its first entry. Every item index
	 * therefore shifts by one, and a different listener class handles the list.
	 */
	@Override
	public void onClick(View v) {
		 if (v.equals(nameLayout)) {
			  showNameDialog();
	      }else if (v.equals(picLayout)) {
	    	  AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    	  if(file==null){
	    		  String[] labels = { "拍照", "选择照片", "取消" };
	    		  builder.setTitle("请你选择要进行的操作").setItems(labels, new UpdateUserInfoChoiceListener(this));  
				}else {
					String[] labels = { "清除图片", "拍照", "选择照片", "取消" };
					builder.setTitle("请你选择要进行的操作").setItems(labels, new UpdateUserInfoPhotoListener(this));
				}
	    	  
	    	  AlertDialog dialog = builder.create();
	    	  dialog.show();
		}
	}
	
	
	
	/**
	 * The profile request is built from the field screenName, not the name argument, with the
	 * other four fields as empty strings. The progress dialog cannot be dismissed by touching
	 * outside it, and UserInfoUpdateCallback receives the result.
	 */
	public void submitName(String name){
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage("正在提交用户信息,请稍等...");
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.show();
		
		FormRequest request = ApiRequests.buildUpdateProfile(screenName, "", "", "", "");
		NetworkHub.getInstance().getPrimaryEngine().execute(request, this, new UserInfoUpdateCallback(this));
	};

	@Override
	protected void onResume() {
		super.onResume();
		
	}
	@Override
	protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
		// Any exception in the handling below is reported with a toast and the screen stays as it was.
		try{
			if (requestCode == pickRequest) {
				if (resultCode == RESULT_OK) {
					// A fresh empty file becomes the crop output, and the URI returned by the
					// picker is the crop source.
					prepareTempFile();
					uri = data.getData();
					Intent intent = CommonUtils.buildCropIntent(getApplicationContext(), file, uri, false);
					// 裁剪照片
					startActivityForResult(intent, cropRequest);
				}
			} else if (requestCode == captureRequest) {
				if (resultCode == RESULT_OK) {
					// The camera wrote into file. Moving that photo to a ".tmp" sibling lets
					// prepareTempFile give the crop a separate empty output file, with the photo
					// as the source.
					File tmp = new File(file.getAbsolutePath() + ".tmp");
					file.renameTo(tmp);
					prepareTempFile();
					Intent intent = CommonUtils.buildCropIntent(getApplicationContext(), file, Uri.fromFile(tmp), true);
					// 裁剪照片
					startActivityForResult(intent, cropRequest);
				}
			} else if (requestCode == cropRequest) {
				if (resultCode == RESULT_OK && file != null) {
					ImageLoaderUtils.displayImage("file://" + file.getAbsolutePath(), portrait, R.drawable.common_img_people);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			ToastUtil.showToastWithDuration(this, "图片处理失败，请重试", Toast.LENGTH_LONG);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	public void uploadAvatar(File portrait) {
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage("正在提交用户信息,请稍等...");
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.show();
		
		// Describes the avatar as a file part: the local absolute path and the MIME type
		// image/jpeg. UserAvatarUploadCallback also receives the file.
		oauth.signpost.http.RequestParams.FileParameter fb = new oauth.signpost.http.RequestParams.FileParameter();
		fb.path = portrait.getAbsolutePath();
		fb.fileType = "image/jpeg";
		
		FormRequest request = ApiRequests.buildUpdateProfileImage(fb);
		NetworkHub.getInstance().getPrimaryEngine().execute(request, this, new UserAvatarUploadCallback(this, portrait));
	}
	
	
	private static final String[] labels = { "上传头像"};

}
