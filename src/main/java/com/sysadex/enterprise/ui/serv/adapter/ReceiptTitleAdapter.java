package com.sysadex.enterprise.ui.serv.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * 发票抬头列表，每行一个抬头文字
 */
public class ReceiptTitleAdapter extends ArrayAdapter<String> {

	public ReceiptTitleAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_1);
	}

	public void addTitle(String title) {
		add(title);
	}
}
