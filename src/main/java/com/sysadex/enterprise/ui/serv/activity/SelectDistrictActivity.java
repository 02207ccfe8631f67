/*
 * Lets the user pick a district by drilling down a three-level region tree from RegionData,
 * province then city then district, all shown in one list. showLevel clears the adapter, fills it
 * with the regions for the requested level, updates the province and city labels, and records
 * selectedParentId and selectedId. Tapping the city label later reuses selectedParentId to reopen
 * that province's cities. initData chooses the starting level from the "cityId" intent extra. The
 * back key calls back(), which finishes the activity.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.region.RegionData;
import com.sysadex.enterprise.region.RegionData.Region;
import com.sysadex.enterprise.ui.base.BaseActivity;
import com.sysadex.enterprise.ui.serv.adapter.DistrictAdapter;
import com.sysadex.enterprise.ui.widget.TitleBar;

public class SelectDistrictActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Level currently listed, where 1 is provinces, 2 is cities and 3 is districts; it is set
	 * before each showLevel call.
	 */
	int currentLevel = 1;
	
	private TitleBar titleBar;
	private TextView provinceView; // 省
	private TextView cityView; // 市
	private ListView addressListView; // 地址列表
	
	private DistrictAdapter districtAdapter; // 地址适配器
	
	/**
	 * Province ID above the list now shown, which onClick hands to showLevel(2, ...) to list that
	 * province's cities again; it is "" at level 1.
	 */
	private String selectedParentId = "";
	/**
	 * City ID whose districts are listed; it is set only at level 3.
	 */
	private String selectedId = "";
	
	/**
	 * Cleared when a city arrives through the intent, so level 3 hides both labels and the user
	 * cannot climb back to province or city.
	 */
	private boolean showLabels = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_district);
		
		// findViews must run first because it creates the adapter and views that setListeners and
		// initData use.
		findViews();
		setupTitleBar();
		setListeners();
		initData();
	}
	
	@Override
	protected void findViews() {
		super.findViews();
		titleBar = (TitleBar) findViewById(R.id.titlebar);
		provinceView = (TextView) findViewById(R.id.tvProvince);
		cityView = (TextView) findViewById(R.id.tvCity);
		addressListView = (ListView) findViewById(R.id.lvAddress);
		// 初始化adapter
		districtAdapter = new DistrictAdapter(this);
		addressListView.setAdapter(districtAdapter);
	}
	
	@Override
	protected void setupTitleBar() {
		super.setupTitleBar();
		titleBar.setTopNameStatus(View.VISIBLE);
		titleBar.setTopTitle("选择服务区域");
		titleBar.setLeftBtnIconBack(R.drawable.selector_common_titlebar_back);
		titleBar.setTopLeftClickListener(new SelectDistrictBackListener(this));
	}
	
	@Override
	protected void setListeners() {
		super.setListeners();
		
		provinceView.setOnClickListener(this);
		cityView.setOnClickListener(this);
		addressListView.setOnItemClickListener(new DistrictItemClickListener(this));
	}
	
	@Override
	protected void initData() {
		super.initData();
		String supportedCityId = getIntent().getStringExtra("cityId");
		if (TextUtils.isEmpty(supportedCityId)) { // 未传入城市，从省开始选择
			currentLevel = 1;
			showLevel(currentLevel, "");
		} else { // 已传入城市，直接选择区并隐藏省市标签
			showLabels = false;
			currentLevel = 3;
			showLevel(currentLevel, supportedCityId);
		}
	}
	
	/**
	 * 展示级别 1省 2市 3区
	 */
	void showLevel(int level, String id) {
		// Clearing first keeps entries from the previous level out of the new list.
		districtAdapter.clear();
		// The lookup runs for every level; at level 1 the id is "" and the result is not used.
		Region region = RegionData.findRegion(id);
		switch (level) {
		case 1:
			this.provinceView.setVisibility(View.GONE);
			this.provinceView.setText("");
			this.cityView.setVisibility(View.GONE);
			this.cityView.setText("");
			for (Region item : RegionData.getRegions()) {
				this.districtAdapter.addItem(item);
			}
			this.selectedParentId = "";
			this.selectedId = "";
			break;
		case 2:
			// An id with no region leaves level 2 with an empty list and the labels unchanged.
			if (region != null) {
				this.provinceView.setVisibility(View.VISIBLE);
				this.provinceView.setText(region.getName());
				this.cityView.setVisibility(View.GONE);
				this.cityView.setText("");
				for (Region item : region.getChilds()) {
					this.districtAdapter.addItem(item);
				}
				this.selectedParentId = id;
				this.selectedId = "";
			}
			break;
		case 3:
			// The parent of the city is its province. Its name fills provinceView and its ID
			// becomes selectedParentId, so tapping the city label lists the cities of that
			// province.
			Region district = RegionData.findRegion(region.getParentId());
			this.provinceView.setVisibility(View.VISIBLE);
			this.provinceView.setText(district.getName());
			this.cityView.setVisibility(View.VISIBLE);
			this.cityView.setText(region.getName());
			// Texts are set before the labels are hidden, so both still hold the names.
			if (!showLabels) {
				this.provinceView.setVisibility(View.GONE);
				this.cityView.setVisibility(View.GONE);
			}
			for (Region item : region.getChilds()) {
				this.districtAdapter.addItem(item);
			}
			this.selectedParentId = district.getId();
			this.selectedId = id;
			break;
		
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the key-down of Back is taken and consumed by returning true, so the base class
		// does not also handle it.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	final void back() {
		finish();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvProvince: // 选择省
			currentLevel = 1;
			this.showLevel(currentLevel, "");
			break;
		case R.id.tvCity: // 选择市
			currentLevel = 2;
			this.showLevel(currentLevel, this.selectedParentId);
			break;
		
		default:
			break;
		}
		
	}
	
}
