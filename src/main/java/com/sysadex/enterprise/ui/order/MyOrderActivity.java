/*
 * Hosts four order lists in a ViewPager under a sliding tab strip, one OrderListFragment per order
 * state. onCreate fixes the call order: findViews binds the views, initData reads the starting tab
 * and order id from the intent, and setupTitleBar builds the fragments and adapter and applies
 * both values. A given order id is handed to the fragment on the starting tab so it can scroll to
 * that order once its first page loads.
 */
package com.sysadex.enterprise.ui.order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.ui.base.BaseActivity;
import com.sysadex.enterprise.ui.base.BaseFragment;
import com.sysadex.enterprise.ui.widget.PagerSlidingTabStrip;
import com.sysadex.enterprise.ui.widget.TitleBar;
import com.sysadex.enterprise.ui.widget.pagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity{
	private static final String TAG = MyOrderActivity.class.getSimpleName();

	private TitleBar mTitleBar;
	/**
	 * Fragments in tab order (all, unpaid, in service, completed); OrderPagerAdapter returns them
	 * by position, so this order must match the titles in R.array.order_state.
	 */
	List<BaseFragment> mFragments;
	private ViewPager mVpContent;
	private String[] mStateTitles;
    private TabPageIndicator mTabIndicator;
    private OrderPagerAdapter mAdapter;
	/**
	 * Both stay -1 unless the intent supplies flag and orderId; -1 means no preselected tab or
	 * order.
	 */
	private int orderId = -1;
    private int index = -1;
    /**
     * 未付款
     */
    public static final int STATE_UNPAID = 1;
    /**
     * 服务中
     */
    public static final int STATE_IN_SERVICE = 2;
    /**
     * 已完成
     */
    public static final int STATE_COMPLETED = 3;
    /**
     * 全部
     */
    public static final int STATE_ALL = 4;

	@Override
	protected void setupTitleBar() {
		super.setupTitleBar();
		mStateTitles = getResources().getStringArray(R.array.order_state);
        mFragments = new ArrayList<BaseFragment>();
        
        mFragments.add(OrderListFragment.newInstance(STATE_ALL));
        mFragments.add(OrderListFragment.newInstance(STATE_UNPAID));
        mFragments.add(OrderListFragment.newInstance(STATE_IN_SERVICE));
        mFragments.add(OrderListFragment.newInstance(STATE_COMPLETED));
        
		mAdapter = new OrderPagerAdapter(getSupportFragmentManager());
		mVpContent.setAdapter(mAdapter);
	    PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
	    
	    tabs.setViewPager(mVpContent);
	    // The flag extra is used directly as a page index, so 0 selects the all-orders tab and 1
	    // the unpaid tab.
	    if (index != -1) {
			mVpContent.setCurrentItem(index, true);
			if (orderId != -1) {
				// instantiateItem must run between startUpdate and finishUpdate; it returns the
				// fragment the pager holds at that index, so the order id reaches the instance
				// that will load and scroll.
				mAdapter.startUpdate(mVpContent);
				Fragment target = (Fragment) mAdapter.instantiateItem(mVpContent, index);
				mAdapter.finishUpdate(mVpContent);
				((OrderListFragment)target).setOrderId(orderId);
			}
		}
        mVpContent.setOffscreenPageLimit(0);
        
        // A second extra, currentPager, can override the tab after the flag handling; 0 counts as
        // absent and keeps the tab chosen above.
        int currentPager = getIntent().getIntExtra("currentPager", 0);
        if (currentPager != 0) {
            mVpContent.setCurrentItem(currentPager);
		}

        mTitleBar.setTopNameStatus(View.VISIBLE);
        mTitleBar.setTopTitle(getResources().getString(R.string.my_order));
        mTitleBar.setLeftBtnIconBack(R.drawable.selector_common_titlebar_back);
        mTitleBar.setTopLeftClickListener(new BackClickListener(this));
        mVpContent.addOnPageChangeListener(new PageChangeListener(this));
	}
	
    @Override
    protected void initData() {
        super.initData();
		index = getIntent().getIntExtra("flag", -1);
		orderId = getIntent().getIntExtra("orderId", -1);
    }
    
	@Override
	protected void initListeners() {
		super.initListeners();
	}
	
	
	  @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_order_myorder);
	        findViews();
	        // initData must run before setupTitleBar, because the tab index and order id it reads
	        // are applied there.
	        initData();
	        setupTitleBar();
	        initListeners();
	    }
	  
	  
	@Override
	protected void findViews() {
		super.findViews();
		mTitleBar = getTitleBar();
		mVpContent = (ViewPager) findViewById(R.id.vp_order_myorder_content);
	}
	
	private class OrderPagerAdapter extends FragmentPagerAdapter{

		public OrderPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		
		/**
		 * POSITION_NONE makes the pager drop and re-add every page whenever notifyDataSetChanged
		 * is called, rather than keeping them in place.
		 */
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		@Override
		public int getCount() {
			// The page count comes from the title array, so that array must have exactly as many
			// entries as the four fragments added in setupTitleBar.
			return mStateTitles.length;
		}

		@Override
		public Fragment getItem(int position) {
			return mFragments.get(position);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mStateTitles[position % mStateTitles.length];
		}
	}
}
