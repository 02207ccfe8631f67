/*
 * Builds a search header from a layout: a text field with a hint and a search button that starts
 * hidden. A SearchTextWatcher created with this view watches the field for edits. The
 * SearchListener is stored for later use and does not touch the child views.
 */
package com.melvenix.android.ui.view;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysadex.enterprise.R;

public class SearchHeaderView extends LinearLayout {

	private EditText searchEdit;
	TextView searchButton;
	private TextWatcher textWatcher;
	SearchListener searchListener;

	private Context mContext;

	public SearchHeaderView(Context context) {
		super(context);
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.colleage_search_header, this);
		// Only an instance built in code forces fill-parent params; an inflated instance uses its
		// XML attributes.
		setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		initViews();
	}

	public SearchHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.colleage_search_header, this);
		initViews();
	}

	private void initViews() {
		searchEdit = (EditText) findViewById(R.id.txtSearchedit);
		searchButton = (TextView) findViewById(R.id.searchBtn);
		searchEdit.setHint(mContext.getResources().getString(R.string.search_hint));
		searchButton.setText(mContext.getResources().getString(R.string.search_btn));
		// The search button starts hidden; nothing in this class shows it again.
		searchButton.setVisibility(View.GONE);
		bindListeners();
	}

	private void bindListeners() {
		// The watcher is handed this view, and it is attached once, when the view is built.
		textWatcher = new SearchTextWatcher(this);
		searchEdit.addTextChangedListener(textWatcher);
	}

	public void setSearchListener(SearchListener listener) {
		this.searchListener = listener;
	}

	public interface SearchListener {
		public void onClear();

		public void onSearch();

		public void onFocus();

		public void onTextChange();
	}
}
