/*
 * Shows a financial report home screen that switches between a tax child fragment and a profit
 * child fragment, and keeps the selected company and accounting period in sync with both.
 * onCreateView binds views, adds the two children and, when logged in, starts loading the company
 * list through BillApi. Listener objects handed this fragment receive the results, and the
 * package-visible maps and flags are there for them. Once sessionReady and dataLoaded are both
 * true, trySelectFirstCompany picks the first company. selectCompany then builds a period-to-id
 * map and calls selectPeriod, which pushes the resolved id (or -1) to whichever child tab is
 * showing.
 */
package com.sysadex.enterprise.ui.report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.ui.KDBaseFragment;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.common.logging.Logger;
import com.sysadex.enterprise.common.util.DateUtils;
import com.sysadex.enterprise.common.util.ScreenUtils;
import com.sysadex.enterprise.api.company.BillApi;
import com.sysadex.enterprise.local.storage.LoginStorage;
import com.sysadex.enterprise.model.company.CompanyInfo;
import com.sysadex.enterprise.model.entity.account.CompanyAccount;
import com.sysadex.enterprise.ui.report.activity.EDocumentActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 财报首页面
 *
 */
public class ReportHomeFragment extends KDBaseFragment implements View.OnClickListener {
    private TextView taxTab;
    private TextView profitTab;
    private TextView eDocButton;
    private TextView changeCompanyView;
    /**
     * Its text is the working value for period arithmetic: the month arrows shift it, and the year
     * popup reads its first four characters as the year.
     */
    TextView curMonthView;
    ImageView preMonthView;
    ImageView nextMonthView;
    private TextView companyName;
    private RelativeLayout titleBar;
    private RelativeLayout yearMonthBar;
    private LinearLayout profitContainer;
    private LinearLayout taxContainer;

    /**
     * Both children are created in initFragments; updateTabs, selectPeriod and onActivityAttached
     * dereference them without null checks, so they must run after it.
     */
    private ReportProfitFragment profitFragment;
    private AnnualTaxFragment taxFragment;
    /**
     * Set true only as the last step of onCreateView, so calls made during view setup do not push
     * a period to the freshly added children.
     */
    private boolean viewCreated = false;
    /**
     * Makes the automatic first-company selection happen once; later reloads leave the user's
     * choice alone.
     */
    private boolean firstPeriodPending = true;
    /**
     * 1 means the tax tab and 2 the profit tab, as set in onClick; it starts on the tax tab.
     */
    private int currentTab = 1;
    /**
     * -1 means no company chosen yet; selectCompany ignores a repeat of the current id.
     */
    private int selectedCompanyId = -1;
    /**
     * Insertion order matters: the first key becomes the auto-selected company and the order of
     * rows in the company popup.
     */
    LinkedHashMap<Integer, CompanyInfo> companyMap = new LinkedHashMap<Integer, CompanyInfo>();
    /**
     * Keyed by the same company id as companyMap; selectCompany reads a company's periods and
     * period ids from here.
     */
    HashMap<Integer, CompanyAccount> periodMap = new HashMap<Integer, CompanyAccount>();
    /**
     * Maps a period string to its server id for the selected company only; selectCompany clears
     * and rebuilds it.
     */
    private HashMap<String, Integer> periodIdMap = new HashMap<String, Integer>();
    /**
     * Stays -1 when the shown period has no id in periodIdMap; the children treat values below 1
     * as no data.
     */
    private int selectedPeriodId = -1;
    private boolean sessionReady = false;
    /**
     * Reset by loadCompanies before each request, so trySelectFirstCompany ignores maps that are
     * still being refilled.
     */
    boolean dataLoaded = false;

    public ReportHomeFragment() {
    }

    /**
     * Shows one container and hides the other, swapping background and text colour between the two
     * tab labels. After the view exists, it also pushes selectedPeriodId to the tab that became
     * visible, because selectPeriod only updates the tab shown at that time.
     */
    private void updateTabs() {
        if (this.currentTab == 1) {
            profitContainer.setVisibility(View.GONE);
            profitTab.setBackgroundResource(0);
            profitTab.setTextColor(getResources().getColor(R.color.white));
            taxContainer.setVisibility(View.VISIBLE);
            taxTab.setBackgroundResource(R.drawable.zwy_title_menu_bg_left_unselect);
            taxTab.setTextColor(getResources().getColor(R.color.zwy_report_title));

            if (viewCreated) {
                taxFragment.updatePeriod(selectedPeriodId);
            }
        } else {
            profitContainer.setVisibility(View.VISIBLE);
            profitTab.setBackgroundResource(R.drawable.zwy_title_menu_bg_right_unselect);
            profitTab.setTextColor(getResources().getColor(R.color.zwy_report_title));
            taxContainer.setVisibility(View.GONE);
            taxTab.setBackgroundResource(0);
            taxTab.setTextColor(getResources().getColor(R.color.white));

            if (viewCreated) {
                profitFragment.updatePeriod(selectedPeriodId);
            }
        }
    }

    private void markSessionReady() {
        this.sessionReady = true;
    }

    /**
     * Empties both maps before the request so stale companies from an earlier load cannot be
     * selected while the new response is pending.
     */
    private void loadCompanies() {
        this.dataLoaded = false;
        this.periodMap.clear();
        this.companyMap.clear();
        BillApi.getOrderInfo(new ReportHomeResponseListener(this), new ReportHomeErrorListener(this));
    }

    /**
     * Runs only when the session is marked ready and the data is flagged loaded. The
     * change-company button appears with two or more companies; it is hidden only in
     * initFragments.
     */
    final void trySelectFirstCompany() {
        if (sessionReady && this.dataLoaded) {
            if (this.companyMap != null && this.companyMap.size() < 1) {
            }
            if (this.periodMap != null && this.periodMap.size() < 1) {
            }

            if (this.companyMap.size() >= 2) {
                this.changeCompanyView.setVisibility(View.VISIBLE);
            }

            // Takes the first key in insertion order: if ids 7 then 3 were inserted, company 7 is
            // selected.
            if (this.firstPeriodPending) {
                Iterator<Integer> companyIds = this.companyMap.keySet().iterator();
                //更新数据
                if (companyIds.hasNext()) {
                    int compId = companyIds.next();
                    this.selectCompany(compId);
                    this.firstPeriodPending = false;
                }
            }
        }
    }

    /**
     * Returns early when there are no companies. Otherwise it drops a full-width list below the
     * title bar, as tall as the screen minus the title bar.
     */
    private void showCompanyPopup() {
        if (companyMap == null || companyMap.size() == 0) {
            return;
        }
        View view = ((LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_window_list, null);
        PopupWindow popWindow = new PopupWindow(titleBar, ScreenUtils.getScreenWidth(getActivity()), ScreenUtils.getScreenHeight(getActivity()) - titleBar.getHeight());
        popWindow.setBackgroundDrawable(getResources().getDrawable(R.color.pop_menu_bg));
        popWindow.setContentView(view);
        popWindow.setAnimationStyle(R.style.titlebar_popupwindow_anim);
        // Clicks on the mask area outside the list go to ReportHomeCloseListener together with the
        // popup.
        LinearLayout cancelLayout = (LinearLayout) view.findViewById(R.id.pop_menu_mask);
        cancelLayout.setOnClickListener(new ReportHomeCloseListener(this, popWindow));
        ListView plistView = (ListView) view.findViewById(R.id.popwindow_list);

        // The list is built in map order, and the same list goes to the adapter and the item
        // listener, so a clicked row position maps to the matching CompanyInfo.
        List<CompanyInfo> moreList = new ArrayList<CompanyInfo>();
        for (int cid : companyMap.keySet()) {
            moreList.add(companyMap.get(cid));
        }
        ReportCompanyAdapter mCompanyAdapter = new ReportCompanyAdapter(getActivity(), moreList);
        plistView.setAdapter(mCompanyAdapter);
        plistView.setOnItemClickListener(new ReportHomeCompanyItemListener(this, popWindow, moreList));

        popWindow.setFocusable(true);
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(plistView.getLayoutParams());
        mParams.setMargins(0, 0, 0, ScreenUtils.getScreenWidth(getActivity()) / 2);
        plistView.setLayoutParams(mParams);
        popWindow.setOutsideTouchable(true);

        popWindow.showAsDropDown(this.titleBar, 0, 0);
    }

    /**
     * Hides both month arrows, then drops a year/month picker below the year-month bar. The
     * dismiss listener gets this fragment, and the cancel mask gets the popup.
     */
    private void showYearMonthPopup() {
        preMonthView.setVisibility(View.GONE);
        nextMonthView.setVisibility(View.GONE);
        View view = ((LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE)).inflate(R.layout.zwy_year_month_selector, null);
        PopupWindow popWindow = new PopupWindow(yearMonthBar, ScreenUtils.getScreenWidth(getActivity()), ScreenUtils.getScreenHeight(getActivity()) - titleBar.getHeight() - yearMonthBar.getHeight());
        popWindow.setBackgroundDrawable(getResources().getDrawable(R.color.pop_menu_bg));
        popWindow.setContentView(view);
        popWindow.setAnimationStyle(R.style.titlebar_popupwindow_anim);
        LinearLayout cancelLayout = (LinearLayout) view.findViewById(R.id.pop_menu_mask);
        cancelLayout.setOnClickListener(new ReportHomeCancelListener(this, popWindow));
        popWindow.setOnDismissListener(new ReportHomePopupDismissListener(this));
        // 各个按钮
        ImageView tvPreYear = (ImageView) view.findViewById(R.id.tvPreYear);
        TextView tvCurYear = (TextView) view.findViewById(R.id.tvCurYear);
        ImageView tvNextYear = (ImageView) view.findViewById(R.id.tvNextYear);

        TextView tvJan = (TextView) view.findViewById(R.id.tvJan);//1月
        TextView tvFeb = (TextView) view.findViewById(R.id.tvFeb);//2月
        TextView tvMar = (TextView) view.findViewById(R.id.tvMar);//3月
        TextView tvApr = (TextView) view.findViewById(R.id.tvApr);//4月
        TextView tvMay = (TextView) view.findViewById(R.id.tvMay);//5月
        TextView tvJun = (TextView) view.findViewById(R.id.tvJun);//6月
        TextView tvJul = (TextView) view.findViewById(R.id.tvJul);//7月
        TextView tvAug = (TextView) view.findViewById(R.id.tvAug);//8月
        TextView tvSep = (TextView) view.findViewById(R.id.tvSep);//9月
        TextView tvOct = (TextView) view.findViewById(R.id.tvOct);//10月
        TextView tvNov = (TextView) view.findViewById(R.id.tvNov);//11月
        TextView tvDec = (TextView) view.findViewById(R.id.tvDec);//12月
        // The year is taken from the first four characters of the shown period; if the text is
        // shorter than four characters, the fixed year "2015" is shown instead.
        String currentYear = "";
        if (this.curMonthView.getText().toString().length() >= 4) {
            currentYear = this.curMonthView.getText().toString().substring(0, 4);
        }
        tvCurYear.setText(currentYear.length() == 0 ? "2015" : currentYear);

        // The year arrows and the month views all receive the tvCurYear view, so a month click
        // combines with whatever year is shown at that moment.
        tvPreYear.setOnClickListener(new ReportHomeYearDecrementListener(this, tvCurYear));
        tvNextYear.setOnClickListener(new ReportHomeYearIncrementListener(this, tvCurYear));
        // A single listener instance serves all twelve month views and holds the popup.
        ReportHomePeriodSelectListener listener = new ReportHomePeriodSelectListener(this, tvCurYear, popWindow);
        tvJan.setOnClickListener(listener);
        tvFeb.setOnClickListener(listener);
        tvMar.setOnClickListener(listener);
        tvApr.setOnClickListener(listener);
        tvMay.setOnClickListener(listener);
        tvJun.setOnClickListener(listener);
        tvJul.setOnClickListener(listener);
        tvAug.setOnClickListener(listener);
        tvSep.setOnClickListener(listener);
        tvOct.setOnClickListener(listener);
        tvNov.setOnClickListener(listener);
        tvDec.setOnClickListener(listener);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);

        popWindow.showAsDropDown(this.yearMonthBar, 0, 0);
    }

    /**
     * For an unknown company id, the name and period map are cleared and an empty period is
     * selected, but selectedCompanyId stays unchanged. For a known id, the id is stored before the
     * account lookup, so a company without an account is still marked as selected.
     */
    final void selectCompany(int cid) {
        if (this.selectedCompanyId == cid) {
            return;
        }
        this.companyName.setText("");
        this.periodIdMap.clear();
        CompanyInfo cinfo = this.companyMap.get(cid);
        if (cinfo == null) {
            selectPeriod("");
            return;
        }

        this.companyName.setText(cinfo.getName());
        this.selectedCompanyId = cid;
        CompanyAccount account = this.periodMap.get(cid);
        if (account == null) {
            selectPeriod("");
            return;
        }

        // Falls back to the current month, formatted by DateUtils, when the account has no current
        // period.
        String latestPeriod = account.getCurrentPeriod();
        if (TextUtils.isEmpty(latestPeriod)) {
            latestPeriod = DateUtils.formatMonth(new Date());
        }

        this.curMonthView.setText(latestPeriod);
        List<String> pl = account.getPeriod();
        List<Integer> pli = account.getPeriodId();
        if (pl == null || pli == null) {
            selectPeriod("");
            return;
        }

        // Period strings and ids are paired by index, and only up to the shorter list: with 5
        // periods and 4 ids the fifth period gets no id and later resolves to -1.
        int plsize = Math.min(pl.size(), pli.size());
        for (int i = 0; i < plsize; i++) {
            this.periodIdMap.put(pl.get(i), pli.get(i));
        }
        selectPeriod(latestPeriod);
    }

    /**
     * Resolves the period's id from periodIdMap, writes the period back to the month view after
     * passing it through DateUtils.addMonths with 0, and sends the id, or -1 if none, to the
     * visible tab's fragment only.
     */
    final void selectPeriod(String period) {
        Integer periodId = this.periodIdMap.get(period);
        String cur = DateUtils.addMonths(period, 0);
        curMonthView.setText(cur);
        selectedPeriodId = -1;
        if (periodId != null) {
            selectedPeriodId = periodId;
        }

        if (currentTab == 1) {
            taxFragment.updatePeriod(selectedPeriodId);
        } else {
            profitFragment.updatePeriod(selectedPeriodId);
        }
    }

    /**
     * Must run before initFragments and setListeners, which use these fields.
     */
    protected void initViews(View view) {
        titleBar = (RelativeLayout) view.findViewById(R.id.rlTitleBar);
        yearMonthBar = (RelativeLayout) view.findViewById(R.id.rlYearMonth);
        profitTab = (TextView) view.findViewById(R.id.tvTabProfit);
        taxTab = (TextView) view.findViewById(R.id.tvTabTax);
        eDocButton = (TextView) view.findViewById(R.id.tvEdoc);
        changeCompanyView = (TextView) view.findViewById(R.id.tvChangeCompany);
        preMonthView = (ImageView) view.findViewById(R.id.tvPreMonth);
        curMonthView = (TextView) view.findViewById(R.id.tvCurMonth);
        nextMonthView = (ImageView) view.findViewById(R.id.tvNextMonth);
        companyName = (TextView) view.findViewById(R.id.tvCompanyName);
        profitContainer = (LinearLayout) view.findViewById(R.id.ll_report_profit_container);
        taxContainer = (LinearLayout) view.findViewById(R.id.ll_report_tax_container);
    }

    /**
     * Adds both children in one transaction, hides the change-company button until enough
     * companies load, shows the current month and applies the initial tab.
     */
    protected void initFragments() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        profitFragment = new ReportProfitFragment();
        ft.replace(R.id.ll_report_profit_container, profitFragment);
        taxFragment = new AnnualTaxFragment();
        ft.replace(R.id.ll_report_tax_container, taxFragment);
        ft.commit();
        changeCompanyView.setVisibility(View.GONE);
        curMonthView.setText(DateUtils.formatMonth(new Date()));
        updateTabs();
    }

    /**
     * Marks the session ready before loading, so the response can trigger trySelectFirstCompany.
     */
    protected void refreshData() {
        markSessionReady();
        loadCompanies();
    }

    /**
     * Every clickable view routes to onClick, which dispatches on the view id.
     */
    protected void setListeners() {
        profitTab.setOnClickListener(this);
        taxTab.setOnClickListener(this);
        eDocButton.setOnClickListener(this);
        changeCompanyView.setOnClickListener(this);
        preMonthView.setOnClickListener(this);
        curMonthView.setOnClickListener(this);
        nextMonthView.setOnClickListener(this);
    }

    /**
     * When re-attached after the view exists and the user is logged in, this reloads companies and
     * re-sends the current period id if it is positive. selectedCompanyId is kept, and
     * firstPeriodPending is already false, so no company is re-selected automatically.
     */
    @Override
    public void onActivityAttached(Activity activity) {
        super.onActivityAttached(activity);
        if (LoginStorage.isLoggedIn() && viewCreated) {
            refreshData();
            if (this.selectedPeriodId > 0) {
                if (this.currentTab == 1) {
                    this.taxFragment.updatePeriod(this.selectedPeriodId);
                } else {
                    this.profitFragment.updatePeriod(this.selectedPeriodId);
                }
            }
        }
    }

    @Override
    public void onAttachFinished(Activity activity) {
        super.onAttachFinished(activity);
        if (LoginStorage.isLoggedIn() && viewCreated) {
        }
    }

    /**
     * The month arrows compute the new period from the displayed text and call selectPeriod, so
     * moving to a month without an id sends -1 to the visible child.
     */
    @Override
    public void onClick(View v) {
        int vid = v.getId();
        switch (vid) {
            case R.id.tvTabTax:
                this.currentTab = 1;
                updateTabs();
                break;
            case R.id.tvTabProfit:
                this.currentTab = 2;
                updateTabs();
                break;
            case R.id.tvPreMonth:
                String premonth = DateUtils.addMonths(this.curMonthView.getText().toString(), -1);
                Logger.info("reportdev", "premonth:" + premonth);
                selectPeriod(premonth);
                break;
            case R.id.tvCurMonth:
                showYearMonthPopup();
                break;
            case R.id.tvNextMonth:
                String nextmonth = DateUtils.addMonths(this.curMonthView.getText().toString(), 1);
                Logger.info("reportdev", "nextMonth:" + nextmonth);
                selectPeriod(nextmonth);
                break;
            case R.id.tvChangeCompany:
                showCompanyPopup();
                break;
            case R.id.tvEdoc:
                // Opens EDocumentActivity with no extras.
                Intent intent = new Intent(getActivity(), EDocumentActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * The order matters: views are bound, then children are added, then listeners are set, then
     * the company load starts if logged in. viewCreated is set last, so updateTabs during
     * initFragments skips the child update.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_home, container, false);
        initViews(view);
        initFragments();
        setListeners();
        if (LoginStorage.isLoggedIn()) {
            refreshData();
        }
        this.viewCreated = true;
        return view;
    }


    /**
     * Lists company names for the popup and colours the row of the currently selected company.
     */
    private class ReportCompanyAdapter extends BaseAdapter {
        List<CompanyInfo> companyList;

        ReportCompanyAdapter(Context cxt, List<CompanyInfo> companyList) {
            this.companyList = companyList;
        }

        @Override
        public int getCount() {
            return this.companyList == null ? 0 : this.companyList.size();
        }

        @Override
        public Object getItem(int position) {
            return this.companyList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated for every call; convertView is not reused.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pop_window_list_item_report, null);
            TextView cnameText = (TextView) itemView.findViewById(R.id.iconText);
            CompanyInfo comp = this.companyList.get(position);
            cnameText.setText(comp.getName());
            if (comp.getCompanyID() == selectedCompanyId) {
                cnameText.setTextColor(ReportHomeFragment.this.getResources().getColor(R.color.tabs_color));
            }
            return itemView;
        }
    }

}
