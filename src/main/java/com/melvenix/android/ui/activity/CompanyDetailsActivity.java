package com.melvenix.android.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.dao.MyCompanyDao;
import com.melvenix.android.domain.Network2;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.StringUtils;
import com.sysadex.enterprise.R;
import com.dornemex.app.api.DataStringResponse;
import com.dornemex.app.api.JoinCompanyApplyRequest2;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.support.net.RequestHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * One company found or recommended to the user: join it, remind its admins of a pending
 * application or cancel the application. Extras: BUNDLE_COMPANYCONTACT (Network2),
 * BUNDLE_FROM_TYPE and BUNDLE_COMPANY_DETAILS_FROMWHERE.
 */
public class CompanyDetailsActivity extends SwipeBackActivity {

	Network2 company;
	int fromType;
	String fromWhere;
	MyCompanyDao companyDataHelper;

	private ImageView photoView;
	private TextView nameText;
	private TextView countText;
	private TextView tipsText;
	private Button joinButton;
	private Button rejoinButton;
	private Button cancelJoinButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		company = (Network2) getIntent().getSerializableExtra("BUNDLE_COMPANYCONTACT");
		if (company == null) {
			finish();
			return;
		}
		fromType = getIntent().getIntExtra("BUNDLE_FROM_TYPE", 0);
		fromWhere = getIntent().getStringExtra("BUNDLE_COMPANY_DETAILS_FROMWHERE");
		companyDataHelper = new MyCompanyDao(this);
		setContentView(R.layout.act_company_details);
		initTitleBar(this);

		CompanyDetailsClickListener listener = new CompanyDetailsClickListener(this);
		findViewById(R.id.company_details_content).setOnClickListener(listener);
		photoView = (ImageView) findViewById(R.id.company_details_photo);
		nameText = (TextView) findViewById(R.id.company_details_name);
		countText = (TextView) findViewById(R.id.company_details_count);
		tipsText = (TextView) findViewById(R.id.company_details_tips);
		joinButton = (Button) findViewById(R.id.company_details_btn_join);
		rejoinButton = (Button) findViewById(R.id.company_details_btn_rejoin);
		cancelJoinButton = (Button) findViewById(R.id.company_details_btn_cancel_join);
		joinButton.setOnClickListener(listener);
		rejoinButton.setOnClickListener(listener);
		cancelJoinButton.setOnClickListener(listener);

		refreshCompanyInfo(company);
		setApplyState("APPLYED".equals(company.unstatus), company);
	}

	@Override
	protected void setupTitleBar() {
		super.setupTitleBar();
		titleBar.setTopTitle("公司详情");
	}

	final void refreshCompanyInfo(Network2 network) {
		nameText.setText(network.networkName);
		countText.setText(StringUtils.isBlank(network.usercount) ? "" : network.usercount + "人");
		ImageLoaderUtils.displayImage(network.networkPhotoUrl, photoView, R.drawable.app_icon);
	}

	/**
	 * An application that is waiting shows remind and cancel; otherwise only join is shown.
	 */
	final void setApplyState(boolean applied, Network2 network) {
		joinButton.setVisibility(applied ? View.GONE : View.VISIBLE);
		rejoinButton.setVisibility(applied ? View.VISIBLE : View.GONE);
		cancelJoinButton.setVisibility(applied ? View.VISIBLE : View.GONE);
		tipsText.setText(applied ? "已申请加入“" + network.networkName + "”，等待管理员审核" : "");
		tipsText.setVisibility(applied ? View.VISIBLE : View.GONE);
	}

	/**
	 * Asks first; the request goes out from onDialogConfirmed.
	 */
	final void applyJoin(Network2 network) {
		DialogUtils.showButtonDialog(this, "提示", "确定申请加入“" + network.networkName + "”吗？",
				"确定", new CompanyDetailsDialogListener(this), "取消", null);
	}

	final void onDialogConfirmed() {
		RequestHelper.execute4(this, buildApplyRequest(company), new DataStringResponse(),
				new JoinTeamCallback(this));
	}

	/**
	 * Sends the application again, which notifies the company's admins.
	 */
	final void remindJoin(Network2 network) {
		RequestHelper.execute4(this, buildApplyRequest(network), new DataStringResponse(),
				new CompanyRemindCallback(this, network));
	}

	private JoinCompanyApplyRequest2 buildApplyRequest(Network2 network) {
		JoinCompanyApplyRequest2 request = new JoinCompanyApplyRequest2();
		request.userid = CurrentUser.get().getUserId();
		request.networkid = network.networkId;
		request.sendmsguserids = network.sendmsguserids;
		if (request.sendmsguserids == null) {
			request.sendmsguserids = network.getSendMsgUserIds();
		}
		return request;
	}

	final String getRemindMessage(Network2 network) {
		return "已提醒“" + network.networkName + "”的管理员尽快审核你的申请";
	}

	/**
	 * Stores the company with its new status in the company list.
	 */
	final void saveCompany(Network2 network) {
		List<Network2> list = new ArrayList<Network2>();
		list.add(network);
		companyDataHelper.insertMissing(list);
	}

	/**
	 * The user is in: switch to the company and leave the old home screen.
	 */
	final void afterJoinSuccess() {
		HomeMainFragmentActivity.finishMainActivity();
		ActivityNavigator.switchCompany(this, company.networkName, company.networkId);
		finish();
	}
}
