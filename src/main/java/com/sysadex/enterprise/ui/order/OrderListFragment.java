/*
 * Shows one order-state list with paging. initData fetches page 1 through
 * FirstPageSuccessListener, which builds the adapter. Pull-to-load posts a delayed LoadMoreTask
 * that advances currentPage and fetches through RefreshSuccessListener, which appends. Those
 * listener classes read and write this fragment's package-private fields directly, so orderResult,
 * orderAdapter, currentPage and totalCount are shared state between them.
 */
package com.sysadex.enterprise.ui.order;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.api.company.OrderQueryApi;
import com.sysadex.enterprise.order.OrderList;
import com.sysadex.enterprise.ui.base.BaseFragment;
import com.sysadex.enterprise.ui.order.adapter.OrderListAdapter;
import com.sysadex.enterprise.ui.widget.dialog.DynamicLayout;
import com.sysadex.enterprise.ui.widget.xlist.XListView;

import java.util.HashMap;
import java.util.Map;

public class OrderListFragment extends BaseFragment implements DynamicLayout.OnRetryListener, XListView.OnXListViewListener{
	
	    /**
	     * 订单的状态
	     */
	    public int state;
	    private Context context;
	    /**
	     * Holds every loaded order; later pages are appended into its list, so a first-page load
	     * must set it before any load-more response arrives.
	     */
	    OrderList orderResult;
	    /**
	     * 1-based number of the last page requested; the page size is fixed at 10 throughout.
	     */
	    int currentPage=1;
	    private View placeholderView;
	    XListView orderListView;
	    OrderListAdapter orderAdapter;
	    private View mContentView;
	    private Handler mHandler;
	   private int orderId = -1;
	   /**
	    * Server total taken from the first page; stays 0 until that page succeeds.
	    */
	   int totalCount = 0;
	   DynamicLayout mDLayout;
	   private int position = -1;
	   

	   /**
	    * Scans the loaded orders for the requested order id and selects that row. With no match
	    * nothing is selected; with duplicates the last match wins.
	    */
	   final void selectOrderPosition() {
		   if (orderId != -1) {
			   int index =0;
			   for (int i = 0; i < orderResult.getOrders().size(); i++) {
				   if (orderResult.getOrders().get(i).getOrderId() == orderId) {
					   index =i;
					   orderListView.setSelection(index);     				
				   }
			   }
		   }
	   }

	   /**
	    * The state travels in the arguments Bundle, which the framework keeps across fragment
	    * recreation, so onCreate can always read it back.
	    */
	   static OrderListFragment newInstance(int state) {
		   OrderListFragment f = new OrderListFragment();
		   Bundle args = new Bundle();
		   args.putInt("ORDER_STATE", state);
		   f.setArguments(args);

		   return f;
	   }

	   @Override
	   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		   mContentView = inflater.inflate(R.layout.fragment_order_list,container, false);
		   mDLayout = (DynamicLayout) mContentView.findViewById(R.id.progress_layout);
		   mDLayout.init();
		   mDLayout.setFailureListener(this);
		   findViews(mContentView);
		   setupTitleBar();
		   initListeners();
		   return mContentView;
	   }
	   
	   @Override
	   protected void findViews(View rootView) {
		   super.findViews(rootView);
		   orderListView = (XListView)rootView.findViewById(R.id.lv_order_list);
		   orderListView.setXListViewListener(this);
		   orderListView.setPullRefreshEnable(false);
		   orderListView.setPullLoadEnable(true);
		   mHandler = new Handler();
	   }
	   
		/**
		 * Maps the tab state to orderStatus 1, 2 or 3; STATE_ALL and state 0 send no orderStatus
		 * parameter at all.
		 */
		public Map<String,String> buildRequestParams() {
			Map<String, String> params = new HashMap<String, String>();
			if (state == MyOrderActivity.STATE_UNPAID) {
				params.put("orderStatus", String.valueOf(1));
			}else if (state == MyOrderActivity.STATE_IN_SERVICE) {
				params.put("orderStatus", String.valueOf(2));
			}else if (state == MyOrderActivity.STATE_COMPLETED) {
				params.put("orderStatus", String.valueOf(3));
			}
			return params;
		}
	   
		/**
		 * Requests currentPage with the appending listeners; LoadMoreTask and RefreshTask both
		 * call this.
		 */
		public void loadOrders() {
			mDLayout.showProgress(true);
			OrderQueryApi.getOrderPage(currentPage, 10, "desc", buildRequestParams(), new RefreshSuccessListener(
					this), new RefreshErrorListener(
							this));
	  	   }
	   
	   /**
	    * Always fetches page 1 and replaces the list through FirstPageSuccessListener, so
	    * currentPage goes back to 1.
	    */
	   @Override
	   protected void initData() {
		   super.initData();
		   currentPage = 1;
		   mDLayout.showProgress(true);
		   OrderQueryApi.getOrderPage(1, 10, "desc", buildRequestParams(), new FirstPageSuccessListener(this), new FirstPageErrorListener(this));
	   }
	   
	   @Override
	   protected void initListeners() {
		   super.initListeners();
	   }
	   
	   @Override
	   public void onCreate(Bundle savedInstanceState) {
		   super.onCreate(savedInstanceState);
		   Bundle arguments = getArguments();
		   // Missing arguments give state 0, which matches no state constant.
		   state = (arguments != null) ? arguments.getInt("ORDER_STATE") : 0;
	   }

	   @Override
	   public void onRefresh() {
		   // Both pull actions wait 2000 ms on mHandler before running; onDestroyView removes any
		   // still pending so they cannot reach a released view.
		   mHandler.postDelayed(new RefreshTask(this), 2000L);
	   }

	   @Override
	   public void onLoadMore() {
		   mHandler.postDelayed(new LoadMoreTask(this), 2000L);
	   }

	   @Override
	   public void onDestroyView() {
		   mHandler.removeCallbacksAndMessages(null);
		   super.onDestroyView();
	   }

	   @Override
	   public void setupTitleBar() {
		   super.setupTitleBar();
	   }
	   
	   /**
	    * 界面重新可见时（切换回来）进行数据刷新
	    */
	   @Override
	   public void onResume() {
	       super.onResume();
	       // Each resume restarts from page 1, which resets paging; this depends on mDLayout,
	       // which onCreateView sets before onResume runs.
	       initData();
	   }

	   @Override
	   public void refresh() {
		   initData();
	   }

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}
	  
}
