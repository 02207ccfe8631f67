/*
 * Lets the user rate a service period with two star bars, for attitude and profession, four toggle
 * tags and a free-text comment, then submits them in one request. The texts of the selected tags
 * are kept as a prefix of the comment box, so the submitted content includes them. servicePeriodId
 * is read in onCreate before the views are set up; initData loads an existing rating only when it
 * is positive. Both scores start at 5 to match the star bars' initial setting, and submitRating
 * sends the current values.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.api.company.BillApi;
import com.sysadex.enterprise.api.company.UserApi;
import com.sysadex.enterprise.ui.base.BaseActivity;
import com.sysadex.enterprise.ui.widget.TitleBar;

import java.util.HashMap;
import java.util.Map;

public class ServiceRateActivity extends BaseActivity implements View.OnClickListener {

	TitleBar titleBar;
	RatingBar attitudeRating;
	RatingBar majorRating;
	EditText contentInput;
	Button commitButton;
	private TextView ratingTab1;
	private TextView ratingTab2;
	private TextView ratingTab3;
	private TextView ratingTab4;
	/**
	 * Entry i tracks whether ratingTab(i+1) is selected; the order also sets the order of tags in
	 * the prefix.
	 */
	private boolean[] tabSelected = new boolean[]{false,false,false,false};
	/**
	 * The prefix written into the comment box last time, kept so it can be stripped before the new
	 * one is added.
	 */
	private String tagText = "";
	LinearLayout ratingLayout1;
	LinearLayout ratingLayout2;
	
	ProgressDialog commitDialog;
	
	float attitudeScore = 5;
	float professionScore = 5;
	
	private int servicePeriodId;

	/***
	 * 设置标签
	 * */
	private void updateSelectedTags() {
		// Builds the new prefix from the selected tags in order 1 to 4, each followed by a space.
		// The old prefix is removed only if the text still starts with it. For example, with tags
		// Fast and Kind selected, the text is "Fast Kind nice". Turning Fast off strips "Fast Kind
		// " and gives "Kind nice". If the user has edited the prefix, the new one is put in front
		// of the whole text.
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < tabSelected.length; i++) {
			if (i == 0 && tabSelected[i]) {
				s.append(ratingTab1.getText()+" ");
			}
			else if(i == 1 && tabSelected[i]){
				s.append(ratingTab2.getText()+" ");
			}
			else if(i == 2 && tabSelected[i]){
				s.append(ratingTab3.getText()+" ");
			}
			else if(i == 3 && tabSelected[i]){
				s.append(ratingTab4.getText()+" ");
			}  
		}
		String typed = contentInput.getText().toString();
		if (typed.startsWith(tagText)) {
			typed = typed.substring(tagText.length());
		}
		tagText = s.toString();
		contentInput.setText(tagText + typed);
	}

	@Override
	protected void setupTitleBar() {
		super.setupTitleBar();
		titleBar.setTopNameStatus(View.VISIBLE);
		
		// 默认评分为5
		attitudeRating.setRating(5);
		majorRating.setRating(5);
		titleBar.setTopTitle(getResources().getString(R.string.rate_title));
		// The commit button is hidden here, even though setListeners still attaches a click
		// handler to it.
		commitButton.setVisibility(View.GONE);
		
		titleBar.setLeftBtnIconBack(R.drawable.selector_common_titlebar_back);
		titleBar.setTopLeftClickListener(new ServiceRateCloseListener(this));
	}

	@Override
	protected void initData() {
		super.initData();
		// 获得订单的评价信息
		if(servicePeriodId > 0){
			// The dialog is passed to both listeners so either the load result or the load error
			// can close it.
			final ProgressDialog pd = new ProgressDialog(this);
			pd.setMessage(getResources().getString(R.string.loading_data));
			pd.show();
			UserApi.valuateOrder(servicePeriodId+"", new ServiceRateLoadListener(this,pd),new ServiceRateLoadErrorListener(this,pd));
		}
	}

	@Override
	protected void setListeners() {
		super.setListeners();

		// 添加星星滑动改变的监听器.
		attitudeRating.setOnRatingBarChangeListener(new ServiceRateAttitudeListener(this));
		majorRating.setOnRatingBarChangeListener(new ServiceRateProfessionListener(this));
		// 设置标签的选择和取消.
		ratingTab1.setOnClickListener(this);
		ratingTab2.setOnClickListener(this);
		ratingTab3.setOnClickListener(this);
		ratingTab4.setOnClickListener(this);
		commitButton.setOnClickListener(this);
	}

	/**
	 * 提交评价的方法
	 */
	public void submitRating(){
		// The length check decides: any text, even a tag prefix alone, passes, and only an empty
		// box shows the toast.
		if("".equals(contentInput.getText()) || !(contentInput.length() > 0)){
			ToastUtils.showToastWithDuration(this, getString(R.string.content_can_not_empty), Toast.LENGTH_SHORT);
		}else{
			/*
			 * 上传评论信息给服务.
			 * */
			Map<String,Object> params = new HashMap<String, Object>();
			// The id is sent as an int and both scores as floats, together with the full text, tag
			// prefix included.
			params.put("servicePeriodId", servicePeriodId);
			params.put("attitudeCent", attitudeScore);
			params.put("professionCent", professionScore);
			params.put("content", contentInput.getText().toString());
			// Kept in a field, unlike the load dialog, so it outlives this call while the request
			// is running.
			commitDialog = new ProgressDialog(this);
			commitDialog.setMessage(getResources().getString(R.string.is_commiting_data));
			commitDialog.show();
			BillApi.valuateOrder(params, new ServiceRateSubmitListener(this), new ServiceRateSubmitErrorListener(this));
		}
	}
	
	//点击事件
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		//提交评论
		case R.id.commit:{
			submitRating();
			break;
		}
		// Each tag case flips its flag, sets the selected or normal colour and background, then
		// rebuilds the prefix, so the box always matches the flags.
		case R.id.rating_tab_1:{
			tabSelected[0] = !tabSelected[0];
			if (tabSelected[0]) {
				ratingTab1.setTextColor(getResources().getColor(R.color.white));
				ratingTab1.setBackgroundResource(R.drawable.shape_rectangle_radius_receipt_selected);
			} else {
				ratingTab1.setTextColor(getResources().getColor(R.color.common_textcolor_primary));
				ratingTab1.setBackgroundResource(R.drawable.shape_rectangle_radius_receipt_normal);
			}
			updateSelectedTags();
			break;
		}
		case R.id.rating_tab_2:{
			tabSelected[1] = !tabSelected[1];
			if (tabSelected[1]) {
				ratingTab2.setTextColor(getResources().getColor(R.color.white));
				ratingTab2.setBackgroundResource(R.drawable.shape_rectangle_radius_receipt_selected);
			} else {
				ratingTab2.setTextColor(getResources().getColor(R.color.common_textcolor_primary));
				ratingTab2.setBackgroundResource(R.drawable.shape_rectangle_radius_receipt_normal);
			}
			updateSelectedTags();
			break;
		}
		case R.id.rating_tab_3:{
			tabSelected[2] = !tabSelected[2];
			if (tabSelected[2]) {
				ratingTab3.setTextColor(getResources().getColor(R.color.white));
				ratingTab3.setBackgroundResource(R.drawable.shape_rectangle_radius_receipt_selected);
			} else {
				ratingTab3.setTextColor(getResources().getColor(R.color.common_textcolor_primary));
				ratingTab3.setBackgroundResource(R.drawable.shape_rectangle_radius_receipt_normal);
			}
			updateSelectedTags();
			break;
		} 
		case R.id.rating_tab_4:{
			tabSelected[3] = !tabSelected[3];
			if (tabSelected[3]) {
				ratingTab4.setTextColor(getResources().getColor(R.color.white));
				ratingTab4.setBackgroundResource(R.drawable.shape_rectangle_radius_receipt_selected);
			} else {
				ratingTab4.setTextColor(getResources().getColor(R.color.common_textcolor_primary));
				ratingTab4.setBackgroundResource(R.drawable.shape_rectangle_radius_receipt_normal);
			}
			updateSelectedTags();
			break;
		} default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_rate);
		// Read before initData runs; an intent without the extra gives 0, which skips loading an
		// existing rating.
		servicePeriodId = getIntent().getIntExtra("servicePeriodId", 0);
		findViews();
		setupTitleBar();
		setListeners();
		initData();
	}

	@Override
	protected void findViews() {
		super.findViews();
		titleBar = (TitleBar)findViewById(R.id.titlebar);
		attitudeRating = (RatingBar)findViewById(R.id.service_attitude);
		majorRating = (RatingBar)findViewById(R.id.service_major);
		contentInput = (EditText)findViewById(R.id.content);
		commitButton = (Button)findViewById(R.id.commit);
		
		ratingTab1 = (TextView)findViewById(R.id.rating_tab_1);
		ratingTab2 = (TextView)findViewById(R.id.rating_tab_2);
		ratingTab3 = (TextView)findViewById(R.id.rating_tab_3);
		ratingTab4 = (TextView)findViewById(R.id.rating_tab_4);
		
		ratingLayout1 = (LinearLayout)findViewById(R.id.rating_ll_1);
		ratingLayout2 = (LinearLayout)findViewById(R.id.rating_ll_2);
	}
	
	

}
