/*
 * Dialog with up to three text buttons (left, center and right) plus the title and content views
 * from the base dialog. initViews caches the views, hides the center button and its divider, and
 * wires each button to a listener object. That listener dismisses the dialog and then calls
 * whichever ButtonClickListener is held in leftListener, centerListener or rightListener at click
 * time. showWithStyle and showWithCenterButton first show the dialog, then set visibility and text
 * from their arguments, with an empty or null title or button label hiding that view, and store
 * the callbacks last; showSimple is showWithCenterButton with no center button.
 */
package com.melvenix.android.dailog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.ui.utils.DebugLog;

/**
 * 左右边有按钮
 * 
 */
public class ButtonDialog extends BaseDialog {

	/**
	 * Each setter below checks these for null, so a setter called before initViews does nothing.
	 */
	protected TextView leftButton, rightButton, centerButton;

	protected View divider;

	/**
	 * Background the right button gets from the layout, kept so that showWithStyle can put it back
	 * after an earlier call swapped in the single-button selector.
	 */
	private Drawable rightDefaultBackground;

	protected View centerDivider;

	/**
	 * Read by the ButtonDialog*Listener objects when a button is clicked; null means the click
	 * only dismisses. Each show method overwrites the callbacks it takes, so the most recent call
	 * decides what a click does.
	 */
	protected ButtonClickListener leftListener = null, centerListener = null,
			rightListener = null;

	public ButtonDialog(Context context) {
		super(context);
	}

	public ButtonDialog(Context context, int themeResId) {
		super(context, themeResId);
	}

	public ButtonDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	/**
	 * @return the layoutId
	 */
	@Override
	public int getLayoutId() {
		return R.layout.mydialog_btn_normal;
	}

	@Override
	public void initViews() {
		titleView = (TextView) findViewById(R.id.mydialog_title);
		contentView = (TextView) findViewById(R.id.mydialog_content);
		leftButton = (TextView) findViewById(R.id.mydialog_btn_left);
		centerDivider = findViewById(R.id.mydialog_btn_diver1);
		centerButton = (TextView) findViewById(R.id.mydialog_btn_center);
		divider = findViewById(R.id.mydialog_btn_diver);
		rightButton = (TextView) findViewById(R.id.mydialog_btn_right);
		// Read here, before any show call can replace the background, so it holds the layout's own
		// drawable.
		rightDefaultBackground = rightButton.getBackground();

		// 默认让中间按钮隐藏
		centerDivider.setVisibility(View.GONE);
		centerButton.setVisibility(View.GONE);

		// 左边
		leftButton.setOnClickListener(new ButtonDialogLeftListener(this));

		// 中间
		centerButton.setOnClickListener(new ButtonDialogCenterListener(this));

		// 右边
		rightButton.setOnClickListener(new ButtonDialogRightListener(this));
	}

	/**
	 * Two-button form with an icon before the content. An empty left label hides the left button
	 * and divider and gives the right button the single-button selector; a non-empty one shows the
	 * divider and restores the cached background, so one dialog reused for both forms gets the
	 * right look each time. The center button and centerListener are left as they are.
	 */
	public void showWithStyle(String pTitleText, int pIcon,
			String pContentText, String pLeftText,
			ButtonClickListener pLeftClickListener, String pRightText,
			ButtonClickListener pRightClickListener) {
		// A failure in show() is only logged; the views below are still configured.
		try {
			show();
		} catch (Exception e) {
			DebugLog.logInfoTagged("MyDialog", "mydialog info error："
					+ e.getMessage());
		}

		if (TextUtils.isEmpty(pTitleText)) {
			setTitleVisibility(View.GONE);
		} else {
			setTitleVisibility(View.VISIBLE);
			setTitleText(pTitleText);
		}

		// 设置内容文字前面的图标
		setContentIcon(pIcon);

		// Empty content only clears the text; the content view keeps whatever visibility it
		// already had.
		if(TextUtils.isEmpty(pContentText)){
			setContentText("");
		}else{
			setContentVisibility(View.VISIBLE);
			setContentText(pContentText);
		}
		
		if (TextUtils.isEmpty(pLeftText)) {
			setLeftVisibility(View.GONE);

			// 隐藏 Divider
			divider.setVisibility(View.GONE);
			
			setRightBackground(R.drawable.selector_mydialog_btn_single);
		} else {
			setLeftVisibility(View.VISIBLE);
			setLeftText(pLeftText);
			divider.setVisibility(View.VISIBLE);
			if (rightButton != null) {
				rightButton.setBackgroundDrawable(rightDefaultBackground);
			}
		}

		if (TextUtils.isEmpty(pRightText)) {
			setRightVisibility(View.GONE);
		} else {
			setRightVisibility(View.VISIBLE);
			setRightText(pRightText);
		}

		leftListener = pLeftClickListener;
		rightListener = pRightClickListener;
	}

	/**
	 * 
	 * 简单对话框：
	 * 两个按钮、无中间间隔按钮
	 * */
	public void showSimple(String pTitleText, String pContentText, String pLeftText, ButtonClickListener pLeftClickListener, String pRightText, ButtonClickListener pRightClickListener) {
		// A null center label makes showWithCenterButton hide the center button and its divider,
		// and the null center callback clears centerListener.
		showWithCenterButton(pTitleText, pContentText, pLeftText, pLeftClickListener, null, null, pRightText, pRightClickListener);
	}
	
	/**
	 * Like showWithStyle without an icon, except that empty content hides the content view and a
	 * non-empty center label shows the center button with its divider. The non-empty left branch
	 * does not touch the divider or the right background, so they keep what the layout or an
	 * earlier call set.
	 */
	public void showWithCenterButton(String pTitleText, String pContentText,
			String pLeftText, ButtonClickListener pLeftClickListener,
			String pCenterText, ButtonClickListener pCenterClickListener,
			String pRightText, ButtonClickListener pRightClickListener) {
		try {
			show();
		} catch (Exception e) {
			DebugLog.logInfoTagged("MyDialog", "mydialog info error："
					+ e.getMessage());
		}

		if (TextUtils.isEmpty(pTitleText)) {
			setTitleVisibility(View.GONE);
		} else {
			setTitleVisibility(View.VISIBLE);
			setTitleText(pTitleText);
		}

		if (TextUtils.isEmpty(pContentText)) {
			setContentVisibility(View.GONE);
		} else {
			setContentVisibility(View.VISIBLE);
			setContentText(pContentText);
		}

		if (TextUtils.isEmpty(pLeftText)) {
			setLeftVisibility(View.GONE);
			divider.setVisibility(View.GONE);
			setRightBackground(R.drawable.selector_mydialog_btn_single);
		} else {
			setLeftVisibility(View.VISIBLE);
			setLeftText(pLeftText);
		}

		if (TextUtils.isEmpty(pCenterText)) {
			setCenterVisibility(View.GONE);
			centerDivider.setVisibility(View.GONE);
		} else {
			setCenterVisibility(View.VISIBLE);
			centerDivider.setVisibility(View.VISIBLE);
			setCenterText(pCenterText);
		}

		if (TextUtils.isEmpty(pRightText)) {
			setRightVisibility(View.GONE);
		} else {
			setRightVisibility(View.VISIBLE);
			setRightText(pRightText);
		}

		leftListener = pLeftClickListener;
		centerListener = pCenterClickListener;
		rightListener = pRightClickListener;
	}

	/**
	 * 左侧按钮隐藏/显示
	 */
	public void setLeftVisibility(int visible) {
		if (leftButton != null) {
			leftButton.setVisibility(visible);
		}
	}

	/**
	 * 右侧按钮可见性设置
	 */
	public void setRightVisibility(int visible) {
		if (rightButton != null) {
			rightButton.setVisibility(visible);
		}
	}

	/**
	 * 设置右侧按钮背景
	 */
	public void setRightBackground(int visible) {
		// The argument is a drawable resource id handed to setBackgroundResource, such as the
		// single-button selector.
		if (rightButton != null) {
			rightButton.setBackgroundResource(visible);
		}
	}

	/**
	 * 中间按钮可见性设置
	 */
	public void setCenterVisibility(int visible) {
		if (centerButton != null) {
			centerButton.setVisibility(visible);
		}
	}

	/**
	 * 左侧按钮文字设置
	 */
	public void setLeftText(String text) {
		if (leftButton != null) {
			leftButton.setText(text);
		}
	}

	/**
	 * 右侧按钮文字设置
	 */
	public void setRightText(String text) {
		if (rightButton != null) {
			rightButton.setText(text);
		}
	}

	/**
	 * 中间按钮文字设置
	 */
	public void setCenterText(String text) {
		if (centerButton != null) {
			centerButton.setText(text);
		}
	}
}
