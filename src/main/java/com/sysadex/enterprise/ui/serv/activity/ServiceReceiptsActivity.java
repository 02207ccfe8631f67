/*
 * Shows receipt management for one company's billing period. It reads six string extras from the
 * intent, shows the company name and period, and puts a ServiceReceiptFragment built from the same
 * values into R.id.container. findViews must run before setupTitleBar, since setupTitleBar uses
 * the views and extras it reads.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.ui.base.BaseActivity;
import com.sysadex.enterprise.ui.serv.ServiceReceiptFragment;
import com.sysadex.enterprise.ui.widget.TitleBar;

import java.util.Iterator;
import java.util.List;

public class ServiceReceiptsActivity extends BaseActivity{
	
	/*公司id*/
	private String companyId;
	/*公司名称*/
	private String companyName;
	/*账期*/
	private String period;
	/*类型*/
	private String serviceType;
	/*账期id*/
	private String periodId;
	/*开票状态*/
	private String receiptsStatus;
	
	/*公司名称*/
	private TextView companyNameView;
	/*账期*/
	private TextView periodView;
	
	private TitleBar titleBar;	
	

	@Override
	protected void setupTitleBar() {
		super.setupTitleBar();
		titleBar.setTopTitle("票据管理");
		titleBar.setLeftBtnIconBack(R.drawable.selector_common_titlebar_back);
		// The listener gets this activity as its argument.
		titleBar.setTopLeftClickListener(new ServiceReceiptsCloseListener(this));

		companyNameView.setText(companyName);
		periodView.setText(period);
		
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// replace() leaves exactly this fragment in the container, and its arguments are passed in
		// the order companyId, serviceType, period, companyName, periodId, receiptsStatus.
		ft.replace(R.id.container, ServiceReceiptFragment.newInstance(companyId,serviceType,period,companyName,periodId,receiptsStatus));
		ft.commit();
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is passed on to each attached fragment, so the receipt fragment gets
		// results for screens it started through the activity; null entries in the list are
		// skipped.
		List<Fragment> fragments = getSupportFragmentManager().getFragments();
		if(fragments!=null){
			for (Iterator<Fragment> it = fragments.iterator(); it.hasNext();) {
				Fragment fragment = it.next();
				if(fragment!=null){
					fragment.onActivityResult(requestCode, resultCode, data);
				}
			}
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_receipts);
		findViews();
		setupTitleBar();
	}

	@Override
	protected void findViews() {
		super.findViews();
		titleBar = getTitleBar();
		Intent intent = getIntent();
		// If there is no intent, all six fields stay null, and the views and fragment get nulls.
		if(intent!=null){
			companyId = intent.getStringExtra("company_id");
			serviceType = intent.getStringExtra("service_type");
			period = intent.getStringExtra("period");
			companyName = intent.getStringExtra("company_name");
			periodId = intent.getStringExtra("period_id");
			receiptsStatus = intent.getStringExtra("receipts_status");
		}

		companyNameView = (TextView) findViewById(R.id.company_name);
		periodView = (TextView) findViewById(R.id.company_period);
		
	}
	
	

}
