/*
 * Shows a list of invoice titles passed in by the caller and lets the user pick one. onCreate
 * calls findViews, which creates and binds the adapter, then initData adds each string from the
 * "receiptTitles" extra to it. List taps go to TitleItemClickListener and the title-bar back
 * button goes to SelectTitleCloseListener, both built with this activity. loadReceiptTitles
 * instead requests recent invoices through ServiceApi.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.api.company.ServiceApi;
import com.sysadex.enterprise.model.order.InvoiceDetail;
import com.sysadex.enterprise.ui.base.BaseActivity;
import com.sysadex.enterprise.ui.serv.adapter.ReceiptTitleAdapter;
import com.sysadex.enterprise.ui.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class SelectReceiptTitleActivity extends BaseActivity {
	
	List<InvoiceDetail> receiptTitles;
	
	ReceiptTitleAdapter receiptTitleAdapter;
	
	private TitleBar titleBar;
	private ListView receiptListView; // 发票抬头列表
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_receipt_title);
		
		findViews();
		setupTitleBar();
		setListeners();
		initData();
	}
	
	@Override
	protected void findViews() {
		super.findViews();
		titleBar = (TitleBar) findViewById(R.id.titlebar);
		receiptListView = (ListView) findViewById(R.id.lvReceiptTitle);
		
		// 初始化adapter
		receiptTitleAdapter = new ReceiptTitleAdapter(this);
		receiptListView.setAdapter(receiptTitleAdapter);
	}
	
	@Override
	protected void setupTitleBar() {
		super.setupTitleBar();
		titleBar.setTopNameStatus(View.VISIBLE);
		titleBar.setTopTitle("选择发票抬头");
		titleBar.setLeftBtnIconBack(R.drawable.selector_common_titlebar_back);
		titleBar.setTopLeftClickListener(new SelectTitleCloseListener(this)); // 设置 左边返回按钮监听
	}
	
	@Override
	protected void setListeners() {
		super.setListeners();
		receiptListView.setOnItemClickListener(new TitleItemClickListener(this));
	}
	
	@Override
	protected void initData() {
		super.initData();
		// The caller must put "receiptTitles" in the intent as an ArrayList of strings, because
		// the cast and the loop use it directly. Titles are added in list order.
		ArrayList<String> receiptTitles = (ArrayList<String>) getIntent().getSerializableExtra("receiptTitles");
		for (String string : receiptTitles) {
			receiptTitleAdapter.addTitle(string);
		}
	}
	
	/**
	 * 加载发票抬头列表
	 */
	private void loadReceiptTitles() {
		// Results go to TitleListSuccessListener and failures go to TitleListErrorListener, and
		// both listeners hold this activity.
		ServiceApi.getRecentInvoices("0", new TitleListSuccessListener(this), new TitleListErrorListener(this));
	}
	
}
