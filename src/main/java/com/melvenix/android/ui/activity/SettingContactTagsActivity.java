/*
 * Tag picker for a contact field. The header shows up to four fixed tags whose labels depend on
 * the contactMode extra: "E" shows two, "O" shows four, and any other value shows three. Below
 * them is a list of custom tags taken from the static SetProfileActivity.genderOptions. Tapping a
 * fixed tag returns its label under EXTRA_TAG. finish writes the tag list back to that static
 * field, so the same list is reused the next time the screen opens.
 */
package com.melvenix.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.adapter.ContactTagAdapter;
import com.melvenix.android.ui.fragment.SetProfileActivity;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择联系人标签
 */
public class SettingContactTagsActivity extends SwipeBackActivity implements
		View.OnClickListener {
	/**
	 * Used both as input, naming the tag to highlight, and as the result key.
	 */
	public static final String EXTRA_TAG = "extra_contact_tag";
	public static final String extraContactMode = "extra_contact_mode";
	List<String> tags;
	ContactTagAdapter tagAdapter;
	ListView tagListView;
	LinearLayout headerLayout;
	private View rlFirst, rlSecond, rlThird, rlForth, rlAddTag;
	private ImageView ivFirst,ivSecond,ivThird,ivForth;
	private TextView tvFirst,tvSecond,tvThird,tvForth;
	/**
	 * Hidden until the add-tag row is tapped; showTagInput swaps the two.
	 */
	private View addTagInput;
	private EditText tagInput;

	private void bindListeners() {
		rlFirst.setOnClickListener(this);
		rlSecond.setOnClickListener(this);
		rlThird.setOnClickListener(this);
		rlForth.setOnClickListener(this);
		rlAddTag.setOnClickListener(this);
		tagListView.setOnItemClickListener(new SettingTagItemClickListener(this));
	}
	String selectedTag;
	private String contactMode;
	private void showTagInput() {
		addTagInput.setVisibility(View.VISIBLE);
		rlAddTag.setVisibility(View.GONE);
		tagInput.requestFocus();
	}

	final void showInputDialog() {
		DialogUtils.showTitledDialog(this, null, "请输入标签名", "确定", null);
	}

	/**
	 * headerLayout must already be inflated, because every view here is looked up inside it.
	 */
	private void initViews() {
		rlFirst = headerLayout.findViewById(R.id.rl_first);
		rlSecond = headerLayout.findViewById(R.id.rl_second);
		rlThird = headerLayout.findViewById(R.id.rl_third);
		rlForth = headerLayout.findViewById(R.id.rl_forth);
		rlAddTag = headerLayout.findViewById(R.id.rl_add_tag);
		
		ivFirst = (ImageView) headerLayout.findViewById(R.id.iv_first);
		ivSecond = (ImageView) headerLayout.findViewById(R.id.iv_second);
		ivThird = (ImageView) headerLayout.findViewById(R.id.iv_third);
		ivForth = (ImageView) headerLayout.findViewById(R.id.iv_forth);
		
		tvFirst = (TextView) headerLayout.findViewById(R.id.tv_first);
		tvSecond = (TextView) headerLayout.findViewById(R.id.tv_second);
		tvThird = (TextView) headerLayout.findViewById(R.id.tv_third);
		tvForth = (TextView) headerLayout.findViewById(R.id.tv_forth);
		
		addTagInput = headerLayout.findViewById(R.id.rl_add_tag_input);
		tagInput = (EditText) headerLayout.findViewById(R.id.et_tag_input);
		tagInput.setOnEditorActionListener(new SettingTagEditorActionListener(this));

		contactMode = getIntent().getStringExtra(extraContactMode);
		if("E".equals(contactMode)){
			tvFirst.setText(R.string.contact_tag_gzyj);
			tvSecond.setText(R.string.contact_tag_gryj);
			// Hidden rows get empty labels, so highlightTag, which only runs for a non-empty tag,
			// never matches them.
			tvThird.setText("");
			tvForth.setText("");
			
			rlThird.setVisibility(View.GONE);
			rlForth.setVisibility(View.GONE);
		}else if("O".equals(contactMode)){
			tvFirst.setText(R.string.contact_tag_wechat);
			tvSecond.setText(R.string.contact_tag_qq);
			tvThird.setText(R.string.contact_tag_birthday);
			tvForth.setText(R.string.contact_tag_address);
		}else{
			tvFirst.setText(R.string.contact_tag_cysj);
			tvSecond.setText(R.string.contact_tag_bggh);
			tvThird.setText(R.string.contact_tag_jtdh);
			tvForth.setText("");
			
			rlForth.setVisibility(View.GONE);
		}
		String selTag = getIntent().getStringExtra(EXTRA_TAG);
		if (!TextUtils.isEmpty(selTag)) {
			highlightTag(selTag);

		}
	}
	
	/**
	 * Fixed labels are checked first, in order. Only a tag that matches none of them is passed to
	 * the adapter, which onCreate creates before initViews.
	 */
	private void highlightTag(String selTag){
		if(selTag.equals(tvFirst.getText().toString())){
			ivFirst.setVisibility(View.VISIBLE);
			tvFirst.setTextColor(getResources().getColor(R.color.accent_fc5));
		}else if(selTag.equals(tvSecond.getText().toString())){
			ivSecond.setVisibility(View.VISIBLE);
			tvSecond.setTextColor(getResources().getColor(R.color.accent_fc5));
		}else if(selTag.equals(tvThird.getText().toString())){
			ivThird.setVisibility(View.VISIBLE);
			tvThird.setTextColor(getResources().getColor(R.color.accent_fc5));
		}else if(selTag.equals(tvForth.getText().toString())){
			ivForth.setVisibility(View.VISIBLE);
			tvForth.setTextColor(getResources().getColor(R.color.accent_fc5));
		}else if (tagAdapter != null) {
			tagAdapter.setSelectedItem(selTag);
		}
	}

	@Override
	public void finish() {
		// Runs on every exit, including cancel, so the shared list stays in the static field.
		SetProfileActivity.genderOptions = tags;
		super.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_first:
			Intent intent = new Intent();
			intent.putExtra(EXTRA_TAG, tvFirst.getText().toString());
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.rl_second:
			intent = new Intent();
			intent.putExtra(EXTRA_TAG, tvSecond.getText().toString());
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.rl_third:
			intent = new Intent();
			intent.putExtra(EXTRA_TAG, tvThird.getText().toString());
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.rl_forth:
			intent = new Intent();
			intent.putExtra(EXTRA_TAG, tvForth.getText().toString());
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.rl_add_tag:
			showTagInput();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xt_nav_org_last);
		initTitleBar(this);
		// When the static list exists, tags refers to that same list object instead of a copy.
		if (SetProfileActivity.genderOptions != null) {
			tags = SetProfileActivity.genderOptions;
		} else {
			tags = new ArrayList<String>();
		}
		// The adapter must exist before initViews, so a custom selected tag can be highlighted.
		tagAdapter = new ContactTagAdapter(this, tags);
		tagListView = (ListView) findViewById(R.id.org_last_listview);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		headerLayout = (LinearLayout) inflater.inflate(
				R.layout.act_colleague_contact_tag_header, null);
		initViews();

		// The header is added before setAdapter, which older Android versions require.
		tagListView.addHeaderView(headerLayout);
		tagListView.setAdapter(tagAdapter);

		bindListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void setupTitleBar() {
		super.setupTitleBar();
		getTitleBar().setTopTitle("标签");
		// Closing from the title bar goes to SettingTagCloseListener; the right button is hidden.
		getTitleBar().setTopLeftClickListener(new SettingTagCloseListener(this));
		getTitleBar().setRightBtnStatus(View.INVISIBLE);
	}
}
