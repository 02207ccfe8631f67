/*
 * Shows a service's rating breakdown and a paged list of its evaluations. onCreateView runs the
 * setup steps in a fixed order, and initData ends by requesting the first page. Each later page is
 * requested when the list asks to load more. bindValuate appends the returned items, recomputes
 * the page count from the pager total and stops the list's loading indicators. Loading is switched
 * off once every page has been fetched or the server reports no evaluations.
 */
package com.sysadex.enterprise.ui.serv;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.api.company.ServiceApi;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.order.Pager;
import com.sysadex.enterprise.model.order.EvaluationItem;
import com.sysadex.enterprise.model.order.EvaluationResult;
import com.sysadex.enterprise.model.order.ServiceItem;
import com.sysadex.enterprise.ui.base.BaseFragment;
import com.sysadex.enterprise.ui.serv.adapter.ServiceValuateAdapter;
import com.sysadex.enterprise.ui.serv.widget.ValuateListView;
import com.sysadex.enterprise.ui.widget.xlist.XListView;

import java.util.List;

public class ServiceDetailValuateFragment extends BaseFragment implements XListView.OnXListViewListener {

    private ValuateListView valuateListView;
    /**
     * 好评百分比
     */
    private TextView goodPercentBig;
    private TextView goodPercentLabel;
    private TextView middlePercentLabel;
    private TextView poorPercentLabel;
    private ProgressBar goodProgressBar;
    private ProgressBar middleProgressBar;
    private ProgressBar poorProgressBar;
    private ServiceValuateAdapter valuateAdapter;
    private ServiceItem service;

    /**
     * 分页数据
     */
    private int pageIndex = 0;
    /**
     * Page count derived in bindValuate from the last pager total; it stays 0 until a response
     * with a pager arrives.
     */
    private int pageCount = 0;
    private int pageSize = 10;
    /**
     * Server-reported evaluation total; it is 0 both before the first response and when there are
     * none, and loadNextPage keeps requesting while it is 0.
     */
    private int total = 0;

    /**
     * Items are appended rather than replaced, so results build up in the adapter page after page.
     * A null item list or pager is skipped, but the refresh and load-more indicators are stopped
     * in every case.
     */
    final void bindValuate(EvaluationResult data) {
        List<EvaluationItem> outDataDetailList = data.getValuate();
        Pager pager = data.getPager();
        if (outDataDetailList != null) {
            for (EvaluationItem item : outDataDetailList) {
                valuateAdapter.addValuation(item);
            }
        }

        if (pager != null) {
            total = pager.getTotal();
            // This is the number of pages, rounded up. With pageSize 10, total 25 gives 3, and
            // total 20 gives 2.
            pageCount = (total + pageSize - 1) / pageSize;
            // An empty result disables further loading without showing the toast.
            if (total == 0) {
                finishLoading(false);
            }
        }
        stopListLoading();
    }

    private void loadNextPage() {
        // Loading stops once the pages already requested reach the page count. With total 25 and
        // pageSize 10, pageCount is 3; after pages 1 to 3 pageIndex is 3, so the next load-more
        // shows the toast instead of sending a request.
        if (total != 0 && pageIndex >= pageCount) {
            finishLoading(true);
        } else {
            // The index is incremented before the request, so page numbers sent to the server
            // start at 1.
            pageIndex++;
            ServiceApi.getValuations(Integer.valueOf(service.getServiceId()),
                    0, pageIndex, pageSize, new ValuateResponseListener(this),
                    new ValuateErrorListener(this));

        }
    }

    private void stopListLoading() {
        valuateListView.stopRefresh();
        valuateListView.stopLoadMore();
    }

    /**
     * Disables pull-to-load so onLoadMore is not triggered again; showMsg decides whether the user
     * is told there are no more evaluations.
     */
    private void finishLoading(boolean showMsg) {
        stopListLoading();
        valuateListView.setPullLoadEnable(false);
        if (showMsg) {
            ToastUtils.showShortToastAppContext("没有更多评价了");
        }
    }

    @Override
    protected void findViews(View view) {
        super.findViews(view);
        valuateListView = (ValuateListView) view.findViewById(R.id.lvValuate);
        goodPercentBig = (TextView) view.findViewById(R.id.tvGoodPercentBig);
        goodPercentLabel = (TextView) view.findViewById(R.id.tvGoodPercent);
        middlePercentLabel = (TextView) view
                .findViewById(R.id.tvMiddlePercent);
        poorPercentLabel = (TextView) view.findViewById(R.id.tvBadPercent);

        goodProgressBar = (ProgressBar) view.findViewById(R.id.pbGoodBar);
        middleProgressBar = (ProgressBar) view.findViewById(R.id.pbMiddleBar);
        poorProgressBar = (ProgressBar) view.findViewById(R.id.pbBadBar);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        loadNextPage();
    }

    @Override
    public void setupTitleBar() {
        super.setupTitleBar();
        valuateListView.setFocusable(false);
        valuateListView.setPullRefreshEnable(false);
        valuateListView.setPullLoadEnable(true);
        // The adapter is created here, so this must run before initData, whose first page response
        // ends in bindValuate writing into the adapter.
        valuateAdapter = new ServiceValuateAdapter(getActivity());
        valuateListView.setAdapter(valuateAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        service = (ServiceItem) getArguments().getSerializable("service");
        // Without a "service" argument the labels stay unset and no page is ever requested.
        if (service != null) {
            // Each percentage is a fraction scaled by 100 and truncated by the int cast, so 0.956
            // becomes 95. The same value drives the label text and the bar progress.
            goodPercentBig.setText(String.valueOf((int) (service
                    .getGoodPercent() * 100.0F)));
            goodPercentLabel.setText("("
                    + (int) (service.getGoodPercent() * 100.0F) + "%)");
            middlePercentLabel.setText("("
                    + (int) (service.getMediumPercent() * 100.0F) + "%)");
            poorPercentLabel.setText("("
                    + (int) (service.getPoorPercent() * 100.0F) + "%)");
            goodProgressBar
                    .setProgress((int) (service.getGoodPercent() * 100.0F));
            middleProgressBar.setProgress((int) (service.getMediumPercent() * 100.0F));
            poorProgressBar.setProgress((int) (service.getPoorPercent() * 100.0F));
            loadNextPage();
        }
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        valuateListView.setXListViewListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_detail_valuate,
                container, false);
        // The order matters: setupTitleBar and setListeners use the list found here, and initData
        // needs the adapter created in setupTitleBar.
        findViews(view);
        setupTitleBar();
        setListeners();
        initData();
        return view;
    }

}
