/*
 * Shows the signed-in user's QR business card: avatar, name, a gender marker and a 176 dp QR image
 * of a profile invite URL built from the environment host and the user's ext id. onCreate sets the
 * layout and title bar, finds the views and then fills them in loadProfile. The title bar's right
 * button gets an OpenQrScannerListener.
 */
package com.melvenix.android.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.config.EnvironmentConfig;
import com.melvenix.android.image.ImageCompressor;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.CommonUtils;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.model.CurrentUser;

public class QrCodeBusinessActivity extends SwipeBackActivity {
	private ImageView previewImage;
	
	private TextView usernameText;
	private ImageView portraitImage;
	private ImageView genderImage;
	
	/**
	 * Built during field initialization, so CurrentUser must already be available when the
	 * activity is instantiated.
	 */
	private String qrCodeUrl = "http://"+ EnvironmentConfig.host +"/invite/c/qrcode?yzjfuntion=profile&id="+ CurrentUser.get().getExtId();	
	private void initViews() {
		previewImage = (ImageView)findViewById(R.id.im_qrcode_preview);
		usernameText = (TextView)findViewById(R.id.myqr_username_tv);
		portraitImage = (ImageView)findViewById(R.id.myqr_portrait_iv);
		genderImage = (ImageView)findViewById(R.id.myqr_gender_im);
	}
	
	private void initListeners() {
		
	}
	
	private void loadProfile() {
		ImageLoaderUtils.displayPersonImage(ImageLoaderUtils.appendSpecParam(CurrentUser.get().photoUrl, 180), portraitImage);
		usernameText.setText(CurrentUser.get().name);
		
		Bitmap bitmap = null;
		try {
			// Any exception leaves bitmap null, which falls through to the placeholder background
			// below.
			bitmap = ImageCompressor.createQrCodeBitmap(CommonUtils.dpToPx(this, 176.0F), CommonUtils.dpToPx(this, 176.0F), qrCodeUrl, null);
		} catch (Exception e) {
		}
		if (bitmap != null) {
			previewImage.setImageBitmap(bitmap);
		} else {
			previewImage.setBackgroundResource(R.drawable.common_img_place_pic);
		}
		
		showGender(CurrentUser.get().gender);
	}

	private void showGender(int gender) {
		// 0 hides the marker, 1 and 2 pick a drawable, and any other value leaves the view as the
		// layout defines it.
		switch (gender) {
		case 0:
			genderImage.setVisibility(View.GONE);
			break;
		case 1:
			genderImage.setBackgroundResource(R.drawable.card_tip_male);
			break;
		case 2:
			genderImage.setBackgroundResource(R.drawable.card_tip_female);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.act_qrcode_business);
		
		initTitleBar(this);
		initViews();
		loadProfile();
		initListeners();
	}

	@Override
	protected void setupTitleBar() {
		super.setupTitleBar();
		titleBar.setTopTitle("二维码名片"); 
		titleBar.setRightBtnIcon(R.drawable.selector_bussinessqr_btn);
		titleBar.setTopRightClickListener(new OpenQrScannerListener(this));
	}
	
}
