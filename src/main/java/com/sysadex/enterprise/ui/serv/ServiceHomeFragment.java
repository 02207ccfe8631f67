/*
 * Hosts either a service-mall screen or a "my service" screen in two child containers, switching
 * their visibility and the title bar between them. refreshData decides which one appears:
 * logged-out users see the mall, while logged-in users trigger an order-info request whose
 * listeners are given this fragment. The ordered services live in the static serviceGroups list.
 * serviceIndex, companyIndex and periodIndex pick a service, one of its companies and one of that
 * company's periods when the my-service fragment is built. The two popup menus list service names
 * or company names below the title bar.
 */
package com.sysadex.enterprise.ui.serv;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.ui.KDBaseFragment;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.api.company.BillApi;
import com.sysadex.enterprise.local.storage.AppPreferences;
import com.sysadex.enterprise.local.storage.LoginStorage;
import com.sysadex.enterprise.common.util.DialogFactory;
import com.sysadex.enterprise.common.util.ScreenUtils;
import com.sysadex.enterprise.model.entity.account.CompanyAccount;
import com.sysadex.enterprise.model.entity.account.ServiceAccount;
import com.sysadex.enterprise.ui.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class ServiceHomeFragment extends KDBaseFragment {

    TitleBar titleBar;
    /**
     * These fields are static, so their values are shared by every instance and outlive any single
     * fragment; -1 and null mean not set.
     */
    static int companyId = -1;
    static String period = null;
    static String action = null;
    private static int serviceType = -1;
    DatePickerDialog datePicker;
    private static final int DEFAULT_HEIGHT = 120;
    /**
     * The isShow* checks compare the shared action against this value and ACTION_SHOW_SERVICE.
     */
    public final static String ACTION_SHOW_NOTE = "show_myservice_note";

    public final static String ACTION_SHOW_SERVICE = "show_myservice_service";

    private View rootView;

    /**
     * showServiceMall and showMyService each create their fragment once and reuse it, while
     * switchMyService replaces the my-service fragment on every call.
     */
    private MyServiceNewFragment myServiceFragment = null;
    private ServiceMallExFragment serviceMallFragment = null;

    private LinearLayout serviceContainer, myServiceContainer;
    /**
     * 订购的服务
     */
    public static List<ServiceAccount> serviceGroups;

    /**
     * These index serviceGroups, then that service's companies, then that company's period list.
     * refreshData resets all three to 0, so the first service, company and period are the default.
     */
    public int serviceIndex = 0;
    public int companyIndex = 0;
    public int periodIndex = 0;
    public static int lastServiceIndex;
    public static int lastCompanyIndex;

    private OnDataLoadedListener dataLoadedListener;

    private void initViews(View view) {
        titleBar = (TitleBar) view.findViewById(R.id.titlebar);
        serviceContainer = (LinearLayout) view
                .findViewById(R.id.ll_service_container);
        myServiceContainer = (LinearLayout) view
                .findViewById(R.id.ll_myservice_container);

    }

    private boolean flag;

    /**
     * equals is called on the constants, so a null action yields false.
     */
    private boolean isShowAction() {
        if (ACTION_SHOW_NOTE.equals(getAction())
                || ACTION_SHOW_SERVICE.equals(getAction())) {
            return true;
        }
        return false;
    }

    private boolean isShowServiceAction() {
        if (ACTION_SHOW_SERVICE.equals(getAction())) {
            return true;
        }
        return false;
    }

    private boolean isShowNoteAction() {
        if (ACTION_SHOW_NOTE.equals(getAction())) {
            return true;
        }
        return false;
    }

    /**
     * Builds the menu from the name of each entry in serviceGroups, so serviceGroups must be
     * non-null before this is called.
     */
    final void showPeriodMenu() {
        List<String> strings = new ArrayList<String>();
        int size = serviceGroups.size();
        for (int i = 0; i < size; i++) {
            strings.add(serviceGroups.get(i).getServiceName());
        }

        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 引入窗口配置文件
        View view = inflater.inflate(R.layout.pop_window_list_chart, null);

        // 此处使用屏幕宽度、高度-标题栏高度
        final PopupWindow pw = new PopupWindow(rootView,
                ScreenUtils.getScreenWidth(getActivity()),
                ScreenUtils.getScreenHeight(getActivity())
                        - titleBar.getHeight());
        // 需要设置一下此参数，点击外边可消失
        pw.setBackgroundDrawable(getResources().getDrawable(
                R.color.pop_menu_bg));
        // The popup spans the screen width and the screen height minus the title bar, so once
        // dropped below the title bar it covers everything under it.
        pw.setContentView(view);
        // 设置窗口进入出去的动画
        pw.setAnimationStyle(R.style.titlebar_popupwindow_anim);
        LinearLayout llPopMask = (LinearLayout) view
                .findViewById(R.id.pop_menu_mask);
        // Taps on the mask around the list go to a listener that is given this fragment and the
        // popup.
        llPopMask.setOnClickListener(new PopupDismissClickListener(this, pw));

        ListView listView = (ListView) view.findViewById(R.id.popwindow_list);
        listView.setBackgroundResource(R.drawable.chart_account_pop_listview_background);

        PopupListAdapter adapter = new PopupListAdapter(getActivity(), strings);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ServiceTypeItemClickListener(this, pw));

        // 获取焦点
        pw.setFocusable(true);

        // Gives the list a bottom margin of half the screen width. On a 1080 px wide screen this
        // leaves 540 px under the list, where the mask shows.
        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(
                listView.getLayoutParams());
        params.setMargins(0,
                0, 0, ScreenUtils.getScreenWidth(getActivity()) / 2);
        listView.setLayoutParams(params);

        // Together with the background drawable and focus set above, this lets touches outside the
        // popup dismiss it.
        pw.setOutsideTouchable(true);

        pw.showAsDropDown(titleBar, 0, 0);
    }

    /**
     * Lists the companies of the service at serviceIndex, so serviceIndex must be valid for
     * serviceGroups. Apart from that, it builds the same popup as showPeriodMenu but with
     * different mask and item listeners.
     */
    final void showCompanyMenu() {
        List<String> strings = new ArrayList<String>();
        List<CompanyAccount> companyAccounts = serviceGroups.get(serviceIndex)
                .getCompanys();
        int size = companyAccounts.size();
        for (int i = 0; i < size; i++) {
            strings.add(companyAccounts.get(i).getCompanyName());
        }

        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 引入窗口配置文件
        View view = inflater.inflate(R.layout.pop_window_list_chart, null);

        // 此处使用屏幕宽度、高度-标题栏高度
        final PopupWindow pw = new PopupWindow(rootView,
                ScreenUtils.getScreenWidth(getActivity()),
                ScreenUtils.getScreenHeight(getActivity())
                        - titleBar.getHeight());
        // 需要设置一下此参数，点击外边可消失
        pw.setBackgroundDrawable(getResources().getDrawable(
                R.color.pop_menu_bg));
        pw.setContentView(view);
        // 设置窗口进入出去的动画
        pw.setAnimationStyle(R.style.titlebar_popupwindow_anim);
        LinearLayout llPopMask = (LinearLayout) view
                .findViewById(R.id.pop_menu_mask);
        llPopMask.setOnClickListener(new ServiceHomeDismissClickListener(this, pw));

        ListView listView = (ListView) view.findViewById(R.id.popwindow_list);
        listView.setBackgroundResource(R.drawable.chart_account_pop_listview_background);

        PopupListAdapter adapter = new PopupListAdapter(getActivity(), strings);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ServiceHomePopupItemClickListener(this, pw));

        // 获取焦点
        pw.setFocusable(true);

        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(
                listView.getLayoutParams());
        params.setMargins(0,
                0, 0, ScreenUtils.getScreenWidth(getActivity()) / 2);
        listView.setLayoutParams(params);

        pw.setOutsideTouchable(true);

        pw.showAsDropDown(titleBar, 0, 0);
    }

    private class PopupListAdapter extends BaseAdapter {

        List<String> items;

        PopupListAdapter(Context context, List<String> items) {
            this.items = items;
        }

        /*
         * (non-Javadoc)
         * @see android.widget.Adapter#getCount()
         */
        @Override
        public int getCount() {
            // A null list gives an empty menu instead of failing.
            return items == null ? 0 : items.size();
        }

        /*
         * (non-Javadoc)
         * @see android.widget.Adapter#getItem(int)
         */
        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        /*
         * (non-Javadoc)
         * @see android.widget.Adapter#getItemId(int)
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /*
         * (non-Javadoc)
         * @see android.widget.Adapter#getView(int, android.view.View,
         * android.view.ViewGroup)
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated for every position instead of reusing convertView.
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.pop_window_list_item_chart, null);
            final TextView pwTextView = (TextView) convertView
                    .findViewById(R.id.iconText);
            pwTextView.setText(items.get(position));
            return convertView;
        }
    }

    public static String getAction() {
        return action;
    }

    public static int getCompanyId() {
        return companyId;
    }

    public static String getPeriod() {
        return period;
    }

    public static int getServiceType() {
        return serviceType;
    }

    public static void setAction(String actionParam) {
        action = actionParam;
    }

    public static void setCompanyId(int companyIdParam) {
        companyId = companyIdParam;
    }

    public static void setPeriod(String periodStr) {
        period = periodStr;
    }

    public static void setServiceType(int type) {
        serviceType = type;
    }

    private void initLayout() {

    }



    /**
     * Returns early when detached, because the fragment manager comes from the activity. The mall
     * fragment is created and committed only on the first call; later calls just show its
     * container, hide the my-service container and hide the title bar.
     */
    public void showServiceMall() {
        if (getActivity() == null) {
            return;
        }
        if (serviceMallFragment == null) {
            serviceMallFragment = new ServiceMallExFragment();
            FragmentTransaction transaction = getActivity()
                    .getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.ll_service_container, serviceMallFragment);
            // commitAllowingStateLoss lets the replace go through even after the activity has
            // saved its state, where commit would throw.
            transaction.commitAllowingStateLoss();
        }
        serviceContainer.setVisibility(View.VISIBLE);
        myServiceContainer.setVisibility(View.GONE);
        titleBar.setVisibility(View.GONE);
    }

    /**
     * When nothing has been ordered, this shows a notice, clears the new-intent preference and
     * stops. Otherwise it sets the title bar to the selected service's name with a dropdown arrow
     * and left and right buttons, each tied to a listener that is given this fragment.
     */
    public void showMyService() {
        if (getActivity() == null) {
            return;
        }
        if (serviceGroups == null || serviceGroups.size() == 0) {
            DialogFactory.showDialog(getActivity(), "温馨提示", "您还未选购任何服务哦~",
                    "我知道了").show();
            AppPreferences.setNewIntent(false);
            return;
        }

        titleBar.setLeftBtnText("订购服务");
        titleBar.setTopLeftClickListener(new RetryClickListener(this));

        titleBar.setTopTitle(serviceGroups.get(serviceIndex).getServiceName());
        titleBar.setIconDownList(R.drawable.down_arrow);
        titleBar.setIconDownListStatus(View.VISIBLE);
        titleBar.setTopTitleClickListener(new ServiceHomeActionClickListener(this));
        titleBar.setRightBtnText("切换公司");
        titleBar.setTopRightClickListener(new ServiceHomeRefreshClickListener(this));
        serviceContainer.setVisibility(View.GONE);
        myServiceContainer.setVisibility(View.VISIBLE);

        titleBar.setVisibility(View.VISIBLE);
        // The child fragment is built from the selected indexes only on the first call, and later
        // calls reuse it, so an index change shows only after switchMyService. With all three
        // indexes at 0, it uses the first period of the first company of the first service.
        if (myServiceFragment == null) {
            CompanyAccount companyAccount = serviceGroups.get(serviceIndex)
                    .getCompanys().get(companyIndex);
            // The company id and service type are turned into strings by concatenating them with
            // "".
            myServiceFragment = MyServiceNewFragment.newInstance(
                    companyAccount.getCompId() + "", serviceGroups
                            .get(serviceIndex).getServiceType() + "",
                    companyAccount.getPeriod().get(periodIndex),
                    companyAccount.getCompanyName(), "");
            FragmentTransaction transaction = getActivity()
                    .getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.ll_myservice_container, myServiceFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * 设置数据加载完成的回调
     *
     * @param listener 数据加载完成回调
     */
    public void setOnDataLoadedListener(OnDataLoadedListener listener) {
        dataLoadedListener = listener;
    }

    public interface OnDataLoadedListener {
        void onDataLoaded();
    }

    /**
     * Logged-out users get the mall at once. Logged-in users see both containers hidden and the
     * indexes reset until the order-info response arrives.
     */
    public void refreshData() {
        if (!LoginStorage.isLoggedIn()) {
            showServiceMall();
        } else {
            serviceContainer.setVisibility(View.GONE);
            myServiceContainer.setVisibility(View.GONE);
            serviceIndex = 0;
            companyIndex = 0;
            periodIndex = 0;
            BillApi.getOrderInfo(
                    new HomeDataListener(this),
                    new ServiceHomeErrorListener(this));
        }
    }

    protected void bindListeners() {
    }

    /**
     * Always rebuilds and replaces the my-service fragment from the current indexes, after
     * clearing the shared action. A service whose type equals 5 uses the company's current period;
     * any other type uses the period at periodIndex, which must lie inside that company's period
     * list.
     */
    public void switchMyService() {
        ServiceHomeFragment.setAction(null);
        if (5 == serviceGroups.get(serviceIndex).getServiceType()) {
            myServiceFragment = MyServiceNewFragment.newInstance(serviceGroups
                            .get(serviceIndex).getCompanys().get(companyIndex).getCompId()
                            + "",
                    serviceGroups.get(serviceIndex).getServiceType() + "",
                    serviceGroups.get(serviceIndex).getCompanys().get(companyIndex)
                            .getCurrentPeriod(), serviceGroups.get(serviceIndex)
                            .getCompanys().get(companyIndex).getCompanyName(), "");
        } else {
            myServiceFragment = MyServiceNewFragment.newInstance(serviceGroups
                            .get(serviceIndex).getCompanys().get(companyIndex).getCompId()
                            + "",
                    serviceGroups.get(serviceIndex).getServiceType() + "",
                    serviceGroups.get(serviceIndex).getCompanys().get(companyIndex)
                            .getPeriod().get(periodIndex), serviceGroups.get(serviceIndex)
                            .getCompanys().get(companyIndex).getCompanyName(), "");
        }
        FragmentTransaction transaction = getActivity()
                .getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.ll_myservice_container, myServiceFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onActivityReady(Activity activity) {
        // Only logged-in users load order info here.
        if (LoginStorage.isLoggedIn()) {
            // Sends the same request as refreshData, but without resetting the indexes or hiding
            // the containers.
            BillApi.getOrderInfo(new HomeDataListener(this),
                    new ServiceHomeErrorListener(this));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards the result to every fragment held by this fragment's child manager;
        // getFragments may return null, hence the check.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept across onCreateView calls, so view lookup and the first
        // refreshData run only once per instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_service_home,
                    container, false);
            initViews(rootView);
            initLayout();
            bindListeners();
            refreshData();
        }
        // A view can have only one parent, so the cached view is detached from its previous parent
        // before the framework attaches it again, which would otherwise throw.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads only when logged in and the service data is flagged as changed, so a plain
        // resume sends no request.
        if (AppSettings.isLogin()) {
            if (AppSettings.isServiceDataChanged()) {
                refreshData();
            }
        }
    }

}
