/*
 * Loads one period's tax report and shows it as a ring-shaped pie chart plus a table of tax items
 * with their shares of the total. Loading starts in initData, which runs when the view is created,
 * when the fragment becomes visible to the user, and when a new period is set, but only while a
 * user is logged in. requestTaxData asks BillApi for the report and hands the response and error
 * callbacks a reference to this fragment. A report fills taxItems, total, the chart and the
 * adapter through showReport, or draws a grey placeholder through showEmptyReport. Chart taps,
 * nothing-selected events and rotation all lead to updateCenterText, which picks the center label
 * from the same shared taxItems and total.
 */
package com.sysadex.enterprise.ui.report;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.api.company.BillApi;
import com.sysadex.enterprise.local.storage.LoginStorage;
import com.sysadex.enterprise.common.util.NumberUtils;
import com.sysadex.enterprise.model.entity.tax.TaxItem;
import com.sysadex.enterprise.model.entity.tax.TaxSummary;
import com.sysadex.enterprise.ui.base.BaseFragment;
import com.sysadex.enterprise.ui.report.tax.TaxItemAdapter;
import com.sysadex.enterprise.ui.report.widget.MyPieChart;
import com.sysadex.enterprise.ui.report.widget.ScrollListener;
import com.sysadex.enterprise.ui.widget.dialog.DynamicLayout;

import java.util.ArrayList;
import java.util.List;

public class AnnualTaxFragment extends BaseFragment implements
        View.OnClickListener, OnChartValueSelectedListener, ScrollListener {

    MyPieChart pieChart;

    private LinearLayout taxTableLayout;
    private View totalDot;
    private TextView totalText;
    private ListView taxListView;
    DynamicLayout progressLayout;

    private Typeface typeface;
    private TaxItemAdapter adapter;

    /**
     * Holds national items first and then local items; a position in this list is also the x-index
     * of that item's chart entry, and updateCenterText depends on that.
     */
    private List<TaxItem> taxItems = new ArrayList<TaxItem>();

    /**
     * A value below 1 makes requestTaxData draw the empty report without calling the server, so
     * the default of -1 shows "无数据" until a real period is set.
     */
    int selectedYear = -1;

    /**
     * Comes from the summary's own total rather than a sum of the items, and is the base for the
     * table's percentages; zero stops the selection callbacks and the center-text updates.
     */
    float total = 0;

    public void setSelectedYear(int selectedYear) {
        this.selectedYear = selectedYear;
        initData();
    }

    /**
     * The home screen hands over the id of the selected period, which is what the tax report is
     * requested by.
     */
    public void updatePeriod(int periodId) {
        setSelectedYear(periodId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    private boolean viewCreated = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_annual_tax, container,
                false);

        // findViews must run first, because setupTitleBar uses pieChart and taxListView, and it
        // creates the adapter that updateTotalView needs later.
        findViews(view);
        setupTitleBar();
        setupListeners();
        initData();
        viewCreated = true;
        return view;
    }

    void showReport(TaxSummary taxSummary) {
        taxItems.clear();

        // Kind names are edited in place, so "增值税(一般纳税人)" becomes "增值税" both on the chart and in
        // the table.
        List<TaxItem> nItems = taxSummary.getCurrent().getNationTaxs();
        if (nItems != null) {
            for (TaxItem i : nItems) {
                if (i.getTaxKind()
                        .contains("增值税(一般纳税人)")) {
                    i.setTaxKind(i.getTaxKind().replace(
                            "(一般纳税人)", ""));
                }
                taxItems.add(i);
            }
        }

        List<TaxItem> lItems = taxSummary.getCurrent().getLocalTaxs();
        if (lItems != null) {
            for (TaxItem i : lItems) {
                if (i.getTaxKind()
                        .contains("增值税(一般纳税人)")) {
                    i.setTaxKind(i.getTaxKind().replace(
                            "(一般纳税人)", ""));
                }
                taxItems.add(i);
            }
        }

        // The center text starts as the total; a tap or a rotation can later change it to a single
        // item.
        total = taxSummary.getTotal();
        pieChart.setCenterText(buildCenterText("总计",
                NumberUtils.formatAmount(total)));

        updateTotalView();

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        TaxItem i = null;
        // The entry's x-index j equals the item's list position, and the item travels with it as
        // entry data.
        for (int j = 0; j < taxItems.size(); j++) {
            i = taxItems.get(j);
            yVals1.add(new Entry(i.getTaxAmount(), j, i));
        }

        ArrayList<String> xVals = new ArrayList<String>();

        for (int j = 0; j < taxItems.size(); j++)
            xVals.add(taxItems.get(j % taxItems.size()).getTaxKind());

        // create a dataset and give it a type
        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(0f);

        // add a lot of colors
        ArrayList<Integer> colors = new ArrayList<Integer>();
        // Nine colors are given; if there are more items, the chart library reuses the colors from
        // the start of the list.
        colors.add(getActivity().getResources().getColor(R.color.zwy_report_dot1));
        colors.add(getActivity().getResources().getColor(R.color.zwy_report_dot2));
        colors.add(getActivity().getResources().getColor(R.color.zwy_report_dot3));
        colors.add(getActivity().getResources().getColor(R.color.zwy_report_dot4));
        colors.add(getActivity().getResources().getColor(R.color.zwy_report_dot5));
        colors.add(getActivity().getResources().getColor(R.color.zwy_report_dot6));
        colors.add(getActivity().getResources().getColor(R.color.zwy_report_dot7));
        colors.add(getActivity().getResources().getColor(R.color.zwy_report_dot8));
        colors.add(getActivity().getResources().getColor(R.color.zwy_report_dot9));

        dataSet.setColors(colors);

        PieData data = new PieData(xVals, dataSet);
        data.setDrawValues(false);
        pieChart.setData(data);

        pieChart.invalidate();

        animateChart();
    }

    private void updateTotalView() {
        taxTableLayout.setVisibility(View.VISIBLE);
        adapter.clear();
        // Sets the base before the items are added, so each row is measured against the report
        // total.
        adapter.setPercentBase(total);
        totalText.setText(NumberUtils.formatAmount(total));
        if (taxItems != null) {
            for (TaxItem i : taxItems) {
                adapter.addItem(i);
            }
        }
    }

    private void updateCenterText() {
        if (pieChart == null)
            return;
        // A total of zero means the empty report or no data yet, and the center text is left as it
        // is.
        if (total == 0)
            return;

        if (pieChart.isValueSelected()) {
            if (taxItems.size() > 0) {
                // Takes the slice at the 90-degree chart angle as the shown item, whatever was
                // tapped; a negative index means no slice lies there.
                int sel = pieChart.getIndexForAngle(90);
                if (sel >= 0) {
                    TaxItem ti = taxItems.get(sel);
                    pieChart.setCenterText(buildCenterText(ti.getTaxKind(), NumberUtils.formatAmount(ti.getTaxAmount())));
                }
            }
        } else {
            pieChart.setCenterText(buildCenterText("总计", NumberUtils.formatAmount(total)));
        }
    }

    void showEmptyReport() {
        progressLayout.showProgress(false);

        taxItems.clear();
        total = 0.0f;
        pieChart.setCenterText(buildCenterText("无数据",
                NumberUtils.formatAmount(total)));
        taxTableLayout.setVisibility(View.GONE);

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        TaxItem i;
        i = new TaxItem();
        // One slice with value 1.0 makes the placeholder draw as a full grey ring, because the
        // chart shows percentages.
        i.setTaxAmount(1.0f);
        i.setTaxKind("无数据");
        yVals1.add(new Entry(i.getTaxAmount(), 0, i));

        ArrayList<String> xVals = new ArrayList<String>();

        xVals.add(i.getTaxKind());

        // create a dataset and give it a type
        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(0f);

        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(Color.rgb(225, 225, 225));

        dataSet.setColors(colors);

        PieData data = new PieData(xVals, dataSet);
        data.setDrawValues(false);
        pieChart.setData(data);

        pieChart.invalidate();

        animateChart();
    }

    boolean isReportEmpty(TaxSummary taxSummary) {
        if (taxSummary == null || taxSummary.getCurrent() == null)
            return true;
        // One non-empty list is enough to make the report non-empty; a null list counts the same
        // as an empty one.
        if ((taxSummary.getCurrent().getLocalTaxs() == null || taxSummary.getCurrent().getLocalTaxs().size() == 0)
                && (taxSummary.getCurrent().getNationTaxs() == null || taxSummary
                .getCurrent().getNationTaxs().size() == 0))
            return true;
        return false;
    }

    private SpannableString buildCenterText(String title, String message) {
        // The "\r\n" break takes two characters, which is why the second span starts at split + 2;
        // for the title "总计" (length 2), the first span covers 0 to 2 and the second covers "￥"
        // plus the amount from index 4.
        SpannableString s = new SpannableString(title + "\r\n" + "￥"
                + message);

        int split = title.length();
        s.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.common_textcolor_primary)), 0, split, 0);
        s.setSpan(new RelativeSizeSpan(1.25f), 0, split, 0);

        s.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.common_textcolor_thirdary)), split + 2, s.length(), 0);
        s.setSpan(new RelativeSizeSpan(1.0f), split + 2, s.length(), 0);

        return s;
    }

    private SpannableString buildHoloText(String title, String message) {
        // Without a line break, the second span starts right at split and covers "￥" and the
        // amount.
        SpannableString s = new SpannableString(title + "￥"
                + message);

        int split = title.length();
        s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), 0, split, 0);
        s.setSpan(new RelativeSizeSpan(1.2f), 0, split, 0);

        s.setSpan(new RelativeSizeSpan(1.2f), split, s.length(), 0);

        return s;
    }

    @Override
    protected void findViews(View v) {
        pieChart = (MyPieChart) v.findViewById(R.id.chart1);
        taxTableLayout = (LinearLayout) v.findViewById(R.id.llTaxTable);
        totalDot = v.findViewById(R.id.vDotTotal);
        totalText = (TextView) v.findViewById(R.id.tvTotalTax);
        taxListView = (ListView) v.findViewById(R.id.lvTax);
        progressLayout = (DynamicLayout) v.findViewById(R.id.progress_layout);
        // The failure listener gets this fragment, so a failed load can be retried from the
        // progress layout.
        progressLayout.init();
        progressLayout.setFailureListener(new AnnualTaxRefresher(this));
    }

    @Override
    public void setupTitleBar() {
        adapter = new TaxItemAdapter(getActivity());
        taxListView.setAdapter(adapter);

        pieChart.setDescription("");
        pieChart.setDrawSliceText(false);
        // With percent values on, slice sizes come from each entry's share of the sum, so the
        // placeholder's single value of 1.0 fills the whole ring.
        pieChart.setUsePercentValues(true);
        pieChart.setDragDecelerationFrictionCoef(0.95f);
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular.ttf");
        pieChart.setCenterTextTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Light.ttf"));
        pieChart.setCenterText("数据加载中...");
        pieChart.setDrawCenterText(true);

        pieChart.setDrawHoleEnabled(true);

        pieChart.setHoleColorTransparent(true);

        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(110);

        // A 50% hole inside a 58.33% translucent white circle leaves a thin pale band between the
        // hole and the colored ring.
        pieChart.setHoleRadius(50f);
        pieChart.setTransparentCircleRadius(58.33f);

        // Rotation stays on, and the onScrolled callback set below lets turning the chart change
        // which slice the center text describes.
        pieChart.setRotationAngle(270);
        pieChart.setRotationEnabled(true);

        pieChart.setDragDecelerationEnabled(true);
        pieChart.setOnTouchListener(new AnnualTaxTouchListener(this));
        pieChart.setOnChartValueSelectedListener(this);
        pieChart.setNoDataText("");

        pieChart.setScrollListener(this);

        // Highlighting is off, so taps do not shift slices out; the flag toggled in
        // onValueSelected is the only sign of selection.
        pieChart.setHighlightEnabled(false);

        pieChart.getLegend().setEnabled(false);
    }

    @Override
    protected void initData() {
        // Nothing is requested while logged out, so the chart keeps its "数据加载中..." text.
        if (LoginStorage.isLoggedIn()) {
            requestTaxData(selectedYear);
        }
    }

    @Override
    protected void setupListeners() {

    }

    public void animateChart() {
        // Animates both axes over 1000 ms each; onResume calls this again so the chart re-animates
        // when the user returns.
        pieChart.animateXY(1000, 1000);
    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight highlight) {
        if (total != 0) {
            // Both callbacks flip the same flag, so each tap, on a slice or not, switches between
            // the total and the item at the 90-degree angle.
            pieChart.setIsValueSelected(!pieChart.isValueSelected());
            updateCenterText();
            pieChart.invalidate();
        }
    }

    @Override
    public void onNothingSelected() {
        if (total != 0) {
            pieChart.setIsValueSelected(!pieChart.isValueSelected());
            updateCenterText();
            pieChart.invalidate();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Reloads each time the fragment becomes visible, so switching back to this page asks
            // for the report again.
            initData();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        animateChart();
    }

    @Override
    public void onScrolled() {
        // Called as the chart is turned, so while an item is shown the label follows whichever
        // slice reaches the 90-degree angle.
        updateCenterText();
    }

    final void requestTaxData(int y) {
        if (y < 1) {
            showEmptyReport();
            return;
        }

        // The progress state is turned off by showEmptyReport; this fragment's other paths do not
        // turn it off.
        progressLayout.showProgress(true);

        // The response and error listeners receive this fragment, which gives them access to its
        // package-visible report methods.
        BillApi.getTaxReport(y, new AnnualTaxResponseListener(this), new AnnualTaxErrorListener(this));
    }
}
