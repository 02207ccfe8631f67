/*
 * Builds the app's standard pop-up dialogs with shared text sizes, centred content and show and
 * dismiss animations. The two ConfirmDialog builders only configure and return the dialog, leaving
 * the caller to show it, whereas showDialog shows its NoticeDialog before returning it.
 */
package com.sysadex.enterprise.common.util;

import android.content.Context;
import android.view.Gravity;

import com.ui.anim.BaseAnimator;
import com.ui.anim.dismiss.DismissAnimation;
import com.ui.anim.show.ShowAnimation;
import com.ui.dialog.widget.ConfirmDialog;
import com.ui.dialog.widget.NoticeDialog;

public class DialogFactory {
	
	/**
	 * Go by how the values are passed, not by their names: PADDING is the title text size,
	 * TEXT_SIZE the content size and CORNER_RADIUS the button text size, while the corner radius
	 * itself is the literal 5.0f.
	 */
	private static int PADDING = 18;
	private static int TEXT_SIZE = 15;
	private static int CORNER_RADIUS = 16;
	
	public static ConfirmDialog buildLoadingDialog(Context context, String title, String tip, String cancel, String confirm){
		ConfirmDialog dialog = new ConfirmDialog(context);
		
		BaseAnimator  showAnim = null;
		BaseAnimator dismissAnim = null;
		// The animations are created reflectively; if that throws, the exception is swallowed and
		// null animations are passed to the dialog.
		try {
			showAnim = ShowAnimation.class.newInstance();
			dismissAnim = DismissAnimation.class.newInstance();
		}
		catch (Exception e) {
				
		}
		dialog.content(tip)
		.contentTextSize(TEXT_SIZE)
		.titleTextSize(PADDING)
		.title(title)
		.showTitle(true)
		.contentGravity(Gravity.CENTER)
		.cornerRadius(5.0f).buttonText(cancel, confirm)
		.buttonTextSize(CORNER_RADIUS, CORNER_RADIUS)
		.showAnimation(showAnim)
		.dismissAnimation(dismissAnim)
		.widthScale(0.85f);
		return dialog;
		
	}
	
	
	public static ConfirmDialog buildMessageDialog(Context context, String title, String cancel, String confirm){
		ConfirmDialog dialog = new ConfirmDialog(context);
		
		BaseAnimator  showAnim = null;
		BaseAnimator dismissAnim = null;
		try {
			showAnim = ShowAnimation.class.newInstance();
			dismissAnim = DismissAnimation.class.newInstance();
		}
		catch (Exception e) {
				
		}
		// The title argument is shown as the body text, and the title bar is hidden.
		dialog.content(title)
		.contentTextSize(TEXT_SIZE)
		.showTitle(false)
		.contentGravity(Gravity.CENTER)
		.cornerRadius(5.0f).buttonText(cancel, confirm)
		.buttonTextSize(CORNER_RADIUS, CORNER_RADIUS)
		.showAnimation(showAnim)
		.dismissAnimation(dismissAnim)
		.widthScale(0.85f);
		return dialog;
	}
	
	
	public static NoticeDialog showDialog(Context context, String title, String content, String buttonTxt){
		NoticeDialog dialog = new NoticeDialog(context);
		
		BaseAnimator  showAnim = null;
		BaseAnimator dismissAnim = null;
		try {
			showAnim = ShowAnimation.class.newInstance();
			dismissAnim = DismissAnimation.class.newInstance();
		}
		catch (Exception e) {
				
		}
		dialog.title(title).titleTextSize(PADDING).showTitle(true).content(content).contentTextSize(TEXT_SIZE).contentGravity(Gravity.CENTER).cornerRadius(5.0f)
		.buttonText(buttonTxt).buttonTextSize(CORNER_RADIUS)
		.showAnimation(showAnim).dismissAnimation(dismissAnim)
		.widthScale(0.85f)
		.show();
		return dialog;
		
	}
	
	

}
