/*
 * Shows seven profit line items, each comparing the current month with the previous month for one
 * accounting period. The parent fragment sends a period id through updatePeriod. loadProfit then
 * requests the report from ProfitApi with listener objects that get this fragment, while ids below
 * 1 clear the display to zeros. setProfitData flattens both months into lists in a fixed order
 * (income, cost, fee, additional tax, profit, income tax, net profit), finds one shared maximum
 * and gives each item its pair of values with that maximum before replaying the animations.
 */
package com.sysadex.enterprise.ui.report;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.api.company.ProfitApi;
import com.sysadex.enterprise.finance.FinanceComparison;
import com.sysadex.enterprise.finance.FinanceSummary;
import com.sysadex.enterprise.local.storage.LoginStorage;
import com.sysadex.enterprise.ui.base.BaseFragment;
import com.sysadex.enterprise.ui.report.widget.ReportProfitItem;
import com.sysadex.enterprise.ui.widget.dialog.DynamicLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 利润表页面，对比展示本月与上月的各项利润数据
 *
 */
public class ReportProfitFragment extends BaseFragment implements View.OnClickListener, OnChartValueSelectedListener {
    private ReportProfitItem profitIncomeItem;
    private ReportProfitItem profitCostItem;
    private ReportProfitItem profitFeeItem;
    private ReportProfitItem profitTaxSurchargeItem;
    private ReportProfitItem profitTotalItem;
    private ReportProfitItem incomeTaxItem;
    private ReportProfitItem netProfitItem;
    /**
     * Holds seven values in the fixed item order, index 0 income through index 6 net profit, and
     * is refilled on every setProfitData.
     */
    private List<Float> currentMonthValues = new ArrayList<Float>(); //当前月数据
    private List<Float> lastMonthValues = new ArrayList<Float>();//上一个月数据
    DynamicLayout progressLayout;
    /**
     * Stays -1 until the parent sends a period, so the first initData clears the items instead of
     * requesting data.
     */
    int selectedPeriodId = -1;
    private boolean viewCreated = false;

    /**
     * Needs a non-null comparison; a missing month is replaced by seven zeros so that both lists
     * always hold seven entries.
     */
    final void setProfitData(FinanceComparison comparison) {
        currentMonthValues.clear();
        lastMonthValues.clear();
        FinanceSummary summe = comparison.getCurrentmonth();
        if (summe != null) {
            currentMonthValues.add(summe.getIncome());
            currentMonthValues.add(summe.getCost());
            currentMonthValues.add(summe.getFee());
            currentMonthValues.add(summe.getAdditionalTax());
            currentMonthValues.add(summe.getProfit());
            currentMonthValues.add(summe.getIncomeTax());
            currentMonthValues.add(summe.getNetProfit());
        } else {
            currentMonthValues.add(0.0f);
            currentMonthValues.add(0.0f);
            currentMonthValues.add(0.0f);
            currentMonthValues.add(0.0f);
            currentMonthValues.add(0.0f);
            currentMonthValues.add(0.0f);
            currentMonthValues.add(0.0f);
        }

        FinanceSummary lastsumm = comparison.getLastmonth();
        if (lastsumm != null) {
            lastMonthValues.add(lastsumm.getIncome());
            lastMonthValues.add(lastsumm.getCost());
            lastMonthValues.add(lastsumm.getFee());
            lastMonthValues.add(lastsumm.getAdditionalTax());
            lastMonthValues.add(lastsumm.getProfit());
            lastMonthValues.add(lastsumm.getIncomeTax());
            lastMonthValues.add(lastsumm.getNetProfit());
        } else {
            lastMonthValues.add(0.0f);
            lastMonthValues.add(0.0f);
            lastMonthValues.add(0.0f);
            lastMonthValues.add(0.0f);
            lastMonthValues.add(0.0f);
            lastMonthValues.add(0.0f);
            lastMonthValues.add(0.0f);
        }
        // The maximum starts at 0, so negative values never raise it: with current income 120,
        // last income 80 and a net profit of -30, every item gets 120; if all values are zero or
        // negative, every item gets 0.
        float maxValue = 0.0f;
        for (int i = 0; i < currentMonthValues.size(); i++) {
            if (maxValue < currentMonthValues.get(i)) {
                maxValue = currentMonthValues.get(i);
            }
        }
        for (int i = 0; i < lastMonthValues.size(); i++) {
            if (maxValue < lastMonthValues.get(i)) {
                maxValue = lastMonthValues.get(i);
            }
        }
        profitIncomeItem.setValue(currentMonthValues.get(0), lastMonthValues.get(0), maxValue);
        profitCostItem.setValue(currentMonthValues.get(1), lastMonthValues.get(1), maxValue);
        profitFeeItem.setValue(currentMonthValues.get(2), lastMonthValues.get(2), maxValue);
        profitTaxSurchargeItem.setValue(currentMonthValues.get(3), lastMonthValues.get(3), maxValue);
        profitTotalItem.setValue(currentMonthValues.get(4), lastMonthValues.get(4), maxValue);
        incomeTaxItem.setValue(currentMonthValues.get(5), lastMonthValues.get(5), maxValue);
        netProfitItem.setValue(currentMonthValues.get(6), lastMonthValues.get(6), maxValue);
        refreshItems();
    }

    /**
     * Hides the progress indicator and feeds a comparison with both months null, which shows all
     * fourteen values as zero.
     */
    final void clearProfitData() {
        progressLayout.showProgress(false);
        FinanceComparison comparison = new FinanceComparison();
        comparison.setCurrentmonth(null);
        comparison.setLastmonth(null);
        setProfitData(comparison);
    }

    /**
     * Returns true for a null comparison, or when each month is either null or has all seven
     * fields exactly equal to zero; a single non-zero field in either month gives false.
     */
    final boolean isAllZero(FinanceComparison comparison) {
        if (comparison == null) {
            return true;
        }

        boolean currentZero = false;
        if (comparison.getCurrentmonth() == null) {
            currentZero = true;
        } else {
            FinanceSummary finsumyCurr = comparison.getCurrentmonth();
            currentZero = finsumyCurr.getIncome() == 0.00 && finsumyCurr.getCost() == 0.00
                    && finsumyCurr.getFee() == 0.00 && finsumyCurr.getAdditionalTax() == 0.00
                    && finsumyCurr.getProfit() == 0.00 && finsumyCurr.getIncomeTax() == 0.00
                    && finsumyCurr.getNetProfit() == 0.00;
        }

        boolean lastZero = false;
        if (comparison.getLastmonth() == null) {
            lastZero = true;
        } else {
            FinanceSummary finsumyLast = comparison.getLastmonth();
            lastZero = finsumyLast.getIncome() == 0.00 && finsumyLast.getCost() == 0.00
                    && finsumyLast.getFee() == 0.00 && finsumyLast.getAdditionalTax() == 0.00
                    && finsumyLast.getProfit() == 0.00 && finsumyLast.getIncomeTax() == 0.00
                    && finsumyLast.getNetProfit() == 0.00;
        }
        if (currentZero && lastZero) {
            return true;
        }

        return false;
    }

    /**
     * Ids below 1, including the -1 the parent sends for an unmapped period, clear the items
     * instead of calling the API.
     */
    final void loadProfit(int periodId) {
        if (periodId < 1) {
            clearProfitData();
            return;
        }

        // Progress is shown before the request; clearProfitData hides it on the no-id path.
        progressLayout.showProgress(true);
        ProfitApi.getProfitReport(String.valueOf(periodId), new ReportProfitResponseListener(this), new ReportProfitErrorListener(this));
    }

    @Override
    protected void findViews(View view) {
        // The seven items are bound in the same order as the value list indexes used by
        // setProfitData.
        profitIncomeItem = (ReportProfitItem) view.findViewById(R.id.rpiOne);
        profitCostItem = (ReportProfitItem) view.findViewById(R.id.rpiTwo);
        profitFeeItem = (ReportProfitItem) view.findViewById(R.id.rpiThree);
        profitTaxSurchargeItem = (ReportProfitItem) view.findViewById(R.id.rpiFour);
        profitTotalItem = (ReportProfitItem) view.findViewById(R.id.rpiFive);
        incomeTaxItem = (ReportProfitItem) view.findViewById(R.id.rpiSix);
        netProfitItem = (ReportProfitItem) view.findViewById(R.id.rpiSeven);
        progressLayout = (DynamicLayout) view.findViewById(R.id.progress_layout);
        // The progress layout is initialised before its failure listener is set;
        // ReportProfitRefresher receives this fragment.
        progressLayout.init();
        progressLayout.setFailureListener(new ReportProfitRefresher(this));
    }

    /**
     * Replays each item's animation with the values most recently set.
     */
    public void refreshItems() {
        profitIncomeItem.startAnimations();
        profitCostItem.startAnimations();
        profitFeeItem.startAnimations();
        profitTaxSurchargeItem.startAnimations();
        profitTotalItem.startAnimations();
        incomeTaxItem.startAnimations();
        netProfitItem.startAnimations();
    }

    /**
     * Gives each of the seven items its left and right images, label and centre colour; the tax
     * surcharge label wraps onto two lines and gets a smaller centre text size of 8.0.
     */
    @Override
    public void setupTitleBar() {
        profitIncomeItem.setLeftImage(R.drawable.zwy_profit_report_1_west);
        profitIncomeItem.setRightImage(R.drawable.zwy_profit_report_1_east);
        profitIncomeItem.setName("收入");
        profitIncomeItem.setCenterColor(R.color.zwy_report_dot9);

        profitCostItem.setLeftImage(R.drawable.zwy_profit_report_2_west);
        profitCostItem.setRightImage(R.drawable.zwy_profit_report_2_east);
        profitCostItem.setName("成本");
        profitCostItem.setCenterColor(R.color.zwy_report_dot5);

        profitFeeItem.setLeftImage(R.drawable.zwy_profit_report_3_west);
        profitFeeItem.setRightImage(R.drawable.zwy_profit_report_3_east);
        profitFeeItem.setName("费用");
        profitFeeItem.setCenterColor(R.color.zwy_report_dot3);

        profitTaxSurchargeItem.setLeftImage(R.drawable.zwy_profit_report_4_west);
        profitTaxSurchargeItem.setRightImage(R.drawable.zwy_profit_report_4_east);
        profitTaxSurchargeItem.setName("营业税金\n及附加");
        profitTaxSurchargeItem.setCenterColor(R.color.zwy_report_dot1);
        profitTaxSurchargeItem.setCenterTextSize(8.0f);

        profitTotalItem.setLeftImage(R.drawable.zwy_profit_report_5_west);
        profitTotalItem.setRightImage(R.drawable.zwy_profit_report_5_east);
        profitTotalItem.setName("利润\n总额");
        profitTotalItem.setCenterColor(R.color.zwy_report_dot4);

        incomeTaxItem.setLeftImage(R.drawable.zwy_profit_report_6_west);
        incomeTaxItem.setRightImage(R.drawable.zwy_profit_report_6_east);
        incomeTaxItem.setName("所得税");
        incomeTaxItem.setCenterColor(R.color.zwy_report_dot2);

        netProfitItem.setLeftImage(R.drawable.zwy_profit_report_7_west);
        netProfitItem.setRightImage(R.drawable.zwy_profit_report_7_east);
        netProfitItem.setName("净利润");
        netProfitItem.setCenterColor(R.color.zwy_report_dotTotal);
    }

    /**
     * Loads only when logged in, using the most recently stored period id.
     */
    @Override
    protected void initData() {
        if (LoginStorage.isLoggedIn())
            loadProfit(selectedPeriodId);
    }

    @Override
    protected void setListeners() {

    }

    /**
     * Stores the id first so that initData, which reads the field, requests the new period.
     */
    public void updatePeriod(int periodId) {
        selectedPeriodId = periodId;
        initData();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * findViews must come before setupTitleBar and initData, which use the bound items and
     * progress layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_profit, container, false);
        findViews(view);
        setupTitleBar();
        setListeners();
        initData();
        viewCreated = true;

        return view;
    }

    @Override
    public void onNothingSelected() {
    }

    /**
     * Replays the animations whenever the fragment resumes, without reloading data.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshItems();
    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
    }

    /**
     * Reloads the stored period when the fragment becomes visible to the user while already shown
     * on screen.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isVisible()) {
            initData();
        }
    }

}
