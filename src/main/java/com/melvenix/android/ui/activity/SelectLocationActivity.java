/*
 * Lets the user pick a place near a sign-in point. The screen shows a static map image and a paged
 * list of nearby places fetched through a PoiSearcher, with a footer that shows loading state.
 * onCreate reads the sign location from the intent and sets up the views. It then either loads the
 * map and the first page for that location, or starts a location controller to find one when the
 * location is invalid and the caller is extraFromQing. Results go back to the caller through
 * finishWithResult, and onDestroy dismisses the dialog, stops the service and cancels the last
 * request.
 */
package com.melvenix.android.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.domain.SignRecord;
import com.melvenix.android.h.attendance.AttendanceRequests;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.location.LocationData;
import com.melvenix.android.location.MapController;
import com.melvenix.android.location.MapFactory;
import com.melvenix.android.location.PoiSearcher;
import com.melvenix.android.network.FormRequest;
import com.melvenix.android.network.NetworkHub;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.adapter.LocationAdapter;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.DeviceUtils.ScreenUtils;
import com.dornemex.eas.eclite.ui.utils.ToastUtils2;
import com.melvenix.android.util.ToastUtil;
import com.sysadex.enterprise.R;
import com.melvenix.android.util.DeviceUtils;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectLocationActivity extends SwipeBackActivity {
	/**
	 * Request code for the search screen; onActivityResult acts only on this code.
	 */
	public static final int requestSearchLocation = 1;
	
    /**
     * Intent extra keys: finishWithResult writes extraLocation, extraSign and extraCapture,
     * readIntent reads extraSignLocation and extraFromWhere, and extraFromQing is compared against
     * the extraFromWhere value.
     */
    public static final String extraLocation = "location";
    public static final String extraSignLocation = "sign_location";
    public static final String extraCapture = "capyure";
    public static final String extraSign = "sign";
    public static final String extraFromWhere = "fromwhere";
    public static final String extraFromQing = "fromqing";
	
	ImageView mapImageView;
	ListView addressListView;
	LoadingFooter loadingFooter;
	LinearLayout loadingLayout;
	LinearLayout mapLoadingLayout;
	
	TextView confirmButton;
	LocationAdapter locationAdapter;
	
	/**
	 * Filled by requestAddressList from the current Wi-Fi connection; both become empty when Wi-Fi
	 * is off or no connection info is returned.
	 */
	String ssid = "";
	String bssid = "";
	/**
	 * Passed to the adapter's setIndex when the adapter is created and again on every
	 * notifyDataSetChanged.
	 */
	int index = 0;
	/**
	 * One-based page number for fetchPois; onLocationSelected resets it to 1, and loadNextPage
	 * increments it before fetching.
	 */
	private int pageIndex = 1;
	int pageSize = 10;
	int retryCount = 3;
	
	int mode = 0;
	int startPage = 1;
	
	/**
	 * Pixel-area threshold: a 480x800 screen (384000) is not small because the test is strictly
	 * less, while 480x640 (307200) is small and hides the map.
	 */
	private int screenSize = 384000;
	/**
	 * Screen width and height; index 0 is used as the map image width in showMap.
	 */
	private int[] screenDimens;
	boolean isSmallScreen = false;
	
	List<LocationData> locations = new ArrayList<LocationData>();
	LocationData selectedLocation;	// 选择的坐标

	private TextView searchEdit;	// 地址搜索
	private RelativeLayout checkLayout;	// 签到布局
	
	/**
	 * Location passed in by the caller; hasValidLocation checks it, and requestAddressList sends
	 * it as the original point.
	 */
	private LocationData signLocation;
	LocationData currentLocation;	// 用户当前位置
	ProgressDialog mProgressDialog;
	private PoiSearcher locationSearcher;
	private MapController locationService;
	private String fromWhere;
	/**
	 * -1 means no request has been sent; only the most recent id is kept, so onDestroy cancels
	 * only that request.
	 */
	private int requestId = -1;
    
    /**
     * With location services off, shows a toast and returns without a dialog; otherwise shows a
     * progress dialog that a touch outside cannot dismiss and restarts the location service.
     */
    public void relocate() {
        if(!ToastUtils2.DeviceInfo.isLocationEnabled()) {
            ToastUtil.showToast(this, "重新定位失败，试试拍照签到");
            return;
        }
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("正在重新定位，请稍候...");
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
        // Cancelling the dialog goes to LocateCancelListener. The service is started only if
        // onCreate or initLocationService created it.
        mProgressDialog.setOnCancelListener(new LocateCancelListener(this));
        if (this.locationService != null) {
            this.locationService.start();
        }
    }
    
    /**
     * Stops the location service if one was created; onDestroy calls this.
     */
    public void cancelLocate() {
    	if(locationService != null) {
    		locationService.stop();
    	}
    }
	
	/**
	 * Returns RESULT_OK with all three extras, even when an argument is null, and closes with the
	 * bottom-to-top animation.
	 */
	public void finishWithResult(SignRecord signRecord, boolean needFresh, LocationData location){
		Intent intent = new	Intent();
		intent.putExtra(extraLocation, location);
		intent.putExtra(extraSign, signRecord);
		intent.putExtra(extraCapture, needFresh);
		setResult(RESULT_OK, intent);
		finishWithAnim(R.anim.bottom_to_top_in, R.anim.bottom_to_top_out);
	}
	
	/**
	 * Returns no location and no record, but sets extraCapture to true.
	 */
	final void loadCurrent() {
	    finishWithResult(null, true, null);
	}

	/**
	 * The page is reset before resetList so the first fetch for the new location asks for page 1;
	 * the map is shown before the list is reloaded.
	 */
	final void onLocationSelected(LocationData location){
		this.pageIndex = 1;
		
		showMap(location);
		resetList(location);
	}
	
	private void loadPage(LocationData location, boolean needFresh){
		this.locationSearcher.fetchPois(location, "", pageIndex, pageSize, needFresh);
	}
	
	/**
	 * Pages around currentLocation, not around the last selected location, without forcing a
	 * refresh; after the first page the next call fetches page 2.
	 */
	final void loadNextPage() {
	    loadingFooter.setState(LoadingFooter.FooterState.Loading);
	    pageIndex++;
	    loadPage(currentLocation, false);
	}
	
	/**
	 * Clears the list in place so an adapter holding the same list sees it empty. It then shows
	 * the loading layout, clears the footer text and fetches with needFresh true.
	 */
	private void resetList(LocationData location){
		if(this.locations == null){
			this.locations = new ArrayList<LocationData>();
		}else{
			this.locations.clear();
		}
		notifyDataSetChanged();
		loadingLayout.setVisibility(View.VISIBLE);
		loadingFooter.setText("");
		loadPage(location, true);
	}
	
	private void showMap(LocationData location){
		// Map image height is 177dp converted to pixels; the width comes from screenDimens, so
		// readIntent must run first.
		int height = CommonUtils.dpToPx(this, 177);
	    
		String baiduMapUrl = MapFactory.buildStaticMapUrl(this, location.getLongitude(),
				location.getLatitude(), screenDimens[0], height);
	    // When no URL is built, the image view keeps its current content.
	    if(baiduMapUrl != null) {
	    	ImageLoaderUtils.displayImage(baiduMapUrl, mapImageView, 0);
	    }
	}
	
	/**
	 * Requires signLocation and selectedLocation to be set. The SSID has its quotes stripped, and
	 * both Wi-Fi values fall back to empty strings. The request sends both coordinate pairs with
	 * the BSSID, and the reply goes to CorrectPositionCallback.
	 */
	final void requestAddressList() {
        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);  
        boolean isWifiOpened = wifiManager.isWifiEnabled();  
        WifiInfo info = wifiManager.getConnectionInfo();  
        if(!isWifiOpened || info == null) {
            ssid = "";
            bssid = "";
        } else {
            this.ssid = StrUtils.emptyIfBlank(StrUtils.stripQuotes(info.getSSID()));
            this.bssid = StrUtils.emptyIfBlank(info.getBSSID());
        }
        
        FormRequest request = AttendanceRequests.correctPosition(
        		this.signLocation.getLongitude(), this.signLocation.getLatitude(), this.signLocation.getTitle(), 
        		this.selectedLocation.getLongitude(), this.selectedLocation.getLatitude(), this.selectedLocation.getAddress(), this.bssid);
        Context context = getApplicationContext();
        this.requestId = NetworkHub.getInstance().getPrimaryEngine().sendRequest(request, context, new CorrectPositionCallback(this));
    }
	
	/**
	 * Sends a sign-in request with the given values; its id replaces any earlier requestId.
	 */
	final void requestAddressByCoords(double x, double y, double sourceX, double sourceY,
            String ssid, String bssid, String mobAddress, String address){
		FormRequest request = AttendanceRequests.signIn(x, y, sourceX, sourceY, ssid, bssid, mobAddress, address);
        Context context = getApplicationContext();
        this.requestId = NetworkHub.getInstance().getPrimaryEngine().sendRequest(request, context, new LocationSearchCallback(this));
	}

	/**
	 * Fills screenDimens on first use, then compares width times height with screenSize.
	 */
	private boolean isScreenSmall(){
		if(screenDimens == null){
			screenDimens = ScreenUtils.getScreenSize();
		}
		return (screenDimens[0] * screenDimens[1]) < screenSize;
	}
	
	public void findViews() {
        mapImageView = (ImageView)findViewById(R.id.mapview_iv);
        addressListView = (ListView) findViewById(R.id.list_address);
        loadingLayout = (LinearLayout) findViewById(R.id.loadingLayout);
        mapLoadingLayout = (LinearLayout) findViewById(R.id.loading_detail_map);
        confirmButton = (TextView)findViewById(R.id.tv_selection_check);
        checkLayout = (RelativeLayout) findViewById(R.id.layout_selection_check);        
        searchEdit = (TextView) findViewById(R.id.txtSearchedit);
    }
	
	public void bindListeners() {
        addressListView.setOnItemClickListener(new LocationItemClickListener(this));
        confirmButton.setOnClickListener(new SignButtonClickListener(this));
        addressListView.setOnScrollListener(new SelectLocationScrollListener(this));
        searchEdit.setOnClickListener(new LocationSearchClickListener(this));
    }
	
	public void setupViews() {
        loadingLayout.setVisibility(View.VISIBLE);
        searchEdit.setHint("查找附近公司、写字楼");
        loadingFooter = new LoadingFooter(this);
        loadingFooter.setTextColor(getResources().getColor(R.color.secondary_fc2));
        // The footer is not selectable. Because a footer exists, ListView wraps the adapter, which
        // is why notifyDataSetChanged unwraps a WrapperListAdapter.
        addressListView.addFooterView(loadingFooter.getView(), null, false);
        
        // Small screens hide both map views; otherwise the loading placeholder shows until a valid
        // sign location is available.
        if(!isSmallScreen){
        	if(!hasValidLocation()){
	        	mapImageView.setVisibility(View.GONE);
	        	mapLoadingLayout.setVisibility(View.VISIBLE);
	        }else{
	        	mapImageView.setVisibility(View.VISIBLE);
	        	mapLoadingLayout.setVisibility(View.GONE);
	        }
        }else{
        	mapImageView.setVisibility(View.GONE);
        	mapLoadingLayout.setVisibility(View.GONE);
        }
        
        // Callers from extraFromQing get no check-in layout.
        if(SelectLocationActivity.extraFromQing.equals(this.fromWhere)){
        	checkLayout.setVisibility(View.GONE);
        }
    }
	
	private void readIntent(){
		Intent intent = getIntent();
		signLocation = (LocationData) intent.getSerializableExtra(extraSignLocation);
		// The nearby list starts around the sign location, and loadNextPage pages from
		// currentLocation.
		currentLocation = signLocation;
		isSmallScreen = isScreenSmall();
		// Reads the screen size again after isScreenSmall; showMap relies on index 0 being filled.
		screenDimens = ScreenUtils.getScreenSize();
		fromWhere = intent.getStringExtra(extraFromWhere);
		
		locationSearcher = MapFactory.createView(this, new NearbyLocationCallback(this));
	}
	
	/**
	 * False for a null location or when either coordinate is exactly 0.0.
	 */
	private boolean hasValidLocation(){
		if((signLocation == null) || (signLocation.getLatitude() == 0.0D || signLocation.getLongitude() == 0.0D)){
			return false;
		}else{
			return true;
		}
	}
	
	/**
	 * Only creates the overlay controller and registers RelocateListener; relocate starts it.
	 */
	private void initLocationService(){
        this.locationService = MapFactory.createOverlayController(getApplicationContext());
        this.locationService.setCallback(new RelocateListener(this));
    }
	
	private void initAdapter(){
		// The adapter shares the locations list, so resetList's in-place clear reaches it.
		locationAdapter = new LocationAdapter(this, locations);
		locationAdapter.setIndex(index);
		addressListView.setAdapter(locationAdapter);
	}
	
	/**
	 * Finds the LocationAdapter directly or inside the footer wrapper. On the first call, from
	 * resetList in onCreate, no adapter exists yet, so one is created.
	 */
	public void notifyDataSetChanged(){
		ListAdapter adapter = addressListView.getAdapter();
		LocationAdapter mAdapter = null;
		if(adapter instanceof LocationAdapter){
			mAdapter = (LocationAdapter) adapter;
		}else if(adapter instanceof WrapperListAdapter){
			mAdapter = (LocationAdapter)((WrapperListAdapter) adapter).getWrappedAdapter();
		}
		if(mAdapter == null){
			initAdapter();
		}else{
			// The current list, empty or not, is pushed to an existing adapter and triggers a notify.
			if(this.locations != null){
				mAdapter.setLocations(this.locations);
				mAdapter.setIndex(index);
				mAdapter.notifyDataSetChanged();
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled searches and other request codes leave the screen open.
		if(resultCode == RESULT_OK && data != null){
			switch (requestCode) {
			case requestSearchLocation:
				// The searched location is passed straight back with extraCapture false.
				finishWithResult(null, false,
						(LocationData) data.getSerializableExtra("search_location_forresult_key"));
				break;
			default:
				break;
			}
		}
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_location);
        initTitleBar(this);
        // readIntent must precede setupViews, which reads fromWhere and isSmallScreen, and
        // findViews must precede setupViews and bindListeners.
        readIntent();
        findViews();
        setupViews();
        bindListeners();
        
        // Loads immediately when the location is valid or the caller is not extraFromQing; a
        // extraFromQing caller with latitude 0.0 instead starts locating.
        if(hasValidLocation() || !SelectLocationActivity.extraFromQing.equals(this.fromWhere)){
	        showMap(signLocation);
	        resetList(signLocation);
	        
	        initLocationService();
        }else{
        	initLocationServiceByType();
        	if (this.locationService != null) {
        		this.locationService.start();
        	}
        }
    }
    
    /**
     * Type 0 selects createMapController and any other value the overlay controller; both report
     * to LocateResultListener.
     */
    private void initLocationServiceByType(){
        int locationType = AppSettings.getLocationType();
        if(locationType == 0) {
            this.locationService = MapFactory.createMapController(getApplicationContext());
        } else {
        	this.locationService = MapFactory.createOverlayController(getApplicationContext());
        }
        this.locationService.setCallback(new LocateResultListener(this));
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        if(mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        
        cancelLocate();
        
        // The true flag is passed with the cancel of the last sent request.
        if(this.requestId != -1){
            NetworkHub.getInstance().getPrimaryEngine().cancelRequest(this.requestId, true);
        }
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        this.titleBar.setSystemStatusBg(this);
        this.titleBar.setTitleBgColorAndStyle(R.color.guide_fc5, false, false);
        // The left button reads as cancel and uses SelectLocationBackClickListener; the right
        // button is hidden.
        this.titleBar.setLeftBtnText("取消");
    	this.titleBar.setTopLeftClickListener(new SelectLocationBackClickListener(this));
        titleBar.setTopTitle("位置选择");
        titleBar.setRightBtnStatus(View.INVISIBLE);
    }

}
