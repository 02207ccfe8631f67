/*
 * Shows the progress of one service order as a pull-to-refresh expandable list. onCreate reads the
 * request id, service type and time that newInstance stored in the arguments. onCreateView shows a
 * loading animation, wires the list and then sends BillApi.getOrderServiceInfo with a response
 * listener and an error listener, each holding this fragment. Each EvaluationOrder becomes a group
 * row with a name, an optional icon and a remark, and its single child row nests a ListView whose
 * ProgressItemAdapter draws a timeline of EvaluationItem steps. The service type fixed at creation
 * decides which of four bind methods styles every step and attaches its click listener, and both
 * pulling down and retrying from the loading layout repeat the same request.
 */
package com.sysadex.enterprise.ui.serv;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.api.company.BillApi;
import com.sysadex.enterprise.model.entity.evaluation.EvaluationItem;
import com.sysadex.enterprise.model.entity.evaluation.EvaluationOrder;
import com.sysadex.enterprise.ui.base.BaseFragment;
import com.sysadex.enterprise.ui.widget.dialog.DynamicLayout;
import com.sysadex.enterprise.ui.widget.xlist.XExpandableListView;

import java.util.List;

/**
 * 其他服务进度信息
 * Use the {@link ServiceOtherProgressFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ServiceOtherProgressFragment extends BaseFragment
        implements DynamicLayout.OnRetryListener, XExpandableListView.XListViewListener {

    /**
     * The four service type values that ProgressItemAdapter.getView compares with serviceType.
     * Each value picks one bind method, and any other value leaves rows with only their name and
     * timeline lines.
     */
    private static final String SERVICE_TYPE_1 = "1";
    private static final String SERVICE_TYPE_2 = "2";
    private static final String SERVICE_TYPE_3 = "3";
    private static final String SERVICE_TYPE_4 = "4";

    /**
     * Bundle keys shared by newInstance and onCreate. A value is found only under the key it was
     * written with, so both sides must use these same constants.
     */
    private static final String ARG_REQUEST_ID = "1";
    private static final String ARG_SERVICE_TYPE = "2";
    private static final String ARG_TIME = "8";
    private static final String CUSTOM_ID_KEY = "customId";

    /**
     * Copied from the arguments in onCreate and passed unchanged to every BillApi request, so each
     * refresh asks for the same order. They stay null if the fragment has no arguments.
     */
    private String requestId;
    private String serviceType;
    private String time;

    /**
     * Root view inflated in onCreateView and returned to the fragment manager.
     */
    private View view;

    /**
     * The expandable list that shows one group per order; findViews looks it up, and setListeners
     * and stopRefreshing need it to be set.
     */
    XExpandableListView progressList;
    /**
     * Set to true by onRefresh before the request is sent again, marking a reload that a pull
     * gesture started rather than the first load or a retry.
     */
    boolean pullRefreshing = false;
    ServiceGroupAdapter groupAdapter;

    /**
     * 加载动画控件
     */
    DynamicLayout dynamicLayout;
    /**
     * Created in onCreate only when arguments are present, so it stays null for a fragment built
     * without them.
     */
    Handler mHandler;

    /**
     * Android recreates fragments through this no-argument constructor, which is why the
     * parameters travel in the arguments Bundle and not in constructor parameters.
     */
    public ServiceOtherProgressFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param requestId 服务流水号.
     * @param serviceType 服务类别.
     * @return A new instance of fragment Fragment.
     */
    public static ServiceOtherProgressFragment newInstance(String requestId, String serviceType, String time) {
        // Arguments set here are kept when the system destroys and recreates the fragment, so
        // onCreate reads them back instead of relying on fields set at construction.
        ServiceOtherProgressFragment fragment = new ServiceOtherProgressFragment();
        Bundle args = new Bundle();
        args.putString(ARG_REQUEST_ID, requestId);
        args.putString(ARG_SERVICE_TYPE, serviceType);
        args.putString(ARG_TIME, time);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments all three request fields remain null and no Handler is created.
        if (getArguments() != null) {
            requestId = getArguments().getString(ARG_REQUEST_ID);
            serviceType = getArguments().getString(ARG_SERVICE_TYPE);
            time = getArguments().getString(ARG_TIME);
            mHandler = new Handler();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_service_other_progress, container, false);
        // The loading layout is set up and shown before any list work, so the user sees progress
        // until the request answers. Registering this fragment as its failure listener routes a
        // retry to refresh().
        dynamicLayout =
                (DynamicLayout) view.findViewById(R.id.progress_layout);
        dynamicLayout.init();
        dynamicLayout.showProgress(true);
        dynamicLayout.setFailureListener(this);
        // findViews must run before setListeners, which uses progressList. initData runs last, so
        // the list and its listener exist before any response can arrive.
        findViews(view);
        setListeners();
        initData();
        return view;
    }

    /**
     * Looks up the list and configures it through the widget's own switches: no group indicator,
     * pull refresh on, load more off.
     */
    @Override
    protected void findViews(View view) {
        super.findViews(view);
        progressList = (XExpandableListView) view.findViewById(R.id.progress_list);
        progressList.setGroupIndicator(null);
        progressList.setPullRefreshEnable(true);
        progressList.setPullLoadEnable(false);
    }

    /**
     * Sends the order service request; the same method serves the first load, a pull refresh and a
     * retry.
     */
    @Override
    protected void initData() {
        super.initData();

        // Each call sends a new request with the same three values and builds a new response
        // listener and a new error listener, both given this fragment, to handle the reply.
        BillApi.getOrderServiceInfo(requestId, serviceType, time, new ServiceOtherProgressResponseListener(ServiceOtherProgressFragment.this), new ServiceOtherProgressErrorListener(ServiceOtherProgressFragment.this));

    }

    /**
     * Registers the fragment for the list's pull refresh and load more callbacks; progressList
     * must already be set by findViews.
     */
    @Override
    protected void setListeners() {
        super.setListeners();
        progressList.setXListViewListener(this);
    }

    /**
     * 停止刷新
     */
    final void stopRefreshing() {
        // Ends both the refresh and the load-more indicators and sets the last refresh time label
        // to a fixed text. It is final and visible to the package, so other classes in this
        // package can call it.
        progressList.stopRefresh();
        progressList.stopLoadMore();
        progressList.setRefreshTime("刚刚");
    }

    /**
     * Pull gesture on the list: marks the reload as pull-started, then sends the same request
     * through initData.
     */
    @Override
    public void onRefresh() {
        pullRefreshing = true;
        initData();
    }

    /**
     * Does nothing; findViews turns load more off for this list.
     */
    @Override
    public void onLoadMore() {

    }

    /**
     * Called by the loading layout when the user retries after a failure. It sends the same
     * request again but leaves pullRefreshing unchanged.
     */
    @Override
    public void refresh() {
        initData();
    }


    /**
     * Adapts one order's EvaluationItem list to timeline rows inside a group's child view. Each
     * row shows the item name, a point image whose colour follows the status, lines above and
     * below, and for some item ids and statuses a content text, an arrow image and a click
     * listener.
     */
    class ProgressItemAdapter extends BaseAdapter {

        final ServiceOtherProgressFragment fragment = ServiceOtherProgressFragment.this;

        private Context context;

        private List<EvaluationItem> items;

        /**
         * Period id of the group this list belongs to, copied from
         * EvaluationOrder.getServicePeriodId() in getChildView; the adapter's own methods do not
         * read it.
         */
        int servicePeriodId;

        /**
         * Leaves items null, so getCount and getView must not be called on an adapter built this
         * way.
         */
        ProgressItemAdapter(Context context) {
            this.context = context;
        }

        /**
         * The item list is kept by reference. getChildView builds a new adapter of this kind each
         * time it binds a child row.
         */
        ProgressItemAdapter(Context context, List<EvaluationItem> items, int servicePeriodId) {
            this.context = context;
            this.items = items;
            this.servicePeriodId = servicePeriodId;
        }

        @Override
        public int getCount() {
            // One timeline row per item. getChildView builds this adapter only when the list is
            // non-null and not empty.
            return items.size();
        }

        /**
         * Item and id are the position itself rather than the EvaluationItem; row data is read
         * from items by position.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        /**
         * 绑定服务类型为A的界面.
         */
        public ProgressItemViewHolder bindPropsA(ProgressItemViewHolder holder, int position) {
            // Handles item ids 15 to 18, the ids checked for service type 1. For every id, status
            // "1" only greys the point and keeps the cleared text. Status "2" shows the content, a
            // yellow point and the arrow and attaches a listener. Status "3" shows the content
            // with a green point. Ids 15 and 18 still get a listener in status "3", and id 15 also
            // keeps the arrow, while 16 and 17 are clickable only in status "2". Example: id 18
            // with status "3" gets its content, a green point and
            // ServiceOtherServiceRateClickListenerH, but no arrow.
            if (15 == items.get(position).getItemPropsId()) {
                if ("1".equals(items.get(position).getStatus())) {
                    holder.pointImage.setImageResource(R.drawable.point_gray);
                } else if ("2".equals(items.get(position).getStatus())) {
                    holder.stateText.setText(items.get(position).getContent());
                    holder.pointImage.setImageResource(R.drawable.point_yellow);
                    holder.nextImage.setImageResource(R.drawable.next_new);
                    // Each listener gets this adapter as its only argument; the row position is
                    // not passed to it.
                    holder.itemLayout.setOnClickListener(new ServiceOtherMaterialCommitClickListener(this));

                } else if ("3".equals(items.get(position).getStatus())) {
                    holder.stateText.setText(items.get(position).getContent());
                    holder.pointImage.setImageResource(R.drawable.point_green);
                    holder.nextImage.setImageResource(R.drawable.next_new);
                    holder.itemLayout.setOnClickListener(new ServiceOtherMaterialCommitClickListenerF(this));
                }
            } else if (16 == items.get(position).getItemPropsId()) {
                if ("1".equals(items.get(position).getStatus())) {
                    holder.pointImage.setImageResource(R.drawable.point_gray);
                } else if ("2".equals(items.get(position).getStatus())) {
                    holder.stateText.setText(items.get(position).getContent());
                    holder.pointImage.setImageResource(R.drawable.point_yellow);
                    holder.nextImage.setImageResource(R.drawable.next_new);
                    holder.itemLayout.setOnClickListener(new ServiceOtherNoOpClickListenerE(this));
                } else if ("3".equals(items.get(position).getStatus())) {
                    holder.stateText.setText(items.get(position).getContent());
                    holder.pointImage.setImageResource(R.drawable.point_green);
                }
            } else if (17 == items.get(position).getItemPropsId()) {
                if ("1".equals(items.get(position).getStatus())) {
                    holder.pointImage.setImageResource(R.drawable.point_gray);
                } else if ("2".equals(items.get(position).getStatus())) {
                    holder.stateText.setText(items.get(position).getContent());
                    holder.pointImage.setImageResource(R.drawable.point_yellow);
                    holder.nextImage.setImageResource(R.drawable.next_new);
                    holder.itemLayout.setOnClickListener(new ServiceOtherNoOpClickListenerF(this));
                } else if ("3".equals(items.get(position).getStatus())) {
                    holder.stateText.setText(items.get(position).getContent());
                    holder.pointImage.setImageResource(R.drawable.point_green);
                }
            } else if (18 == items.get(position).getItemPropsId()) {
                if ("1".equals(items.get(position).getStatus())) {
                    holder.pointImage.setImageResource(R.drawable.point_gray);
                } else if ("2".equals(items.get(position).getStatus())) {
                    holder.stateText.setText(items.get(position).getContent());
                    holder.pointImage.setImageResource(R.drawable.point_yellow);
                    holder.nextImage.setImageResource(R.drawable.next_new);
                    holder.itemLayout.setOnClickListener(new ServiceOtherServiceRateClickListenerG(this));
                } else if ("3".equals(items.get(position).getStatus())) {
                    holder.stateText.setText(items.get(position).getContent());
                    holder.pointImage.setImageResource(R.drawable.point_green);
                    holder.itemLayout.setOnClickListener(new ServiceOtherServiceRateClickListenerH(this));
                }
            }

            return holder;
        }

        /**
         * 绑定服务类型为B的界面.
         */
        public ProgressItemViewHolder bindPropsB(ProgressItemViewHolder holder, int position) {
            // Handles ids 23 to 26 for service type 2, with the same gray, yellow and green
            // pattern as bindPropsA. Id 24 differs: in status "2" it shows the content and a
            // yellow point but no arrow and no listener, so the row cannot be clicked. Ids 23 and
            // 26 stay clickable in status "3", and only id 23 keeps the arrow there, while id 25
            // is clickable only in status "2".
            if (23 == items.get(position).getItemPropsId()) {
                if ("1".equals(items.get(position).getStatus())) {
                    holder.pointImage.setImageResource(R.drawable.point_gray);
                } else if ("2".equals(items.get(position).getStatus())) {
                    holder.stateText.setText(items.get(position).getContent());
                    holder.pointImage.setImageResource(R.drawable.point_yellow);
                    holder.nextImage.setImageResource(R.drawable.next_new);
                    holder.itemLayout.setOnClickListener(new ServiceOtherMaterialCommitClickListenerG(this));
                } else if ("3".equals(items.get(position).getStatus())) {
                    holder.stateText.setText(items.get(position).getContent());
                    holder.pointImage.setImageResource(R.drawable.point_green);
                    holder.nextImage.setImageResource(R.drawable.next_new);
                    holder.itemLayout.setOnClickListener(new ServiceOtherMaterialCommitClickListenerH(this));
                }
            } else if (24 == items.get(position).getItemPropsId()) {
                if ("1".equals(items.get(position).getStatus())) {
                    holder.pointImage.setImageResource(R.drawable.point_gray);
                } else if ("2".equals(items.get(position).getStatus())) {
                    holder.stateText.setText(items.get(position).getContent());
                    holder.pointImage.setImageResource(R.drawable.point_yellow);
                } else if ("3".equals(items.get(position).getStatus())) {
                    holder.stateText.setText(items.get(position).getContent());
                    holder.pointImage.setImageResource(R.drawable.point_green);
                }
            } else if (25 == items.get(position).getItemPropsId()) {
                if ("1".equals(items.get(position).getStatus())) {
                    holder.pointImage.setImageResource(R.drawable.point_gray);
                } else if ("2".equals(items.get(position).getStatus())) {
                    holder.stateText.setText(items.get(position).getContent());
                    holder.pointImage.setImageResource(R.drawable.point_yellow);
                    holder.nextImage.setImageResource(R.drawable.next_new);
                    holder.itemLayout.setOnClickListener(new ServiceOtherNoOpClickListenerG(this));
                } else if ("3".equals(items.get(position).getStatus())) {
                    holder.stateText.setText(items.get(position).getContent());
                    holder.pointImage.setImageResource(R.drawable.point_green);
                }
            } else if (26 == items.get(position).getItemPropsId()) {
                if ("1".equals(items.get(position).getStatus())) {
                    holder.pointImage.setImageResource(R.drawable.point_gray);
                } else if ("2".equals(items.get(position).getStatus())) {
                    holder.stateText.setText(items.get(position).getContent());
                    holder.pointImage.setImageResource(R.drawable.point_yellow);
                    holder.nextImage.setImageResource(R.drawable.next_new);
                    holder.itemLayout.setOnClickListener(new ServiceOtherServiceRateClickListener(this));
                } else if ("3".equals(items.get(position).getStatus())) {
                    holder.stateText.setText(items.get(position).getContent());
                    holder.pointImage.setImageResource(R.drawable.point_green);
                    holder.itemLayout.setOnClickListener(new ServiceOtherServiceRateClickListenerB(this));
                }
            }
            return holder;
        }

        /**
         * 绑定服务类型为C的界面.
         */
        public ProgressItemViewHolder bindPropsC(ProgressItemViewHolder holder, int position) {
            // Handles ids 19 to 22 for service type 3, laid out like bindPropsA. Id 19 keeps both
            // the arrow and a listener in status "3", id 22 keeps a listener without the arrow,
            // and ids 20 and 21 are clickable only in status "2". An id outside 19 to 22 keeps the
            // defaults that getView set.
            if (19 == items.get(position).getItemPropsId()) {
                if ("1".equals(items.get(position).getStatus())) {
                    holder.pointImage.setImageResource(R.drawable.point_gray);
                } else if ("2".equals(items.get(position).getStatus())) {
                    holder.stateText.setText(items.get(position).getContent());
                    holder.pointImage.setImageResource(R.drawable.point_yellow);
                    holder.nextImage.setImageResource(R.drawable.next_new);
                    holder.itemLayout.setOnClickListener(new ServiceOtherMaterialCommitClickListenerB(this));
                } else if ("3".equals(items.get(position).getStatus())) {
                    holder.stateText.setText(items.get(position).getContent());
                    holder.pointImage.setImageResource(R.drawable.point_green);
                    holder.nextImage.setImageResource(R.drawable.next_new);
                    holder.itemLayout.setOnClickListener(new ServiceOtherMaterialCommitClickListenerC(this));
                }
            } else if (20 == items.get(position).getItemPropsId()) {
                if ("1".equals(items.get(position).getStatus())) {
                    holder.pointImage.setImageResource(R.drawable.point_gray);
                } else if ("2".equals(items.get(position).getStatus())) {
                    holder.stateText.setText(items.get(position).getContent());
                    holder.pointImage.setImageResource(R.drawable.point_yellow);
                    holder.nextImage.setImageResource(R.drawable.next_new);
                    holder.itemLayout.setOnClickListener(new ServiceOtherNoOpClickListenerA(this));
                } else if ("3".equals(items.get(position).getStatus())) {
                    holder.stateText.setText(items.get(position).getContent());
                    holder.pointImage.setImageResource(R.drawable.point_green);
                }
            } else if (21 == items.get(position).getItemPropsId()) {
                if ("1".equals(items.get(position).getStatus())) {
                    holder.pointImage.setImageResource(R.drawable.point_gray);
                } else if ("2".equals(items.get(position).getStatus())) {
                    holder.stateText.setText(items.get(position).getContent());
                    holder.pointImage.setImageResource(R.drawable.point_yellow);
                    holder.nextImage.setImageResource(R.drawable.next_new);
                    holder.itemLayout.setOnClickListener(new ServiceOtherNoOpClickListenerB(this));
                } else if ("3".equals(items.get(position).getStatus())) {
                    holder.stateText.setText(items.get(position).getContent());
                    holder.pointImage.setImageResource(R.drawable.point_green);
                }
            } else if (22 == items.get(position).getItemPropsId()) {
                if ("1".equals(items.get(position).getStatus())) {
                    holder.pointImage.setImageResource(R.drawable.point_gray);
                } else if ("2".equals(items.get(position).getStatus())) {
                    holder.stateText.setText(items.get(position).getContent());
                    holder.pointImage.setImageResource(R.drawable.point_yellow);
                    holder.nextImage.setImageResource(R.drawable.next_new);
                    holder.itemLayout.setOnClickListener(new ServiceOtherServiceRateClickListenerC(this));
                } else if ("3".equals(items.get(position).getStatus())) {
                    holder.stateText.setText(items.get(position).getContent());
                    holder.pointImage.setImageResource(R.drawable.point_green);
                    holder.itemLayout.setOnClickListener(new ServiceOtherServiceRateClickListenerD(this));
                }
            }
            return holder;
        }

        /**
         * 绑定服务类型为D的界面
         */
        public ProgressItemViewHolder bindPropsD(ProgressItemViewHolder holder, int position) {
            // Handles ids 27 to 30 for service type 4, laid out like bindPropsA. Id 27 keeps the
            // arrow and a listener in status "3", id 30 keeps a listener without the arrow, and
            // ids 28 and 29 are clickable only in status "2". A status other than "1", "2" or "3"
            // matches no branch and leaves the row as getView reset it.
            if (27 == items.get(position).getItemPropsId()) {
                if ("1".equals(items.get(position).getStatus())) {
                    holder.pointImage.setImageResource(R.drawable.point_gray);
                } else if ("2".equals(items.get(position).getStatus())) {
                    holder.stateText.setText(items.get(position).getContent());
                    holder.pointImage.setImageResource(R.drawable.point_yellow);
                    holder.nextImage.setImageResource(R.drawable.next_new);
                    holder.itemLayout.setOnClickListener(new ServiceOtherMaterialCommitClickListenerD(this));
                } else if ("3".equals(items.get(position).getStatus())) {
                    holder.stateText.setText(items.get(position).getContent());
                    holder.pointImage.setImageResource(R.drawable.point_green);
                    holder.nextImage.setImageResource(R.drawable.next_new);
                    holder.itemLayout.setOnClickListener(new ServiceOtherMaterialCommitClickListenerE(this));
                }
            } else if (28 == items.get(position).getItemPropsId()) {
                if ("1".equals(items.get(position).getStatus())) {
                    holder.pointImage.setImageResource(R.drawable.point_gray);
                } else if ("2".equals(items.get(position).getStatus())) {
                    holder.stateText.setText(items.get(position).getContent());
                    holder.pointImage.setImageResource(R.drawable.point_yellow);
                    holder.nextImage.setImageResource(R.drawable.next_new);
                    holder.itemLayout.setOnClickListener(new ServiceOtherNoOpClickListenerC(this));
                } else if ("3".equals(items.get(position).getStatus())) {
                    holder.stateText.setText(items.get(position).getContent());
                    holder.pointImage.setImageResource(R.drawable.point_green);
                }
            } else if (29 == items.get(position).getItemPropsId()) {
                if ("1".equals(items.get(position).getStatus())) {
                    holder.pointImage.setImageResource(R.drawable.point_gray);
                } else if ("2".equals(items.get(position).getStatus())) {
                    holder.stateText.setText(items.get(position).getContent());
                    holder.pointImage.setImageResource(R.drawable.point_yellow);
                    holder.nextImage.setImageResource(R.drawable.next_new);
                    holder.itemLayout.setOnClickListener(new ServiceOtherNoOpClickListenerD(this));
                } else if ("3".equals(items.get(position).getStatus())) {
                    holder.stateText.setText(items.get(position).getContent());
                    holder.pointImage.setImageResource(R.drawable.point_green);
                }
            } else if (30 == items.get(position).getItemPropsId()) {
                if ("1".equals(items.get(position).getStatus())) {
                    holder.pointImage.setImageResource(R.drawable.point_gray);
                } else if ("2".equals(items.get(position).getStatus())) {
                    holder.stateText.setText(items.get(position).getContent());
                    holder.pointImage.setImageResource(R.drawable.point_yellow);
                    holder.nextImage.setImageResource(R.drawable.next_new);
                    holder.itemLayout.setOnClickListener(new ServiceOtherServiceRateClickListenerE(this));
                } else if ("3".equals(items.get(position).getStatus())) {
                    holder.stateText.setText(items.get(position).getContent());
                    holder.pointImage.setImageResource(R.drawable.point_green);
                    holder.itemLayout.setOnClickListener(new ServiceOtherServiceRateClickListenerF(this));
                }
            }
            return holder;
        }

        /**
         * Recycles rows with the view holder pattern. A new row is inflated, its child views are
         * looked up once and stored as its tag, and a reused row reads them back from the tag.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ProgressItemViewHolder holder;
            if (convertView == null) {
                convertView =
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.list_time_line_item, null);
                holder = new ProgressItemViewHolder();
                holder.pointImage = (ImageView) convertView.findViewById(R.id.point);
                holder.nameText = (TextView) convertView.findViewById(R.id.progress_name);
                holder.stateText = (TextView) convertView.findViewById(R.id.progress_state);
                holder.nextImage = (ImageView) convertView.findViewById(R.id.progress_next);
                holder.upLine = convertView.findViewById(R.id.up_line);
                holder.downLine = convertView.findViewById(R.id.down_line);
                holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.progress_item);
                convertView.setTag(holder);

            } else {
                holder = (ProgressItemViewHolder) convertView.getTag();
            }


            // the first item has no line above it, the last none below it
            holder.upLine.setVisibility(View.VISIBLE);
            holder.downLine.setVisibility(View.VISIBLE);
            // The checks exclude each other, so with a single item (count 1) position 0 hides only
            // the up line and the down line stays visible.
            if (position == 0) {
                holder.upLine.setVisibility(View.INVISIBLE);
            } else if (position == getCount() - 1) {
                holder.downLine.setVisibility(View.INVISIBLE);
            }
            holder.nameText.setText(items.get(position).getServiceItemName());
            // A reused row may still show the text, arrow and click listener of another item. They
            // are cleared before binding because the bind methods set them only for some id and
            // status pairs.
            holder.stateText.setText("");
            holder.nextImage.setImageDrawable(null);
            holder.itemLayout.setOnClickListener(null);

            // serviceType is fixed for the fragment, so every row in every group uses the same
            // bind method. A value outside "1" to "4" skips binding and keeps the cleared
            // defaults.
            if (SERVICE_TYPE_1.equals(serviceType)) {
                bindPropsA(holder, position);
            } else if (SERVICE_TYPE_2.equals(serviceType)) {
                bindPropsB(holder, position);
            } else if (SERVICE_TYPE_3.equals(serviceType)) {
                bindPropsC(holder, position);
            } else if (SERVICE_TYPE_4.equals(serviceType)) {
                bindPropsD(holder, position);
            }
            return convertView;
        }

        /**
         * Views of one timeline row, found once when the row is inflated and kept as the row's
         * tag.
         */
        class ProgressItemViewHolder {

            RelativeLayout itemLayout;
            ImageView pointImage;
            TextView nameText;
            TextView stateText;
            ImageView nextImage;
            View upLine;
            View timeline;
            View downLine;
            TextView extraText;

        }

    }


    /**
     * Expandable list adapter with one group per EvaluationOrder and exactly one child under each
     * group. The group row shows the service name, an icon for four known names, and the remark.
     * The child row holds a nested ListView of that order's steps and a customer service button.
     */
    class ServiceGroupAdapter extends BaseExpandableListAdapter {

        final ServiceOtherProgressFragment fragment = ServiceOtherProgressFragment.this;


        List<EvaluationOrder> groups;

        /**
         * The context argument is not stored. Views are inflated from the parent's context, and
         * the nested adapters get getActivity(). The groups list is kept by reference.
         */
        ServiceGroupAdapter(Context context, List<EvaluationOrder> groups) {
            this.groups = groups;
        }

        /**
         * Child and child id are just the child position; the child view reads its data from
         * groups by group position.
         */
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        /**
         * Builds the single child row of a group, reusing a recycled row through its
         * ServiceChildViewHolder tag.
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
            ServiceChildViewHolder holder;
            if (convertView == null) {
                convertView =
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.fragment_service_other_list_sub_item, null);
                holder = new ServiceChildViewHolder();
                holder.subProgressList = (ListView) convertView.findViewById(R.id.sub_progress_list);
                holder.customServiceButton = (Button) convertView.findViewById(R.id.custom_service);

                convertView.setTag(holder);


            } else {
                holder = (ServiceChildViewHolder) convertView.getTag();
            }

            // Only orders with at least one detail item get a nested adapter and a button
            // listener. An order with a null or empty list still gets its one child row, but the
            // nested list and the button are cleared, so a recycled row shows nothing from the
            // group it last showed.
            if (groups.get(groupPosition).getDetailItems() != null
                    && groups.get(groupPosition).getDetailItems().size() > 0) {
                // A new ProgressItemAdapter is made on each bind with this group's items and
                // period id, and the button listener gets this adapter and the group position.
                holder.subProgressList.setAdapter(new ProgressItemAdapter(getActivity(),
                        groups.get(groupPosition).getDetailItems(),
                        groups.get(groupPosition).getServicePeriodId()));

                holder.customServiceButton.setOnClickListener(new ServiceOtherManagerChatClickListener(this, groupPosition));
            } else {
                holder.subProgressList.setAdapter(null);
                holder.customServiceButton.setOnClickListener(null);
            }
            return convertView;
        }

        /**
         * Always one child: that child view lists every step of the order in its nested list.
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            return 1;
        }

        /**
         * Group and group id are the group position, read back from groups when views are bound.
         */
        @Override
        public Object getGroup(int groupPosition) {
            return groupPosition;
        }

        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        /**
         * Builds a group row, reusing a recycled row through its ServiceGroupViewHolder tag, and
         * fills in the name, the icon and the remark.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                                 ViewGroup parent) {
            ServiceGroupViewHolder holder;
            if (convertView == null) {
                convertView =
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.fragment_service_other_listview_item, null);
                holder = new ServiceGroupViewHolder();
                holder.serviceNameText = (TextView) convertView.findViewById(R.id.serviceName);
                holder.remarksText = (TextView) convertView.findViewById(R.id.remarks);

                convertView.setTag(holder);

            } else {
                holder = (ServiceGroupViewHolder) convertView.getTag();
            }

            // The icon is chosen by comparing the service name with localized strings. A name
            // matching none of them is shown without an icon.
            holder.serviceNameText.setText(groups.get(groupPosition).getServiceName());
            // Cleared first so that a reused row keeps no icon from another service name.
            holder.serviceNameText.setCompoundDrawables(null, null, null, null);
            if (getActivity().getString(R.string.register_company).equals(groups.get(groupPosition)
                    .getServiceName())) {
                //公司注册
                Drawable drawableOne =
                        getResources().getDrawable(R.drawable.company_register);
                // Bounds are half the drawable's minimum size: an icon with a minimum size of 96
                // by 64 is drawn 48 by 32, with 10 pixels of padding between icon and text. The
                // other three branches size their icons the same way.
                drawableOne.setBounds(0, 0, drawableOne.getMinimumWidth() / 2,
                        drawableOne.getMinimumHeight() / 2);     //必须设置图片大小，否则不显示
                holder.serviceNameText.setCompoundDrawablePadding(10);
                holder.serviceNameText.setCompoundDrawables(drawableOne, null, null, null);
            } else if (getActivity().getString(R.string.commercial_change).equals(groups.get(
                    groupPosition).getServiceName())) {
                //工商变更
                Drawable drawableFour =
                        getResources().getDrawable(R.drawable.commercial_change);
                drawableFour.setBounds(0, 0, drawableFour.getMinimumWidth() / 2,
                        drawableFour.getMinimumHeight() / 2);     //必须设置图片大小，否则不显示
                holder.serviceNameText.setCompoundDrawablePadding(10);
                holder.serviceNameText.setCompoundDrawables(drawableFour, null, null, null);
            }else if (getActivity().getString(R.string.comercial_year_review).equals(groups.get(
                    groupPosition).getServiceName())) {
                //工商年度报检
                Drawable drawableThree =
                        getResources().getDrawable(R.drawable.commercial_yearreview);
                drawableThree.setBounds(0, 0, drawableThree.getMinimumWidth() / 2,
                        drawableThree.getMinimumHeight() / 2);     //必须设置图片大小，否则不显示
                holder.serviceNameText.setCompoundDrawablePadding(10);
                holder.serviceNameText.setCompoundDrawables(drawableThree, null, null, null);
            }else if (getActivity().getString(R.string.register_cancel).equals(
                    groups.get(groupPosition).getServiceName())) {
                //公司注销
                Drawable drawableTwo = getResources()
                        .getDrawable(R.drawable.company_register_cancel);
                drawableTwo.setBounds(0, 0, drawableTwo.getMinimumWidth() / 2,
                        drawableTwo.getMinimumHeight() / 2);     //必须设置图片大小，否则不显示
                holder.serviceNameText.setCompoundDrawablePadding(10);
                holder.serviceNameText.setCompoundDrawables(drawableTwo, null, null, null);
            }
            // The remark is set for every group, whether or not an icon matched.
            holder.remarksText.setText(groups.get(groupPosition).getServiceRemark());
            return convertView;
        }

        /**
         * Ids are plain positions, which change whenever the groups list changes, so they are
         * reported as not stable.
         */
        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Child rows are not selectable as list items; users act through the nested list rows and
         * the button inside each child.
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

        /**
         * Views of a group row, found once per inflated row and stored as its tag.
         */
        class ServiceGroupViewHolder {
            TextView serviceNameText;
            TextView remarksText;
        }

        /**
         * Views of a child row. getChildView looks up only subProgressList and
         * customServiceButton.
         */
        class ServiceChildViewHolder {
            ListView subProgressList;
            private TextView titleText;
            private TextView subtitleText;
            private Button customServiceButton;
        }

    }


    /**
     * 订单集合
     */
    class ServiceDetailBean {

        /**
         * Plain holder for a list of orders, with a getter and a setter and no other logic.
         */
        List<EvaluationOrder> serviceDetails;

        public List<EvaluationOrder> getServiceDetails() {
            return serviceDetails;
        }

        public void setServiceDetails(List<EvaluationOrder> serviceDetails) {
            this.serviceDetails = serviceDetails;
        }

    }


}
