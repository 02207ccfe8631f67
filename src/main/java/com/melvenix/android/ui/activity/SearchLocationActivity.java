/*
 * Place search with paged results. A keyword and a reference location go to a PoiSearcher built by
 * MapFactory, whose callback fills locations and refreshes the list through notifyDataSetChanged.
 * The scroll listener can ask for the next page through loadNextPage, and a chosen place is
 * returned through finishWithResult. onCreate must create the views and the footer before
 * initAdapter, which uses both listView and footerLoader.
 */
package com.melvenix.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.melvenix.android.location.LocationData;
import com.melvenix.android.location.MapFactory;
import com.melvenix.android.location.PoiSearcher;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.adapter.LocationAdapter;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.ui.view.LoadingFooter.FooterState;
import com.melvenix.android.util.ToastUtil;
import com.dornemex.eas.eclite.ui.utils.StrUtils;
import com.sysadex.enterprise.R;

import java.util.ArrayList;
import java.util.List;

// 地点搜索

public class SearchLocationActivity extends SwipeBackActivity {


  /**
   * 地点搜索
   */
  public static final String KEY_LOCATION = "search_location_key";

  /**
   * 地点返回
   */
  public static final String KEY_LOCATION_FOR_RESULT = "search_location_forresult_key";
  LoadingFooter footerLoader;
  ListView listView;
  LocationAdapter adapter;
  EditText searchEdit;

  LocationData selectedLocation;
  private TextView cancelButton;
  ImageView clearButton;
  TextView emptyView;
  int retryLimit = 3;
  int retryCount = 0;
  /**
   * Handed to the adapter through setIndex, both on creation and on every refresh.
   */
  int index = 0;
  String keyWord = "";
  /**
   * Pages start at 1 and loadNextPage raises the number before fetching, so the second call asks
   * for page 2 of 10 results.
   */
  int pageIndex = 1;
  int pageSize = 10;
  List<LocationData> locations = new ArrayList<LocationData>();
  private PoiSearcher locationSearcher;

  /**
   * Reads the reference location from the KEY_LOCATION extra. The footer count check keeps a
   * second call from adding the footer twice.
   */
  private void initAdapter() {
    selectedLocation = (LocationData) getIntent().getSerializableExtra(KEY_LOCATION);
    adapter = new LocationAdapter(this, locations);
    adapter.setIndex(index);
    if (listView.getFooterViewsCount() <= 0) {
      listView.addFooterView(footerLoader.getView(), null, false);
    }
    listView.setAdapter(adapter);
  }

  private void initSearcher() {
    locationSearcher = MapFactory.createView(this, new SearchLocationCallback(this));
  }

  /**
   * Next pages search around selectedLocation with isReset false. The page number is raised even
   * if searchLocation then refuses a blank keyword.
   */
  final void loadNextPage() {
    footerLoader.setState(FooterState.Loading);

    pageIndex++;
    searchLocation(selectedLocation, false);
  }

  final void searchLocation(LocationData locationData, boolean isReset) {
    // A blank keyword shows a toast and sends no request.
    if (StrUtils.isBlankString(keyWord)) {
      ToastUtil.showToast(this, "请输入位置");
    } else {
      footerLoader.setState(FooterState.Loading);
      locationSearcher.fetchPois(locationData, keyWord, pageIndex, pageSize, isReset);
    }
  }

  public void findViews() {
    searchEdit = (EditText) findViewById(R.id.txtSearchedit);
    cancelButton = (TextView) findViewById(R.id.select_point_cancel);
    listView = (ListView) findViewById(R.id.search_location_lv);
    emptyView = (TextView) findViewById(R.id.tv_no_location);
    clearButton = (ImageView) findViewById(R.id.search_header_clear);
  }

  public void setListeners() {
    listView.setOnItemClickListener(new SearchLocationItemClickListener(this));
    cancelButton.setOnClickListener(new SearchLocationClickListener(this));
    searchEdit.setOnEditorActionListener(new SearchLocationEditorActionListener(this));

    // text changed
    searchEdit.addTextChangedListener(new SearchLocationTextWatcher(this));
    clearButton.setOnClickListener(new ClearSearchClickListener(this));
    listView.setOnScrollListener(new SearchLocationScrollListener(this));
  }

  public void initFooter() {

    footerLoader = new LoadingFooter(this);
    footerLoader.setTextColor(getResources().getColor(R.color.secondary_fc2));
  }

  /**
   * The caller receives RESULT_OK with the place under KEY_LOCATION_FOR_RESULT.
   */
  public void finishWithResult(LocationData selectedLocation) {
    Intent intent = new Intent();
    intent.putExtra(KEY_LOCATION_FOR_RESULT, selectedLocation);
    setResult(RESULT_OK, intent);
    finish();

  }

  /**
   * Once a footer is added, the list wraps its adapter, so the wrapper is opened to reach the
   * LocationAdapter. With no adapter, one is built. An empty or null result list returns early, so
   * the rows shown before stay on screen.
   */
  public void notifyDataSetChanged() {
    ListAdapter lv = listView.getAdapter();
    LocationAdapter adapter = null;
    if (lv instanceof LocationAdapter) {
      adapter = (LocationAdapter) lv;
    } else if (lv instanceof WrapperListAdapter) {
      adapter = (LocationAdapter) ((WrapperListAdapter) lv).getWrappedAdapter();
    }

    if (adapter == null) {
      initAdapter();
    } else {
      if (locations == null || locations.isEmpty()) {
        return;
      }

      adapter.setLocations(locations);
      adapter.setIndex(index);
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_search_location);

    initTitleBar(this);

    initSearcher();

    findViews();
    initFooter();
    setListeners();
    initAdapter();
  }


  @Override
  protected void setupTitleBar() {
    super.setupTitleBar();
    // The activity's title bar is hidden; the layout provides its own search header with cancel
    // and clear buttons.
    titleBar.setVisibility(View.GONE);
  }
}
