/*
 * Lets the user pick a check-in point on an AMap 2D map and hands it back to the calling screen.
 * onCreate reads the incoming SignPosition into mLat/mLon. If either coordinate is zero, it starts
 * the location service behind a progress dialog; otherwise it sets up the map at that point. The
 * name and address can come from a nearby POI search, from a server place search when that finds
 * nothing, or from the search screen (request 82). Each path also updates the shared checkPoint,
 * which a title click returns or passes to the detail screen (request 39).
 */
package com.melvenix.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.melvenix.android.auth.api.ApiRequests;
import com.melvenix.android.domain.SignPosition;
import com.melvenix.android.location.LocationData;
import com.melvenix.android.location.MapController;
import com.melvenix.android.location.MapFactory;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkHub;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.ProgressDialogHelper;
import com.melvenix.android.util.StringUtils;
import com.sysadex.enterprise.R;

import java.util.ArrayList;

public class MobileSetCheckPointMapActivity extends SwipeBackActivity implements View.OnClickListener, PoiSearch.OnPoiSearchListener
{
	private MapView mapView;
	private LinearLayout titleLayout;
	private TextView nameView;
	private TextView addressView;
	private RelativeLayout searchLayout;
	private TextView snippetView;
	AMap aMap;
	LocationData location;
	String address;
	String featureName;
	private String fromWhere;
	private Marker marker;
	private MapController locationService;
	private MarkerOptions markerOptions;
	double mLat;
	double mLon;
	/**
	 * Intent extra keys: forResultPointKey carries the point handed back, and the other two are
	 * read from the incoming bundle by readIntentExtras.
	 */
	public static String forResultPointKey = "forresultpointkey";
	public static String checkPointInfoKey = "setcheckpointinfokey";
	public static String fromWhereKey = "fromwhere";
	
	ArrayList<PoiItem> poiItems = new ArrayList<PoiItem>();
	private PoiSearch poiSearch;
	private PoiSearch.Query poiQuery;
	/**
	 * A value of -1 means no place-search request is pending; onDestroy cancels the request only
	 * when this holds a real id.
	 */
	private int requestId = -1;
	/**
	 * Radius of the search bound around mLat/mLon used by searchPoi, with the page size below
	 * capping one page at 60 POIs.
	 */
	private int searchRadius = 500;
	private int count = 60;
	SignPosition  checkPoint;
	private SignPosition  checkPointResult;
	
	private void initListeners()
	{
		titleLayout.setOnClickListener(this);
		searchLayout.setOnClickListener(this);
	}

	private void initLocation()
	{
		locationService = MapFactory.createMapController(getApplicationContext());
		locationService.setCallback(new MapLocationCallback(this));
	}
	
	private boolean hasLocation()
	{
		// A latitude or longitude of exactly 0 counts as having no location, which sends locate()
		// down the location-service path.
		return (mLat != 0) && (mLon != 0);
	}

	/**
	 * 
	 * 初始化地图
	 */
	final void initMap()
	{
		// 初始化地图控制器对象
		if (aMap == null)
		{
			// If getMap throws OutOfMemoryError, the map view is hidden and aMap stays null, so
			// setupMap is skipped and later search results are not applied.
			try
			{
				aMap = mapView.getMap();
			}
			catch (OutOfMemoryError e)
			{
				e.printStackTrace();
				mapView.setVisibility(View.GONE);
			}
			
			if (isMapReady(aMap))
			{
				setupMap();
			}
		}
	}

	/**
	 * 设置marker选项、地图监听及缩放级别
	 */
	private void setupMap()
	{
		// The camera jumps to the current point at zoom 17; the marker options are only prepared
		// here, and no marker is added in this method.
		LatLng desLocation = new LatLng(mLat, mLon);
		markerOptions = createMarkerOptions();
		markerOptions.position(desLocation);
		aMap.setOnCameraChangeListener(new MapCameraChangeListener(this));
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(desLocation, 17));
		aMap.setOnMapClickListener(new MapClickListener(this));
	}

	private MarkerOptions createMarkerOptions()
	{
		MarkerOptions markerOptions = new MarkerOptions();
		// An anchor of (0.5, 0.5) centres the icon on its coordinate instead of placing its bottom
		// edge there.
		markerOptions.anchor((float) 0.5, (float) 0.5);
		markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.location_3));
		return markerOptions;
	}

	/**
	 * 
	 * 开启搜索
	 */
	private void openSearch()
	{
		// Request code 82 is the one onActivityResult matches to read the chosen search item.
		ActivityNavigator.startActivityForResult(this,
			SearchCheckPointActivity.class,
			82);
	}
	
	/**
	 * 
	 * 设置地图bar的点击事件
	 */
	private void onTitleClick()
	{
		// These three callers get checkPoint back directly. The "location" caller goes on to the
		// detail screen, and any other fromWhere value, including null, makes the click do
		// nothing.
		if ("managment".equals(fromWhere) || "adminSetWifi".equals(fromWhere) || "adminSetPoint".equals(fromWhere))
		{
			Intent intent = new Intent();
			intent.putExtra(forResultPointKey, checkPoint);
			setResult(RESULT_OK, intent);
			finish();
		}
		else if ("location".equals(fromWhere))
		{
			Bundle bundle = new Bundle();
			if (checkPoint != null)
			{
				bundle.putSerializable(MoBileSignSetCheckPointActivity.checkPointInfoKey, checkPoint);
			}
			bundle.putString(MoBileSignSetCheckPointActivity.fromWhereKey, "location");
			ActivityNavigator.startActivityForResult(MobileSetCheckPointMapActivity.this, MoBileSignSetCheckPointActivity.class, bundle, 39);
		}
	}

	private void reverseGeocode()
	{
		// Fallback used when the POI search fails or is empty: it asks the server for places at
		// mLat/mLon, and NearbyPoiCallback handles the reply. The request id is kept so onDestroy
		// can cancel the request.
		JsonRequest request = ApiRequests.buildPlaceSearch(new LocationData(mLat, mLon), "", 1,
				1);
		requestId = NetworkHub.getInstance().getPrimaryEngine()
				.execute(request, this, new NearbyPoiCallback(this));
	}
	
	private boolean isMapReady(final AMap map)
	{
		return map != null;
	}
	
	/**
	 * 
	 * 显示地址
	 */
	final void showNameAndAddress(String name,String address)
	{
		// Empty values leave the previously shown text in place, so a partial result never blanks
		// a label.
		if (!StringUtils.isNullString(name))
		{
			nameView.setText(name);
		}
		if (!StringUtils.isNullString(address))
		{
			addressView.setText(address);
		}
	}
	
	private void initViews()
	{
		titleLayout = (LinearLayout) findViewById(R.id.set_checkpoint_bage_title);
		nameView = (TextView) findViewById(R.id.tv_setcheckpoint_name);
		addressView = (TextView) findViewById(R.id.tv_setcheckpoint_address);
		snippetView = (TextView) findViewById(R.id.set_checkpoint_bage_snippet);
		searchLayout = (RelativeLayout) findViewById(R.id.layout_search);
		// Only the four known fromWhere values set this hint; any other value keeps the text from
		// the layout.
		if ("managment".equals(fromWhere) || "adminSetWifi".equals(fromWhere))
		{
			snippetView.setText("添加这里作为签到点");
		}
		else if ("location".equals(fromWhere) || "adminSetPoint".equals(fromWhere))
		{
			snippetView.setText("添加这里作为签到点");
		}
		// checkPoint is never null here because readIntentExtras always assigns it, so that call
		// must come first.
		showNameAndAddress(checkPoint.positionName, checkPoint.address);
	}
	
	private void readIntentExtras()
	{
		Intent intent = getIntent();
		// With no extras, fromWhere stays null and the coordinates stay 0, so locate() will start
		// the location service.
		if (intent == null
				|| intent.getExtras() == null)
		{
			checkPoint = new SignPosition();
			return;
		}
		Bundle bundle = intent.getExtras();
		fromWhere = bundle.getString(fromWhereKey);
		checkPoint = (SignPosition) bundle.getSerializable(checkPointInfoKey);
		if (checkPoint !=null)
		{
			mLat = checkPoint.lat;
			mLon = checkPoint.lng;
			featureName = checkPoint.positionName;
			address = checkPoint.address;
		}
		else
		{
			checkPoint = new SignPosition();
		}
		
	}

	public void locate()
	{
		if (!hasLocation())
		{
			ProgressDialogHelper.getInstance()
					.showDialogWithListener(MobileSetCheckPointMapActivity.this,"正在定位",true,true,new MapDismissListener(this));
			// MapLocationCallback receives the fix, and MapDismissListener reacts if the dialog is
			// dismissed.
			locationService.start();
		}
		else
		{
			initMap();
		}
	}
	
	public void stopLocate()
	{
		locationService.stop();
	}
	
	/**
	 * 搜索当前位置周边的POI
	 */
	protected void searchPoi()
	{
		// No keyword, type or city is given, so only the circular bound set below restricts the
		// results.
		poiQuery = new PoiSearch.Query("", "", "");// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
		poiQuery.setPageSize(count);// 设置每页的最多返回多少条poiItem
		poiQuery.setPageNum(0);// 设置查询第几页，第一页从0开始
		poiQuery.setLimitDiscount(false);
		poiQuery.setLimitGroupbuy(false);

		poiSearch = new PoiSearch(this, poiQuery);
		poiSearch.setOnPoiSearchListener(this);
		poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(mLat, mLon),
			searchRadius, true));

		// The search runs asynchronously, and its result arrives in onPoiSearched on this
		// activity.
		poiSearch.searchPOIAsyn();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int isHaveRemark,
			Intent data)
	{
		super.onActivityResult(requestCode, isHaveRemark, data);
		
		// Returns without data are ignored, so backing out of either screen without data leaves
		// the point unchanged.
		if (data == null)
		{
			return;
		}
		if (requestCode == 82)
		{
			LocationData item = (LocationData) data
					.getSerializableExtra("setcheckpointsearchitemkey");
			if (item != null)
			{
				// A picked item is dropped entirely when the map never loaded, and checkPoint is
				// not updated in that case.
				if (isMapReady(aMap))
				{
					address = item.getAddress();
					featureName = StringUtils.stringOrDefault(item.getTitle(), address);
					showNameAndAddress(featureName, address);
					mLat = item.getLatitude();
					mLon = item.getLongitude();
					// checkPoint is kept in step with mLat/mLon so that a later title click
					// returns the searched place.
					checkPoint.positionName = featureName;
					checkPoint.lat = mLat;
					checkPoint.lng = mLon;
					checkPoint.address = address;
					LatLng latLng = new LatLng(mLat, mLon);
					// Only the camera moves; setupMap is not rerun, and no marker is placed.
					aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
				}

			}
		}
		else if (requestCode == 39)
		{
			checkPointResult = (SignPosition) data.getSerializableExtra(MoBileSignSetCheckPointActivity.forResultPointKey);
			// Result code 40 means the detail screen has finished the flow. Its closeKey
			// value (0 if absent, which is RESULT_CANCELED) is passed on, and this screen closes.
			// Any other code only keeps the edited point for the next title click.
			if (isHaveRemark == 40)
			{
				int resultCode = data.getIntExtra(MoBileSignSetCheckPointActivity.closeKey, 0);
				Intent intent = new Intent();
				intent.putExtra(forResultPointKey, checkPointResult);
				setResult(resultCode, intent);
				finish();
			}
			else
			{
				// A null result keeps the previous point instead of clearing it.
				if (checkPointResult != null)
				{
					checkPoint = checkPointResult;
				}
			}
		}
		
	}

	@Override
	public void onClick(View view)
	{
		// Only the title bar and the search box register this listener; any other id falls through
		// the switch.
		switch (view.getId())
		{
		case R.id.set_checkpoint_bage_title:
			// 设置bar的点击事件
			onTitleClick();
			break;
		case R.id.layout_search:
			openSearch();
			break;

		}

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_mobile_setcheckpoint_map);
		
		mapView = (MapView) findViewById(R.id.set_checkpoint_mapView);
		//地图
		mapView.onCreate(savedInstanceState);
		initLocation();
		readIntentExtras();
		initTitleBar(this);
		initViews();
		initListeners();
		locate();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// 在activity执行onDestroy时执行mapView.onDestroy()，实现地图生命周期管理
		mapView.onDestroy();
		if(requestId != -1){
			// Cancels an in-flight place search so its callback does not reach the destroyed
			// activity.
			NetworkHub.getInstance().getPrimaryEngine().cancel(requestId, true);
		}
	}

	@Override
	public void onLowMemory()
	{
		super.onLowMemory();
		mapView.onLowMemory();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		mapView.onPause();
	}

	@Override
	public void onPoiItemDetailSearched(PoiItemDetail detail, int rCode)
	{
	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode)
	{
		// Only rCode 0 is read as a result; any other code falls back to the server place search.
		if (rCode == 0)
		{
			poiItems = null;
			poiItems = result.getPois();
			if (poiItems == null
					|| poiItems.isEmpty())
			{
				reverseGeocode();
				return;
			}
			// The first POI wins. Its coordinates replace mLat/mLon, so the chosen point moves to
			// that POI rather than staying at the searched centre.
			PoiItem poiItem = poiItems.get(0);
			address = poiItem.getSnippet();
			featureName = StringUtils.stringOrDefault(poiItem.getTitle(), address);
			mLat = poiItem.getLatLonPoint().getLatitude();
			mLon = poiItem.getLatLonPoint().getLongitude();
			checkPoint.positionName = featureName;
			checkPoint.lat = mLat;
			checkPoint.lng = mLon;
			checkPoint.address = address;
			showNameAndAddress(featureName, address);
		}
		else
		{
			reverseGeocode();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		mapView.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// 在activity执行onSaveInstanceState时执行mapView.onSaveInstanceState (outState)，实现地图生命周期管理
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * 设置流程bar
	 */
	@Override
	protected void setupTitleBar()
	{
		super.setupTitleBar();
		if ("managment".equals(fromWhere) || "adminSetWifi".equals(fromWhere))
		{
			titleBar.setTopTitle("设置签到点");
		}
		else if ("location".equals(fromWhere) || "adminSetPoint".equals(fromWhere))
		{
			titleBar.setTopTitle("设置签到点");
		}
		// The left button is bound to FinishClickListener, and the right button is hidden, so the
		// title layout click is the way to confirm.
		titleBar.setTitleBgColorAndStyle(R.color.guide_fc5, false, true);
		titleBar.setSystemStatusBg(this);
		titleBar.setRightBtnStatus(View.INVISIBLE);
		titleBar.setTopLeftClickListener(new FinishClickListener(this));
	}

}
