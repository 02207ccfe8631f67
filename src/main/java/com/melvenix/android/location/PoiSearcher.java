/*
 * Finds points of interest near the device and reports them through PoiSearchCallback.
 * locateAndSearch starts a location controller whose fix reaches fetchPois through
 * PoiLocationCallback; fetchPois sends a server place search handled by PoiNetworkCallback, and on
 * failure or an empty first page searchNearby runs an asynchronous AMap search answered in
 * onPoiSearched. Both paths fill the one pois list the searcher holds and the callbacks mutate;
 * provider 0 marks server results, 1 AMap results.
 */
package com.melvenix.android.location;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.melvenix.android.auth.api.ApiRequests;
import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkHub;

import java.util.ArrayList;
import java.util.List;

public class PoiSearcher implements PoiSearch.OnPoiSearchListener {
	public static final int STATE_IDLE = 0;
	public static final int STATE_SEARCHING = 1;
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_FIRST = 1;
    public static final int MODE_RETRY = 2;

	private PoiSearch poiSearch;
	private PoiSearch.Query query;
	/**
	 * Id of the last server request; -1 means none was sent, so stop skips cancelling.
	 */
	private int requestId = -1;
	PoiSearchCallback callback;
	List<LocationData> pois;
	private MapController locationProvider;
	private Context context;

	public interface PoiSearchCallback {
		void onResult(int count, List<LocationData> pois, int provider);
		void onError(int errorCode, String errorInfo, int provider);
		void onLocationFailed(int errorCode, String errorInfo, int provider);
	}

	public PoiSearcher(Context context, PoiSearchCallback callback) {
		this.context = context;
		this.callback = callback;
        pois = new ArrayList<LocationData>();
	}

	@Override
	public void onPoiItemDetailSearched(PoiItemDetail detail, int rCode) {

	}

	public static PoiSearcher instance;

	/**
	 * Builds a fresh query each call: the keyword, first page (0), up to 200 items, within a
	 * 500-metre circle around the location; results return to this object's onPoiSearched.
	 */
	protected void searchNearby(LocationData location, String searchKey) {
		query = new PoiSearch.Query(searchKey, "", "");// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
		query.setPageSize(200);// 设置每页最多返回多少条poiitem
		query.setPageNum(0);// 设置查第一页
		query.setLimitDiscount(false);// 是否限制只搜索有优惠信息的POI
		query.setLimitGroupbuy(false);// 是否限制只搜索有团购信息的POI
		poiSearch = new PoiSearch(context, query);
		poiSearch.setOnPoiSearchListener(this);
		poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(location
				.getLatitude(), location.getLongitude()), 500, true));// 设置搜索区域（点坐标）
		poiSearch.searchPOIAsyn();// 异步搜索
	}

	/**
	 * POI搜索完成后的回调函数
	 */
	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		// rCode 0 is success in this AMap API; results replace the list rather than append, and
		// onResult gets count 0 with provider 1.
		if (rCode == 0) {// 搜索POI的结果
			List<PoiItem> poiItems = result.getPois(); // 取得poiitem数据
			if (poiItems != null && !poiItems.isEmpty()) {
				if(pois!=null && !pois.isEmpty())pois.clear();
					for (int i=0; i<poiItems.size(); i++) {
						LocationData data = new LocationData();
						data.setLatitude(poiItems.get(i).getLatLonPoint()
								.getLatitude());
						data.setLongitude(poiItems.get(i).getLatLonPoint()
								.getLongitude());
						data.setTitle(poiItems.get(i).getTitle());
						data.setAddress(poiItems.get(i).getSnippet());
						pois.add(data);
					}
					if(callback != null)callback.onResult(0, pois, 1);
			}else{
				if(callback != null)callback.onError(1, "高德返回数据为空", 1);
			}
		} else {
			if(callback != null)callback.onError(1, "高德返回数据为空", 1);
		}

	}

	/**
	 * A null location reports error 0 and sends nothing; clear is passed on so page 1 replaces the
	 * list and later pages append.
	 */
	public void fetchPois(LocationData type,String cityId,int pageNo,int pageSize,boolean clear) {

		if (type == null) {
			if(callback != null)callback.onError(0, "kdlocation不能为空", 0);
			return;
		}

		JsonRequest req = ApiRequests.buildPlaceSearch(type, cityId, pageNo, pageSize);
		requestId = NetworkHub.getInstance().getPrimaryEngine().execute(req, context,new PoiNetworkCallback(this, clear, pageNo, type, cityId));
	}

	/**
	 * 先定位，再查找附近的兴趣点
	 */
	public void locateAndSearch(String key, int pageNo, int pagesize) {
		// Location type 0 selects createMapController, any other value createOverlayController;
		// each call makes a new controller.
		if(AppSettings.getLocationType() == 0){
			locationProvider = MapFactory.createMapController(context);
		}else{
			locationProvider  = MapFactory.createOverlayController(context);
		}
		locationProvider.setCallback(new PoiLocationCallback(this, key, pageNo, pagesize));
		locationProvider.start();
	}

	/**
	 * Cancels the last server request and empties the list; the location controller is left as it
	 * is.
	 */
	public void stop() {
		if (requestId != -1) {
			NetworkHub.getInstance().getPrimaryEngine().cancel(requestId, true);
		}
		if(pois!=null && !pois.isEmpty())pois.clear();
	}

}
