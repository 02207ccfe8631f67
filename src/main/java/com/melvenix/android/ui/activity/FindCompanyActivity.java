/*
 * Checks contact access and, through TaskRunner tasks, matches contacts to companies shown in a
 * list. Four fixed sections are switched by showPart, which shows the one at the given index and
 * hides the rest, and the STATE_ constants name those indices. checkPermission shows the
 * open-setting section when ContactManager2 reports no contacts, and otherwise section 1 while
 * FindCompanyContactsCallback runs; searchMatch starts FindCompanyUploadCallback, and companies
 * fill the list through CompanyAdapter. onDestroy cancels both tasks and stops the arrow
 * animation.
 */
package com.melvenix.android.ui.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.domain.Network2;
import com.melvenix.android.domain.Contact;
import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.adapter.CompanyAdapter;
import com.melvenix.android.util.AppUtils;
import com.melvenix.android.util.ContactManager2;
import com.melvenix.android.util.EventReporter;
import com.sysadex.enterprise.R;

import java.util.ArrayList;
import java.util.List;

public class FindCompanyActivity extends SwipeBackActivity {

	/** 根据部分id来将固定UI显示出来 */
	private final int[] partIds = new int[] { R.id.find_company_part_1, R.id.find_company_part_2,
			R.id.find_company_part_3, R.id.find_company_part_4 };
	/**
	 * Filled from partIds in the same order, so index i in showPart means the view for partIds[i].
	 */
	private View[] partViews;

	/**
	 * Indices into partIds, used with showPart.
	 */
	private final int STATE_LOADING = 0;
	private final int STATE_NO_PERMISSION = 1;
	private final int STATE_DENIED = 2;
	private final int STATE_OPEN_SETTING = 3;

	/****加载好联系人的集合****/
	List<Contact> contacts = null;

	private TextView searchEdit;

	ListView listView;
	/**搜到的公司*/
	List<Network2> companies;
	CompanyAdapter adapter;

	/**
	 * TaskRunner ids kept so onDestroy can cancel the tasks; -1 until the matching task is sent.
	 */
	private int permissionRequestId = -1;
	private int matchRequestId = -1;

	private ImageView arrowImage;
	private AnimationDrawable arrowAnimation = null;

	/**
	 * 匹配了找不到公司时的提示语
	 */
	View matchTipsNull;

	/**
	 * 打开设置的提示
	 */
	private TextView openSettingText;

	private int maxResults = 22;

	String fromWhere = null;

	boolean fromAbout;

	private void initViews() {
		partViews = new View[partIds.length];
		for (int i = 0; i < partIds.length; i++) {
			partViews[i] = findViewById(partIds[i]);
		}
		// Starts on section 0, STATE_LOADING.
		showPart(0);
		matchTipsNull = findViewById(R.id.find_company_match_tips_null);
		listView = (ListView) findViewById(R.id.find_company_listview);
		companies = new ArrayList<Network2>();
		adapter = new CompanyAdapter(this, companies);
		listView.setAdapter(adapter);

		arrowImage = (ImageView) findViewById(R.id.find_company_arrow);
		// Only an AnimationDrawable set on the arrow is started; onDestroy stops it.
		arrowAnimation = (AnimationDrawable) arrowImage.getDrawable();
		if (arrowAnimation != null) {
			arrowAnimation.start();
		}
		// When opened from the about screen the search header is hidden here, and initListeners
		// hides the finish button.
		findViewById(R.id.search_header).setVisibility(fromAbout ? View.GONE : View.VISIBLE);
		searchEdit = (TextView) findViewById(R.id.txtSearchedit);
		searchEdit.setHint(R.string.find_company_search_hint);

		openSettingText = (TextView) findViewById(R.id.find_company_opensetting);
		// The highlight string is both inserted into the tip text and passed to highlightPattern,
		// which colors that part black.
		String tips = getString(R.string.find_company_tips_opensetting,
				getString(R.string.find_company_tips_opensetting_highlight));
		AppUtils.highlightPattern(openSettingText, tips,
				getString(R.string.find_company_tips_opensetting_highlight), null, R.color.black, false);

		// The check starts at once only when no agree button needs showing; otherwise the screen
		// stays on section 0.
		if (!AppSettings.isNeedShowAgreeBtn()) {
			checkPermission();
		}
	}

	private void initListeners() {
		findViewById(R.id.btn_agree_find).setOnClickListener(new FindCompanyCancelListener(this));
		findViewById(R.id.btn_hasopensetting).setOnClickListener(new FindCompanyClickListener(this));

		listView.setOnItemClickListener(new FindCompanyItemClickListener(this));
		if (fromAbout) {
			findViewById(R.id.btn_finish).setVisibility(View.GONE);
		}

		TextView otherWaysSet = ((TextView) findViewById(R.id.find_company_other_ways_set));
		AppUtils.linkifyText(otherWaysSet, getString(R.string.find_company_tips_otherways),
				new FindCompanyDialogListener(this));

		searchEdit.setOnClickListener(new FindCompanyInviteClickListener(this));
	}

	final void checkPermission() {
		// With no contacts reported the open-setting section is shown; otherwise section 1 stays
		// visible while the contacts task runs.
		if (!ContactManager2.getInstance(this).hasContacts(this)) {
			showPart(STATE_OPEN_SETTING);
		} else {
			showPart(STATE_NO_PERMISSION);
			permissionRequestId = TaskRunner.sendForResult(null, new FindCompanyContactsCallback(this));
		}
	}

	final void searchMatch() {
		// Takes the current time before the task is sent and passes it into the upload callback;
		// the no-match tip is hidden for the new search.
		long fetchFinishTime = System.currentTimeMillis();
		matchTipsNull.setVisibility(View.GONE);
		EventReporter.reportEvent(this, "invite_company_search_match");
		matchRequestId = TaskRunner.sendForResult(null, new FindCompanyUploadCallback(this, fetchFinishTime));
	}

	/**
	 * A position outside 0 to 3 hides every section.
	 */
	final void showPart(int position) {
		for (int i = 0; i < partIds.length; i++) {
			if (position == i) {
				partViews[i].setVisibility(View.VISIBLE);
			} else {
				partViews[i].setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_find_company);

		initTitleBar(this);
		// Read before initViews and initListeners, both of which check fromAbout.
		fromAbout = getIntent().getBooleanExtra("extra_from_about", false);
		fromWhere = getIntent().getStringExtra("BUNDLE_COMPANY_DETAILS_FROMWHERE");
		initViews();
		initListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		TaskRunner.getInstance().getPrimaryQueue().cancelTask(permissionRequestId, true);
		TaskRunner.getInstance().getPrimaryQueue().cancelTask(matchRequestId, true);
		if (arrowAnimation != null) {
			arrowAnimation.stop();
		}
	}

	@Override
	protected void setupTitleBar() {
		super.setupTitleBar();
		titleBar.setTopTitle(R.string.find_company_title);
		titleBar.setRightBtnStatus(View.INVISIBLE);
	}
}
