/*
 * Forwarding confirmation dialog showing a title, up to four recipient photos or a single image, a
 * count message and two buttons. showRelay shows the dialog, fills the views from its arguments
 * and stores the button callbacks that RelayDialogLeftListener and RelayDialogRightListener call
 * on click. The left button always dismisses first; the right one dismisses only while
 * dismissOnClick is true, so a caller can keep the dialog open after that click.
 */
package com.melvenix.android.dailog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvenix.android.image.ImageLoaderUtils;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.ui.utils.DebugLog;

import java.util.List;

public class RelayDialog extends BaseDialog {

	protected TextView leftButton, rightButton;

	protected View divider;

	protected ButtonClickListener leftListener = null, rightListener = null;
	/**
	 * Four photo slots found through photoIds in order; initViews sets each one GONE, so only the
	 * slots that bindPhotos or showRelay turn on appear.
	 */
	ImageView[] photoViews;
	TextView contentText;
	protected ProgressBar progressBar;
	/**
	 * Read only by the right button's listener; defaults to true.
	 */
	protected boolean dismissOnClick=true;
	final int photoIds[] = { R.id.message_item_iv_photo1,
			R.id.message_item_iv_photo2, R.id.message_item_iv_photo3,
			R.id.message_item_iv_photo4 };

	public RelayDialog(Context context) {
		super(context);
	}

	public RelayDialog(Context context, int themeResId) {
		super(context, themeResId);
	}

	public RelayDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	/**
	 * Fills the four slots from the first four people and writes the message with the full count.
	 * With 3 people, slots 0 to 2 show photos and slot 3 is INVISIBLE so the grid keeps its
	 * spacing; with 1 person, slots 1 to 3 are GONE; with 7 people, four photos show and the
	 * message says 7.
	 */
	private void bindPhotos(List<Person> msgItems, String name) {
		int headCount = msgItems.size();
		int len = headCount > 4 ? 4 : headCount;
		int forwardHead;
		Person p;
		// 头像为空的成员沿用上一个头像地址
		String personHeadUrl = null;
		for (int i = 0; i < 4; i++) {
			forwardHead = i;
			if (forwardHead < len) {
				p = msgItems.get(forwardHead);
				// A null person reuses the URL shown in the previous slot; a null at index 0
				// passes null on.
				String headUrl = p != null ? p.photoUrl : personHeadUrl;
				photoViews[i].setVisibility(View.VISIBLE);
				personHeadUrl = ImageLoaderUtils.appendSpecParam(
						headUrl, 180);
				ImageLoaderUtils.displayPersonImage(personHeadUrl,
						photoViews[i]);
			} else {
				if (len > 1) {
					photoViews[i].setVisibility(View.INVISIBLE);
				} else {
					photoViews[i].setVisibility(View.GONE);
				}
			}
		}

		contentText.setText(mContext.getString(R.string.mydialog_relay_content,
				name, headCount));

	}

	@Override
	public int getLayoutId() {
		return R.layout.mydialog_relay;
	}

	@Override
	public void initViews() {
		titleView = (TextView) findViewById(R.id.mydialog_title);

		photoViews = new ImageView[photoIds.length];
		for (int i = 0; i < photoIds.length; i++) {
			photoViews[i] = (ImageView) findViewById(photoIds[i]);
			photoViews[i].setVisibility(View.GONE);
		}
		contentText = (TextView) findViewById(R.id.confirm_content);
		leftButton = (TextView) findViewById(R.id.mydialog_btn_left);
		divider = findViewById(R.id.mydialog_btn_diver);
		rightButton = (TextView) findViewById(R.id.mydialog_btn_right);
		progressBar = (ProgressBar) findViewById(R.id.mydialog_progressBar);
		// 左边
		leftButton.setOnClickListener(new RelayDialogLeftListener(this));

		// 右边
		rightButton.setOnClickListener(new RelayDialogRightListener(this));
	}

	/**
	 * An empty photoUrl means the photos come from msgItems. Otherwise photoUrl fills slot 0
	 * alone, the second photo row is hidden, and the other slots keep their current visibility.
	 */
	public void showRelay(String pTitleText, String photoUrl,
			List<Person> msgItems, String name, String pLeftText,
			ButtonClickListener pLeftClickListener, String pRightText,
			ButtonClickListener pRightClickListener) {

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

		// Sets the message only when both name and list exist; bindPhotos writes it again from the
		// same values when it runs.
		if (!TextUtils.isEmpty(name) && msgItems != null) {
			contentText.setText(mContext.getString(
					R.string.mydialog_relay_content, name, msgItems.size()));
		}
		if (TextUtils.isEmpty(photoUrl)) {
			// One person needs only the first row, so the second row is hidden; a null or longer
			// list shows it.
			if (msgItems != null && msgItems.size() == 1) {
				findViewById(R.id.message_item_ly_photoline2).setVisibility(
						View.GONE);
			} else {
				findViewById(R.id.message_item_ly_photoline2).setVisibility(
						View.VISIBLE);
			}
			if (msgItems != null) {
				bindPhotos(msgItems, name);
			}
		} else {
			photoViews[0].setVisibility(View.VISIBLE);
			findViewById(R.id.message_item_ly_photoline2).setVisibility(
					View.GONE);
			ImageLoaderUtils.displayPersonImage(photoUrl, photoViews[0]);
		}

		// An empty left label hides the left button and divider and switches the right button to
		// the single-button selector; the other branch leaves the right background as it is.
		if (TextUtils.isEmpty(pLeftText)) {
			setLeftVisibility(View.GONE);
			divider.setVisibility(View.GONE);
			setRightBackground(R.drawable.selector_mydialog_btn_single);
		} else {
			setLeftVisibility(View.VISIBLE);
			setLeftText(pLeftText);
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
	 * Affects the right button only; the left button always dismisses.
	 */
	public void setDismissOnClick(boolean b){
		dismissOnClick=b;
	}
	public void setLeftVisibility(int visible) {
		if (leftButton != null) {
			leftButton.setVisibility(visible);
		}
	}

	public void setRightVisibility(int visible) {
		if (rightButton != null) {
			rightButton.setVisibility(visible);
		}
	}

	public void setRightBackground(int visible) {
		if (rightButton != null) {
			rightButton.setBackgroundResource(visible);
		}
	}

	public void setLeftText(String text) {
		if (leftButton != null) {
			leftButton.setText(text);
		}
	}

	public void setRightText(String text) {
		if (rightButton != null) {
			rightButton.setText(text);
		}
	}

}
