/*
 * Shows one company's service-order progress as a three-segment ring with a summary and up to two
 * action buttons, for the company, service type and period passed as fragment arguments.
 * newInstance packs the four strings into the argument bundle, onCreate reads them back, and
 * onCreateView finds the views and wires the pull-to-refresh and retry callbacks to this fragment.
 * Every onResume or refresh runs initData, which starts a BillApi request and hands this fragment
 * to its load and error listeners. updateProgressViews draws from progressData and the view
 * fields, so it can run only after onCreateView and after progressData has been set.
 */
package com.sysadex.enterprise.ui.serv;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.api.company.BillApi;
import com.sysadex.enterprise.common.util.ScreenUtils;
import com.sysadex.enterprise.model.entity.evaluation.EvaluationItem;
import com.sysadex.enterprise.model.entity.evaluation.EvaluationOrder;
import com.sysadex.enterprise.ui.base.BaseFragment;
import com.sysadex.enterprise.ui.serv.widget.MyCustomView;
import com.sysadex.enterprise.ui.widget.dialog.DynamicLayout;

import java.util.List;

public class ServiceProgressOtherNewFragment extends BaseFragment implements DynamicLayout.OnRetryListener{

    /**
     * newInstance writes these keys and onCreate reads them, so renaming one in only one place
     * leaves the matching field null.
     */
    private static final String ARG_COMPANY_ID = "COMPANY_ID";
    private static final String ARG_SERVICE_TYPE = "SERVICE_TYPE";
    private static final String ARG_PERIOD = "PERIOD";
    private static final String ARG_COMPANY_NAME = "COMPANY_NAME";
    private static final int STATUS_NONE = 0;
    private static final int STATUS_IN_PROGRESS = 2;
    private static final int STATUS_DONE = 3;
    private Button leftButton, rightButton;;
    private TextView companyNameView, serviceItemTitleView, serviceItemContentView;
    /**
     * Read by updateProgressViews and never assigned in this class, so it must hold the loaded
     * order before that method runs.
     */
    EvaluationOrder progressData;
    private String companyId;
    private String serviceType;
    private String time;
    private String companyName;
    /** 下拉刷新控件 */
    SwipeRefreshLayout swipeRefreshLayout;
    DynamicLayout dynamicLayout;
    String pendingRequestId = null;
    private View rootView;
    private boolean hasLoadedData = false;
    private boolean hasShownProgress = false;
    /**
     * The inputs go into the argument bundle rather than constructor fields, so getArguments still
     * returns them after the system recreates the fragment.
     */
    public static ServiceProgressOtherNewFragment newInstance(String companyId, String serviceType, String period, String companyName) {
        ServiceProgressOtherNewFragment f = new ServiceProgressOtherNewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_COMPANY_ID, companyId);
        args.putString(ARG_SERVICE_TYPE, serviceType);
        args.putString(ARG_PERIOD, period);
        args.putString(ARG_COMPANY_NAME, companyName);
        f.setArguments(args);
        return f;
    }

    @Override
    protected void initData() {
        super.initData();
        pendingRequestId = null;
        // Skipping the full-screen progress while the swipe spinner is already showing keeps a
        // pull-to-refresh down to one loading indicator.
        if (!swipeRefreshLayout.isRefreshing()) {
            dynamicLayout.showProgress(true);
        }
        // Nothing is returned here; the result and any failure are handled by the two listener
        // objects, each given this fragment.
        BillApi.getOrderServiceInfo(companyId, serviceType, time,
                new ServiceProgressOtherLoadListener(this),
                new ServiceProgressOtherErrorListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment built without arguments leaves all four fields null, and they are then sent
        // to the request unchanged.
        if (getArguments() != null) {
            companyId = getArguments().getString(ARG_COMPANY_ID);
            serviceType = getArguments().getString(ARG_SERVICE_TYPE);
            time = getArguments().getString(ARG_PERIOD);
            companyName =getArguments().getString(ARG_COMPANY_NAME);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_service_progress_other_new,
                container, false);
        leftButton = (Button) rootView.findViewById(R.id.btn_left);
        rightButton = (Button) rootView.findViewById(R.id.btn_right);
        companyNameView=(TextView)rootView.findViewById(R.id.company_name);
        serviceItemTitleView=(TextView)rootView.findViewById(R.id.serviceItemTitle);
        serviceItemContentView=(TextView)rootView.findViewById(R.id.serviceItemContent);
        // 下拉刷新
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefresh);
        swipeRefreshLayout.setColorScheme(R.color.swipe_color_1, R.color.swipe_color_2,
                R.color.swipe_color_3, R.color.swipe_color_4);
        swipeRefreshLayout.setOnRefreshListener(new ServiceProgressOtherRefreshListener(this));
        dynamicLayout = (DynamicLayout) rootView.findViewById(R.id.progress_layout);
        dynamicLayout.init();
        dynamicLayout.setProgressViewBackground(R.drawable.my_services_bg);
        // This fragment acts as the retry listener through the DynamicLayout.OnRetryListener
        // interface it implements.
        dynamicLayout.setFailureListener(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The order is reloaded on every resume, not only the first, so coming back from another
        // screen fetches it again.
        initData();
    }
    @Override
    public void refresh() {
        // Takes the same path as onResume.
        initData();
    }

    /**
     * Needs at least four detail items, because the button logic reads list indexes 0, 2 and 3; a
     * shorter list throws IndexOutOfBoundsException there.
     */
    final void updateProgressViews() {
        // 进度
        int progress;
        int[] imgSources = {STATUS_NONE,STATUS_NONE,STATUS_NONE,STATUS_NONE,STATUS_NONE};

        // 1-based number of the segment reached so far; it starts at 1 and is only ever set to 1,
        // 2 or 3, so the later 1000 / cur never divides by zero.
        int cur = 1;
        companyNameView.setText(companyName);
        // 更新UI
        ViewGroup firstSegment, secondSegment, thirdSegment;
        // Slots 0 to 2 receive the three ring segments, and the animation loop reads this array by
        // list position.
        ViewGroup[] vgs = new ViewGroup[5];

        firstSegment = (ViewGroup) rootView.findViewById(R.id.first);
        secondSegment = (ViewGroup) rootView.findViewById(R.id.second);
        thirdSegment = (ViewGroup) rootView.findViewById(R.id.third);

        vgs[0] = firstSegment;
        vgs[1] = secondSegment;
        vgs[2] = thirdSegment;
        List<EvaluationItem> detailItems=progressData.getDetailItems();

        for (int i = 0; i < progressData.getDetailItems().size(); i++) {
            ImageView iconView;
            TextView titleView;

            titleView = null;
            iconView = null;
            // Items are placed by itemPropsId, not by list position: 15, 19, 23 and 27 go to the
            // first segment, 16, 20, 24 and 28 to the second, 17, 21, 25 and 29 to the third, and
            // 18, 22, 26 and 30 draw nothing. A status of "2" or "3" sets cur to that segment's
            // number, and later items overwrite earlier ones. For example, statuses "3", "2" and
            // "1" on segments 1, 2 and 3 leave cur at 2.
            if (15==(detailItems.get(i).getItemPropsId()) || 23==(detailItems.get(i).getItemPropsId())
                    ||19==(detailItems.get(i).getItemPropsId()) || 27==(detailItems.get(i).getItemPropsId())) {

                iconView = (ImageView) firstSegment.getChildAt(0);
                titleView = (TextView) firstSegment.getChildAt(1);

                titleView.setTextColor(getResources().getColor(R.color.service_light_no_text_color));
                iconView.setBackgroundResource(R.drawable.three_1st);
                titleView.setText(detailItems.get(i).getServiceItemName() + "\n" + detailItems.get(i).getContent());

                if("2".equals(detailItems.get(i).getStatus()) ||"3".equals(detailItems.get(i).getStatus())){
                    cur = 1;
                }
            } else if (16 == (detailItems.get(i).getItemPropsId()) || 24 == (detailItems.get(i).getItemPropsId())
                    || 20 == (detailItems.get(i).getItemPropsId()) || 28 == (detailItems.get(i).getItemPropsId())) {

                iconView = (ImageView) secondSegment.getChildAt(0);
                titleView = (TextView) secondSegment.getChildAt(1);


                titleView.setTextColor(getResources().getColor(R.color.service_light_no_text_color));
                iconView.setBackgroundResource(R.drawable.three_2nd);

                // The second segment is turned 120 degrees round the ring and its title a further
                // 180. Its text puts the content before the name, the reverse of the first
                // segment.
                secondSegment.setRotation(120);
                titleView.setText(detailItems.get(i).getContent() + "\n" + detailItems.get(i).getServiceItemName());
                titleView.setRotation(180);
                if("2".equals(detailItems.get(i).getStatus()) ||"3".equals(detailItems.get(i).getStatus())){
                    cur = 2;
                }
            } else if (17 == (detailItems.get(i).getItemPropsId()) || 25 == (detailItems.get(i).getItemPropsId())
                    || 21 == (detailItems.get(i).getItemPropsId()) || 29 == (detailItems.get(i).getItemPropsId())) {

                iconView = (ImageView) thirdSegment.getChildAt(0);
                titleView = (TextView) thirdSegment.getChildAt(1);

                titleView.setTextColor(getResources().getColor(R.color.service_light_no_text_color));
                iconView.setBackgroundResource(R.drawable.three_3rd);
                titleView.setText( detailItems.get(i).getContent() + "\n" + detailItems.get(i).getServiceItemName());

                titleView.setRotation(180);
                // Together with the 120-degree second segment, this 240-degree turn spaces the
                // three segments evenly round the ring.
                thirdSegment.setRotation(240);

                if("2".equals(detailItems.get(i).getStatus()) ||"3".equals(detailItems.get(i).getStatus())){
                    cur = 3;
                }
            } else if (18 == (detailItems.get(i).getItemPropsId()) || 26 == (detailItems.get(i).getItemPropsId())
                    || 22 == (detailItems.get(i).getItemPropsId()) || 30 == (detailItems.get(i).getItemPropsId())) {

            }
        }
        // The summary reads list index cur - 1, so it expects the list order to match the segment
        // order.
        serviceItemTitleView.setText(detailItems.get(cur - 1).getServiceItemName());
        serviceItemContentView.setText(detailItems.get(cur - 1).getContent());
        // 更新按钮状态
        if ("1".equals(detailItems.get(3).getStatus())
                && ("2".equals(detailItems.get(0).getStatus()) || "3".equals(detailItems.get(0).getStatus()))) {
            ///查看资料
            Drawable leftIcon;
            // The button state is picked by the first condition that matches. If item 3 has status
            // "1" and item 0 has "2" or "3", the buttons are view-materials plus account manager.
            // Otherwise, item 2 at "2" with item 3 at "1" gives confirm-completion. Otherwise,
            // item 3 at "2" gives rate-service. Anything else leaves only the account-manager
            // button. The right button has the same label in every case, but each case gives it a
            // different listener class.
            leftIcon = this.getResources().getDrawable(R.drawable.service_scan);
            // The icon bounds start 60 pixels from the button's left edge and use the drawable's
            // minimum size, so setCompoundDrawables draws the icon shifted right by that amount.
            leftIcon.setBounds(60, 0, 60 + leftIcon.getMinimumWidth(), leftIcon.getMinimumHeight());
            leftButton.setCompoundDrawables(leftIcon, null, null, null);
            leftButton.setText("查看资料");
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setBackgroundResource(R.drawable.service_two_btn_left);
            leftButton.setOnClickListener(new ServiceProgressOtherMaterialListener(this));
            //客户经理
            Drawable rightIcon = this.getResources().getDrawable(R.drawable.service_message);
            rightIcon.setBounds(60, 0, 60 + rightIcon.getMinimumWidth(), rightIcon.getMinimumHeight());
            rightButton.setCompoundDrawables(rightIcon, null, null, null);
            rightButton.setText("客户经理");
            rightButton.setBackgroundResource(R.drawable.service_two_btn_right);
            rightButton.setOnClickListener(new AssignManagerClickListener(this));

        } else if ("2".equals(detailItems.get(2).getStatus())
                &&"1".equals(detailItems.get(3).getStatus())) {
            ///确认完成
            Drawable leftIcon = this.getResources().getDrawable(R.drawable.service_confirm);
            // Same two-button layout as the first case; only the icon, the label and the click
            // handlers differ.
            leftIcon.setBounds(60, 0, 60 + leftIcon.getMinimumWidth(), leftIcon.getMinimumHeight());
            leftButton.setText("确认完成");
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setCompoundDrawables(leftIcon, null, null, null);
            leftButton.setBackgroundResource(R.drawable.service_two_btn_left);
            leftButton.setOnClickListener(new ConfirmServiceTaxClickListener(this));
            //客户经理
            Drawable rightIcon = this.getResources().getDrawable(R.drawable.service_message);
            rightIcon.setBounds(60, 0, 60 + rightIcon.getMinimumWidth(), rightIcon.getMinimumHeight());
            rightButton.setCompoundDrawables(rightIcon, null, null, null);
            rightButton.setText("客户经理");
            rightButton.setBackgroundResource(R.drawable.service_two_btn_right);
            rightButton.setOnClickListener(new AssignManagerRetryClickListener(this));

      }else if ("2".equals(detailItems.get(3).getStatus())) {
            ///去评价
            Drawable leftIcon;
            leftIcon = this.getResources().getDrawable(R.drawable.service_estimate);
            leftIcon.setBounds(60, 0, 60 + leftIcon.getMinimumWidth(), leftIcon.getMinimumHeight());
            leftButton.setText("去评价");
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setCompoundDrawables(leftIcon, null, null, null);
            leftButton.setBackgroundResource(R.drawable.service_two_btn_left);
            // Both buttons have their own listener classes here, separate from those used in the
            // other cases.
            leftButton.setOnClickListener(new ServiceRateClickListener2(this));
            //客户经理
            Drawable rightIcon = this.getResources().getDrawable(R.drawable.service_message);
            rightIcon.setBounds(60, 0, 60 + rightIcon.getMinimumWidth(), rightIcon.getMinimumHeight());
            rightButton.setCompoundDrawables(rightIcon, null, null, null);
            rightButton.setText("客户经理");
            rightButton.setBackgroundResource(R.drawable.service_two_btn_right);
            rightButton.setOnClickListener(new AssignManagerSecondClickListener(this));
        } else {
            // With the left button gone, the right button uses the single-button background, and
            // its icon is offset by 100 dp, converted to pixels, instead of 60 pixels.
            leftButton.setVisibility(View.GONE);
            Drawable rightIcon = this.getResources().getDrawable(R.drawable.service_message);
            rightIcon.setBounds(ScreenUtils.dp2px(100), 0, rightIcon.getMinimumWidth() + ScreenUtils.dp2px(100), rightIcon.getMinimumHeight());
            rightButton.setCompoundDrawables(rightIcon, null, null, null);
            rightButton.setText("客户经理");
            rightButton.setBackgroundResource(R.drawable.service_one_btn);
            rightButton.setOnClickListener(new AssignManagerThirdClickListener(this));
        }
        // Spreads the item animations over about one second. With cur = 2 the interval is 500 ms,
        // so items 0, 1 and 2 start at 0, 500 and 1000 ms. With cur = 3, integer division gives
        // 333 ms, so they start at 0, 333 and 666 ms.
        int interval = 1000/cur;
           for(int i=0;i<detailItems.size()-1;i++){//最后一个不用加动画
               // Only items with status "2" or "3" get a task. Status "2" gets a TextColorRunnable
               // for the title and status "3" gets a ServiceProgressOtherCompleteTask for both
               // icon and title. Each task is posted on the segment's icon view.
               if(("2".equals(detailItems.get(i).getStatus()) ||"3".equals(detailItems.get(i).getStatus()))){
                   ImageView ccc = (ImageView) vgs[i].getChildAt(0);
                   TextView textView = (TextView) vgs[i].getChildAt(1);
                   if("2".equals(detailItems.get(i).getStatus())){
                       ccc.postDelayed(new TextColorRunnable(this,textView),interval*i);
                   }else  if("3".equals(detailItems.get(i).getStatus())){
                       ccc.postDelayed(new ServiceProgressOtherCompleteTask(this,ccc,textView),interval*i);
                   }
               }
           }
        MyCustomView progressView = (MyCustomView) rootView.findViewById(R.id.mycustomview);
        // The ring value grows by 120 per segment. If item 2 has status "3", the current segment
        // counts as filled, so cur 3 gives 360. Otherwise only the segments before cur count, so
        // cur 2 gives 120 and cur 1 gives 0.
        if("3".equals(detailItems.get(2).getStatus())){
            progress = cur*120;
        }else{
            progress = (cur-1)*120;
        }
        progressView.setValue(progress);
    }
}
