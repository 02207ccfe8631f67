/*
 * Fragment showing a service's progress, receipt and tax pages in a ViewPager with an icon tab
 * strip. newInstance packs five strings into the arguments, and onCreate reads them back.
 * onCreateView inflates the layout and then calls findViews, setupTitleBar, setListeners and
 * initData in that order. setupTitleBar builds the child fragments and the adapter, so it needs
 * the views that findViews has just found. Activity results received here are passed on to every
 * child page.
 */
package com.sysadex.enterprise.ui.serv;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.ui.base.BaseFragment;
import com.sysadex.enterprise.ui.widget.PagerSlidingTabStrip;
import com.sysadex.enterprise.ui.widget.pagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:企业服务--我的服务Fragment
 */
public class MyServiceFragment extends BaseFragment {
    /**
     * Bundle keys shared by newInstance and onCreate; a key changed in one place must be changed
     * in the other or the value reads back as null.
     */
    private static final String KEY_SERVICE_PERIOD_ID = "serviceperiodid";
    private static final String KEY_COMPANY_NAME="companyname";

    private static final String KEY_FIRST="1"; // serviceId
    private static final String KEY_SECOND="2"; // serviceType
    private static final String KEY_TIME="8"; // time
    private ViewPager viewPager;
    private TabPageIndicator tabIndicator;
    private PagerSlidingTabStrip tabStrip;
    private String[] pageTitles;
    private List<BaseFragment> fragments;

    //图片
    private final int[] unselectedIcons = {
            R.drawable.progress_nor, R.drawable.recepts_nor, R.drawable.tax_nor
    };
    private final int[] selectedIcons = {
            R.drawable.progress_pre, R.drawable.recepts_pre,
            R.drawable.tax_pre
    };

    /** 服务id */
    private String serviceId;

    /** 服务类型Id */
    private String serviceType;

    /** 服务月份  */
    private String time;

    // 公司名称
    private String companyName;

    /**
     * Passed only to the tax page.
     */
    private String servicePeriodId;

    /**
     * Values placed in the fragment arguments are restored when the system recreates the fragment,
     * unlike fields set directly.
     */
    public static MyServiceFragment newInstance(String serviceId,
                                                String serviceType, String time,String companyName, String servicePeriodId) {
        MyServiceFragment subFragment = new MyServiceFragment();

        Bundle args = new Bundle();
        args.putString(KEY_FIRST, serviceId);
        args.putString(KEY_SECOND, serviceType);
        args.putString(KEY_TIME, time);
        args.putString(KEY_COMPANY_NAME,companyName);
        args.putString(KEY_SERVICE_PERIOD_ID, servicePeriodId);
        subFragment.setArguments(args);

        return subFragment;
    }

    @Override
    protected void findViews(View view) {
        super.findViews(view);
        viewPager = (ViewPager) view.findViewById(R.id.vp_service_myservice_content);
        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
    }

    @Override
    public void setupTitleBar() {
        super.setupTitleBar();
        // The tab order set here (0 progress, 1 receipt, 2 tax) is relied on by selectReceiptTab,
        // selectTaxTab and the two three-element icon arrays.
        pageTitles = new String[]{
                getActivity().getResources().getString(R.string.progress),
                getActivity().getResources().getString(R.string.receipt),
                getActivity().getResources().getString(R.string.tax)};

        fragments = new ArrayList<BaseFragment>();
        fragments.add(ServiceProgressFragment.newInstance(serviceId, serviceType, time));
        // The receipt page also gets the company name plus two empty strings for its last two
        // parameters.
        fragments.add(ServiceReceiptFragment.newInstance(serviceId, serviceType, time,companyName,"",""));
        fragments.add(ServiceTaxFragment.newInstance(serviceId, serviceType, time, servicePeriodId));

        // A child fragment manager is used because the pages are nested inside this fragment.
        viewPager.setAdapter(new ServicePagerAdapter(getChildFragmentManager()));
        // Keeps one page on each side of the current one alive, so neighbouring pages are not
        // rebuilt on every swipe.
        viewPager.setOffscreenPageLimit(1);
        tabStrip.setViewPager(viewPager);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void setListeners() {
        super.setListeners();
    }

    /**
     * Works only after onCreateView, because viewPager is assigned in findViews.
     */
    public void selectReceiptTab() {
        viewPager.setCurrentItem(1, true);
    }

    public void selectTaxTab() {
        viewPager.setCurrentItem(2, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // fragments stays null until setupTitleBar runs, so results that arrive earlier are not
        // forwarded.
        if(fragments!=null&&fragments.size()>0){
            for (Fragment fragment : fragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, all five fields stay null and the child pages are created with nulls.
        if (getArguments() != null) {
            serviceId = getArguments().getString(KEY_FIRST);
            serviceType = getArguments().getString(KEY_SECOND);
            time = getArguments().getString(KEY_TIME);
            companyName = getArguments().getString(KEY_COMPANY_NAME);
            servicePeriodId = getArguments().getString(KEY_SERVICE_PERIOD_ID);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The passed-in inflater and container are not used; the layout is inflated with the
        // activity's inflater and no parent.
        View view = getActivity().getLayoutInflater().inflate(R.layout.activity_service_myservice,null,false);
        findViews(view);
        setupTitleBar();
        setListeners();
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private class ServicePagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.IconTabProvider {

        public ServicePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * The FragmentManager may return an existing or restored fragment instead of the one built
         * in setupTitleBar. Storing that instance back into the list keeps getItem and
         * onActivityResult pointed at the live page.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            BaseFragment fragment = (BaseFragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps any position inside the three titles.
            return pageTitles[position % pageTitles.length];
        }

        // 选中的标签用高亮图标
        @Override
        public int getPageIconResId(int position) {
            // Checks the current item on each call, so the highlighted icon follows the selected
            // page whenever the strip redraws its tabs.
            return viewPager.getCurrentItem() == position ? selectedIcons[position] : unselectedIcons[position];
        }
    }

}
