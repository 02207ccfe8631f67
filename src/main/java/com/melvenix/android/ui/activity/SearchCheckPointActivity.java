/*
 * Lets the user search places by keyword and send one back to the caller. Listeners on the list,
 * the search button and the editor are separate classes that hold this activity. onSearchAction
 * rejects a blank keyword with a toast and otherwise starts an asynchronous POI query.
 * onPoiSearched turns the first page of hits into LocationData in searchItems, then
 * notifyDataSetChanged creates or refreshes the list adapter. returnResult sets RESULT_OK with the
 * chosen item and finishes.
 */
package com.melvenix.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.WrapperListAdapter;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.melvenix.android.location.LocationData;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.adapter.LocationAdapter;
import com.melvenix.android.util.StringUtils;
import com.melvenix.android.util.ToastUtil;
import com.sysadex.enterprise.R;

import java.util.ArrayList;
import java.util.List;

public class SearchCheckPointActivity extends SwipeBackActivity implements PoiSearch.OnPoiSearchListener {
	
	public static final String SET_CHECKPOINT_SEARCH_ITEM_KEY = "setcheckpointsearchitemkey";
	
	/**
	 * initAdapter hands this same list to the adapter, and each search refills it.
	 */
	private ArrayList<LocationData> searchItems = new ArrayList<LocationData>();
	
	EditText searchEdit;
	private ListView resultListView;
	LocationAdapter resultAdapter;
	/**
	 * Page size for each query: up to 60 hits are requested.
	 */
	private int count = 60;
	
	private PoiSearch poiSearch;
	private PoiSearch.Query poiQuery;
	
	private TextView searchButton;
	
	public void initViews(){
		searchEdit = (EditText) findViewById(R.id.txtSearchedit);
		searchButton = (TextView) findViewById(R.id.tv_point_search);
		resultListView = (ListView)findViewById(R.id.list_search_address);
	}
	
	
	public void initListeners(){		
		
		resultListView.setOnItemClickListener(new SearchCheckPointItemClickListener(this));
		
		searchButton.setOnClickListener(new SearchCheckPointClickListener(this));
		
		searchEdit.setOnEditorActionListener(new SearchCheckPointEditorActionListener(this));
		
	}

	public void initExtras(){
	}
	
	public void onSearchAction(String keyword){
		if (StringUtils.isBlank(keyword)) {
			ToastUtil.showToast(this, "请输入搜索关键字");
		} else {
			doPoiSearch(keyword);
		}
	}
	
	protected void doPoiSearch(String keyword){
		// Keyword only, with empty category and city strings. Only page 0 is fetched, and a new
		// PoiSearch is built for every query.
		poiQuery = new PoiSearch.Query(keyword, "", "");
		poiQuery.setPageSize(count);
		poiQuery.setPageNum(0);
		poiSearch = new PoiSearch(this, poiQuery);
		poiSearch.setOnPoiSearchListener(this);
		poiSearch.searchPOIAsyn();
	}
	
	/** ListView的Adapter可能被包装过，需要取得原始的adapter */
	public void notifyDataSetChanged() {
		ListAdapter adapter = resultListView.getAdapter();
		LocationAdapter innerAdapter = null;
		if (adapter instanceof LocationAdapter){
			innerAdapter = (LocationAdapter) adapter;
		} else {
			if (adapter instanceof WrapperListAdapter){
				// Assumes the wrapped adapter is a LocationAdapter; the cast fails otherwise.
				innerAdapter = (LocationAdapter) ((WrapperListAdapter) adapter).getWrappedAdapter();
			}
		}
		// On the first results no adapter exists yet. initAdapter wraps searchItems directly, so
		// no setLocations call is needed.
		if (innerAdapter == null) {
			initAdapter();
		} else {
			// An empty list leaves the adapter showing the previous results.
			if (searchItems != null && !searchItems.isEmpty()) {
				innerAdapter.setLocations(searchItems);
				innerAdapter.notifyDataSetChanged();				
			}
		}
	}
	
	private void initAdapter(){
		resultAdapter = new LocationAdapter(this, searchItems);
		resultAdapter.setLocationIconVisible(true);
		resultListView.setAdapter(resultAdapter);
	}
	
	final void returnResult(LocationData index) {
		Intent data = new Intent();
		data.putExtra(SET_CHECKPOINT_SEARCH_ITEM_KEY, index);
		setResult(RESULT_OK, data);
		finish();
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_checkpoint_search);
		initTitleBar(this);
		
		initViews();
		initExtras();
		initListeners();
	}

	@Override
	public void onPoiItemDetailSearched(PoiItemDetail detail, int rCode) {
		
	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		// Only rCode 0 counts as success. Any other code shows the same failure toast as an empty
		// result.
		if (rCode == 0) {
			List<PoiItem> poiItems = result.getPois();// 取得第一页的poiitem数据，页数从数字0开始
			if (poiItems == null || poiItems.isEmpty()) {
				ToastUtil.showToastWithDuration(getApplicationContext(), "查询失败，未找到该地点", Toast.LENGTH_LONG);
			} else {
				// Cleared before refilling so new results replace the old ones rather than adding
				// to them.
				if (searchItems != null && !searchItems.isEmpty()) {
					searchItems.clear();
				}
				LocationData locationData;
				for (int j = 0; j < poiItems.size(); j++) {
					locationData = new LocationData();
					// Each hit's coordinates, title and snippet become the latitude, longitude,
					// title and address.
					locationData.setLatitude(poiItems.get(j).getLatLonPoint().getLatitude());
					locationData.setLongitude(poiItems.get(j).getLatLonPoint().getLongitude());
					locationData.setTitle(poiItems.get(j).getTitle());
					locationData.setAddress(poiItems.get(j).getSnippet());
					searchItems.add(locationData);
				}
				
				notifyDataSetChanged();
			}
		} else {
			ToastUtil.showToastWithDuration(getApplicationContext(), "查询失败，未找到该地点", Toast.LENGTH_LONG);
		}

	}
	
	
	@Override
	protected void setupTitleBar() {
		super.setupTitleBar();
		
		titleBar.setTopTitle("搜索");
		titleBar.setRightBtnStatus(View.INVISIBLE);
	}
}
