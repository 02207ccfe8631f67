package com.sysadex.enterprise.ui.serv;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.api.company.BillApi;
import com.sysadex.enterprise.common.util.NumberUtils;
import com.sysadex.enterprise.model.entity.tax.TaxItem;
import com.sysadex.enterprise.ui.base.BaseFragment;
import com.sysadex.enterprise.ui.widget.dialog.DynamicLayout;

import java.util.List;

/**
 * 税金：一个账期的国税、地税明细和合计
 * Use the {@link ServiceTaxFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ServiceTaxFragment extends BaseFragment implements DynamicLayout.OnRetryListener {

    private static final String ARG_SERVICE_ID = "service_id";
    private static final String ARG_SERVICE_TYPE = "service_type";
    private static final String ARG_TIME = "time";
    private static final String ARG_SERVICE_PERIOD_ID = "service_period_id";

    private String serviceId;
    private String serviceType;
    String time;
    private String servicePeriodId;

    DynamicLayout progressLayout;
    TextView timeView;
    TextView totalView;
    float totalAmount;
    ListView stateTaxList;
    ListView localTaxList;
    TaxAdapter stateTaxAdapter;
    TaxAdapter localTaxAdapter;

    public ServiceTaxFragment() {
        // Required empty public constructor
    }

    /**
     * @param serviceId       服务Id
     * @param serviceType     服务类别
     * @param time            账期
     * @param servicePeriodId 账期Id
     */
    public static ServiceTaxFragment newInstance(String serviceId, String serviceType, String time,
                                                 String servicePeriodId) {
        ServiceTaxFragment fragment = new ServiceTaxFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SERVICE_ID, serviceId);
        args.putString(ARG_SERVICE_TYPE, serviceType);
        args.putString(ARG_TIME, time);
        args.putString(ARG_SERVICE_PERIOD_ID, servicePeriodId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            serviceId = getArguments().getString(ARG_SERVICE_ID);
            serviceType = getArguments().getString(ARG_SERVICE_TYPE);
            time = getArguments().getString(ARG_TIME);
            servicePeriodId = getArguments().getString(ARG_SERVICE_PERIOD_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_tax, container, false);
        findViews(view);
        initData();
        return view;
    }

    @Override
    protected void findViews(View view) {
        super.findViews(view);
        progressLayout = (DynamicLayout) view.findViewById(R.id.progress_layout);
        progressLayout.init();
        progressLayout.setFailureListener(this);
        timeView = (TextView) view.findViewById(R.id.tax_period);
        totalView = (TextView) view.findViewById(R.id.tax_total);
        stateTaxList = (ListView) view.findViewById(R.id.state_tax_list);
        localTaxList = (ListView) view.findViewById(R.id.local_tax_list);
    }

    /**
     * 加载账期税金；没有账期Id时不发请求
     */
    @Override
    protected void initData() {
        super.initData();
        int periodId = NumberUtils.toInt(servicePeriodId, -1);
        if (periodId < 0) {
            progressLayout.showProgress(false);
            timeView.setText(time);
            return;
        }
        progressLayout.showProgress(true);
        BillApi.getTaxReport(periodId, new TaxResponseListener(this), new TaxErrorListener(this));
    }

    @Override
    public void refresh() {
        initData();
    }

    /**
     * 列表放在滚动页面内时，按所有行的高度撑开列表，使其不再自己滚动
     */
    static void setListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }

    /**
     * 税种和金额
     */
    class TaxAdapter extends BaseAdapter {

        private final Context context;
        private final List<TaxItem> items;

        TaxAdapter(Context context, List<TaxItem> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_service_tax, parent, false);
            }
            TaxItem item = items.get(position);
            ((TextView) convertView.findViewById(R.id.tax_kind)).setText(item.getTaxKind());
            ((TextView) convertView.findViewById(R.id.tax_amount)).setText(NumberUtils.formatAmount(item.getTaxAmount()));
            return convertView;
        }
    }
}
