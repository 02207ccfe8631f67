/*
 * Edits a check-in point's remark name. The text is prefilled from the signRemarkKeyValue extra,
 * and pressing back returns the current text under signRemarkKey with RESULT_OK. A text watcher
 * and a clear button are attached to the field, and the title bar buttons and swipe-back get their
 * own listener objects.
 */
package com.melvenix.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;

import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.StringUtils;
import com.sysadex.enterprise.R;

public class MobileSignPointRemarkActivity extends SwipeBackActivity
{

	public static final String signRemarkKey ="signremarkkey";
	
	public static final String signRemarkKeyValue ="signremarkkeyvalue";
	
	EditText remarkEdit;
	ImageView clearButton;
	
	
	/**
	 * 设置父类的标题点击事件
	 */
	private void setTopBarListener()
	{
		getSwipeBackLayout().addSwipeListener(new RemarkSwipeBackListener(this));
	}

	private void initViews()
	{
		remarkEdit = (EditText) findViewById(R.id.checkpoint_remark);
		clearButton = (ImageView) findViewById(R.id.checkpoint_remark_clear);
		remarkEdit.addTextChangedListener(new RemarkTextWatcher(this));
		clearButton.setOnClickListener(new RemarkClearClickListener(this));
		
	}
	
	private void readIntentExtras()
	{
		// Requires the intent to carry extras; a blank value leaves the field empty.
		String remarkValue = getIntent().getExtras().getString(MobileSignPointRemarkActivity.signRemarkKeyValue);
		if (!StringUtils.isBlank(remarkValue))
		{
			remarkEdit.setText(remarkValue);
		}
		
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// Acts only on the first key-down of back. It sets the result and finishes, yet still
		// passes the event on to the superclass.
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 )
		{
			Intent intent = new Intent();
			intent.putExtra(signRemarkKey, remarkEdit.getText().toString());
			setResult(RESULT_OK, intent);
			finish();
		}
		
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_mobilepoint_addremark);
		initTitleBar(this);
		initViews();
		readIntentExtras();	
		setTopBarListener();
	}

	@Override
	protected void setupTitleBar()
	{
		super.setupTitleBar();
		titleBar.setTitleBgColorAndStyle(R.color.guide_fc5, false, true);
		titleBar.setSystemStatusBg(this);
		titleBar.setTopTitle("备注名称");
		titleBar.setRightBtnText("确定");
		// The left and right title buttons get separate listener classes,
		// RemarkConfirmClickListener and RemarkSaveClickListener.
		titleBar.setTopLeftClickListener(new RemarkConfirmClickListener(this));
		titleBar.setTopRightClickListener(new RemarkSaveClickListener(this));
	}
	
	
}
