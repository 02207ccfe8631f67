package com.sysadex.enterprise.ui.serv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.api.company.BillApi;
import com.sysadex.enterprise.api.upload.ImagePart;
import com.sysadex.enterprise.common.util.DialogFactory;
import com.sysadex.enterprise.local.storage.LoginStorage;
import com.sysadex.enterprise.model.company.BillDateGroup;
import com.sysadex.enterprise.model.company.BillItem;
import com.sysadex.enterprise.ui.base.BaseFragment;
import com.sysadex.enterprise.ui.widget.dialog.DynamicLayout;
import com.sysadex.enterprise.ui.widget.dialog.ImagePickDialog;
import com.ui.dialog.widget.ConfirmDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 票据管理：按日期分组显示一个账期已上传的票据，可拍照或从相册上传、批量删除，并在上传完成后通知开始做账
 * Use the {@link ServiceReceiptFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ServiceReceiptFragment extends BaseFragment implements View.OnClickListener,
        DynamicLayout.OnRetryListener {

    private static final String ARG_COMPANY_ID = "company_id";
    private static final String ARG_SERVICE_TYPE = "service_type";
    private static final String ARG_TIME = "time";
    private static final String ARG_COMPANY_NAME = "company_name";
    private static final String ARG_PERIOD_ID = "period_id";
    private static final String ARG_RECEIPTS_STATUS = "receipts_status";

    /**
     * 拍照的请求码，与 ReceiptImagePickCallback 中启动相机时所用的一致
     */
    static final int REQUEST_CAPTURE = 100;

    private String companyId;
    private String serviceType;
    String time;
    String companyName;
    private String periodId;
    String receiptsStatus;

    DynamicLayout progressLayout;
    ListView receiptList;
    View emptyView;
    View noDataTipView;
    TextView uploadTipView;
    View uploadCommitView;
    View uploadButton;
    View addBar;
    View editBar;
    private View deleteButton;
    private View cancelEditButton;

    List<BillDateGroup> receipts;
    ReceiptListAdapter receiptAdapter;

    /** 待上传的图片路径 */
    ArrayList<String> images;
    /** 相册中已选的图片路径，再次打开相册时预选 */
    ArrayList<String> selectedImages = new ArrayList<String>();
    /** 相机拍照输出的文件 */
    File captureFile;

    boolean editMode = false;
    boolean firstLoad = false;
    boolean flag = false;
    PopupWindow popupWindow;

    private ReceiptBroadcastReceiver receiver;

    public ServiceReceiptFragment() {
        // Required empty public constructor
    }

    /**
     * @param companyId      公司Id
     * @param serviceType    服务类别
     * @param time           账期
     * @param companyName    公司名称
     * @param periodId       账期Id
     * @param receiptsStatus 票据状态，"3"时不提供“票据已上传完”的提交
     */
    public static ServiceReceiptFragment newInstance(String companyId, String serviceType, String time,
                                                     String companyName, String periodId, String receiptsStatus) {
        ServiceReceiptFragment fragment = new ServiceReceiptFragment();
        Bundle args = new Bundle();
        args.putString(ARG_COMPANY_ID, companyId);
        args.putString(ARG_SERVICE_TYPE, serviceType);
        args.putString(ARG_TIME, time);
        args.putString(ARG_COMPANY_NAME, companyName);
        args.putString(ARG_PERIOD_ID, periodId);
        args.putString(ARG_RECEIPTS_STATUS, receiptsStatus);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            companyId = getArguments().getString(ARG_COMPANY_ID);
            serviceType = getArguments().getString(ARG_SERVICE_TYPE);
            time = getArguments().getString(ARG_TIME);
            companyName = getArguments().getString(ARG_COMPANY_NAME);
            periodId = getArguments().getString(ARG_PERIOD_ID);
            receiptsStatus = getArguments().getString(ARG_RECEIPTS_STATUS);
        }
        // 相册选图完成和票据删除后都以广播通知本页面
        receiver = new ReceiptBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.sysadex.enterprise.uploadreceipts");
        filter.addAction("com.sysadex.enterprise.receipt.update");
        getActivity().registerReceiver(receiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_receipt, container, false);
        findViews(view);
        setListeners();
        initData();
        return view;
    }

    @Override
    public void onDestroy() {
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroy();
    }

    @Override
    protected void findViews(View view) {
        super.findViews(view);
        progressLayout = (DynamicLayout) view.findViewById(R.id.progress_layout);
        progressLayout.init();
        progressLayout.setFailureListener(this);
        receiptList = (ListView) view.findViewById(R.id.receipt_list);
        emptyView = view.findViewById(R.id.receipt_empty);
        noDataTipView = view.findViewById(R.id.receipt_no_data_tip);
        uploadTipView = (TextView) view.findViewById(R.id.upload_tip);
        uploadCommitView = view.findViewById(R.id.upload_commit);
        uploadButton = view.findViewById(R.id.upload_button);
        addBar = view.findViewById(R.id.addBar);
        editBar = view.findViewById(R.id.editbar);
        deleteButton = view.findViewById(R.id.receipt_delete);
        cancelEditButton = view.findViewById(R.id.receipt_cancel_edit);
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        uploadButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        cancelEditButton.setOnClickListener(this);
    }

    /**
     * 加载该账期的票据，按日期分组
     */
    @Override
    protected void initData() {
        super.initData();
        progressLayout.showProgress(true);
        Map<String, String> params = new HashMap<String, String>();
        params.put("compId", companyId);
        params.put("serviceType", serviceType);
        params.put("period", time);
        BillApi.getCompanyGroupBills(params, new ReceiptLoadCallback(this), new ReceiptErrorListener(this));
        firstLoad = true;
    }

    @Override
    public void refresh() {
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.upload_button:
                ImagePickDialog dialog = new ImagePickDialog(getActivity());
                dialog.setOnPickListener(new ReceiptImagePickCallback(this));
                dialog.show();
                break;
            case R.id.receipt_delete:
                ConfirmDialog deleteDialog = DialogFactory.buildMessageDialog(getActivity(),
                        getString(R.string.delete_selected_receipts), getString(R.string.cancel), getString(R.string.confirm));
                deleteDialog.show();
                deleteDialog.setCancelListener(new ReceiptDialogOkListener(this, deleteDialog));
                deleteDialog.setConfirmListener(new ReceiptSubmitConfirmListener(this, deleteDialog));
                break;
            case R.id.receipt_cancel_edit:
                exitEditMode();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 拍照完成后确认上传这一张照片
        if (requestCode == REQUEST_CAPTURE && resultCode == Activity.RESULT_OK && captureFile != null
                && captureFile.exists()) {
            images = new ArrayList<String>();
            images.add(captureFile.getAbsolutePath());
            ConfirmDialog dialog = DialogFactory.buildMessageDialog(getActivity(),
                    getString(R.string.upload_this_receipt), getString(R.string.cancel), getString(R.string.confirm));
            dialog.show();
            dialog.setCancelListener(new ReceiptDialogOkListener(this, dialog));
            dialog.setConfirmListener(new ImageUploadConfirmListener(this, dialog));
        }
    }

    /**
     * 上传票据图片；进度文字显示在 uploadTipView 上
     */
    final void uploadImages(List<String> paths) {
        if (paths == null || paths.size() <= 0) {
            return;
        }
        List<ImagePart> parts = new ArrayList<ImagePart>();
        for (String path : paths) {
            ImagePart part = new ImagePart();
            part.setFromBitmap(false);
            part.setFormName("newfile");
            part.setFile(new File(path));
            parts.add(part);
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("companyId", companyId);
        params.put("serviceType", serviceType);
        params.put("period", time);
        params.put("servicePeriodId", periodId);

        uploadTipView.setText(getString(R.string.uploading));
        uploadTipView.setVisibility(View.VISIBLE);
        startAnimationRes(uploadCommitView, R.anim.text_alpha_out);
        startAnimationRes(uploadTipView, R.anim.text_alpha_in);
        BillApi.addBill(parts, params, new ReceiptUploadResponseListener(this),
                new ReceiptUploadErrorListener(this), new ReceiptStatusTextListener(this));
    }

    /**
     * 上传失败后询问是否重新上传同一批图片
     */
    final void showRetryUploadDialog() {
        ConfirmDialog dialog = DialogFactory.buildMessageDialog(getActivity(),
                getString(R.string.upload_fail_retry), getString(R.string.cancel), getString(R.string.retry));
        dialog.show();
        dialog.setCancelListener(new ReceiptConfirmDismissListener(this, dialog));
        dialog.setConfirmListener(new ImageUploadConfirmListener(this, dialog));
    }

    /**
     * 通知服务方票据已上传完毕，可以开始做账
     */
    final void commitReceipts() {
        BillApi.uploadBill(periodId, new ReceiptVisibilityCallback(this), new IgnoreReceiptErrorListener(this));
    }

    final void startAnimationRes(View view, int animRes) {
        view.startAnimation(AnimationUtils.loadAnimation(getActivity(), animRes));
    }

    /**
     * 竖直方向滑动，fromY、toY 为相对自身高度的比例：0 为原位，1 为向下移出一个自身高度
     */
    final void playSlideAnimation(View view, float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, fromY,
                Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(300);
        view.startAnimation(animation);
    }

    /**
     * 退出编辑状态：取消所有勾选，换回上传工具条
     */
    final void exitEditMode() {
        editMode = false;
        if (receipts != null) {
            for (BillDateGroup group : receipts) {
                if (group != null && group.getBills() != null) {
                    group.setIsChecked(false);
                    for (BillItem bill : group.getBills()) {
                        bill.setIsChecked(false);
                    }
                }
            }
        }
        playSlideAnimation(editBar, 0.0F, 1.0F);
        editBar.setVisibility(View.GONE);
        playSlideAnimation(addBar, 1.0F, 0.0F);
        addBar.setVisibility(View.VISIBLE);
        if (receiptAdapter != null) {
            receiptAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 按日期分组的票据列表，每组一行：日期、整组勾选框和该日票据图片网格
     */
    class ReceiptListAdapter extends BaseAdapter {

        final ServiceReceiptFragment fragment = ServiceReceiptFragment.this;
        private final Context context;
        final List<BillDateGroup> receipts;

        ReceiptListAdapter(Context context, List<BillDateGroup> receipts) {
            this.context = context;
            this.receipts = receipts;
        }

        @Override
        public int getCount() {
            return receipts == null ? 0 : receipts.size();
        }

        @Override
        public Object getItem(int position) {
            return receipts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_receipt_group, parent, false);
            }
            BillDateGroup group = receipts.get(position);
            TextView dateView = (TextView) convertView.findViewById(R.id.receipt_group_date);
            CheckBox groupCheck = (CheckBox) convertView.findViewById(R.id.receipt_group_check);
            GridView grid = (GridView) convertView.findViewById(R.id.receipt_group_grid);

            dateView.setText(group.getBilldate());
            List<BillItem> bills = group.getBills() != null ? group.getBills() : new ArrayList<BillItem>();
            BillImageAdapter imageAdapter = new BillImageAdapter(context, bills);
            grid.setAdapter(imageAdapter);
            grid.setOnItemClickListener(new ReceiptItemClickListener(this, position, imageAdapter));
            grid.setOnItemLongClickListener(new ReceiptItemLongClickListener(this, imageAdapter));

            // 编辑状态下才显示整组勾选框；先去掉监听再设状态，以免重绘时改动数据
            groupCheck.setOnCheckedChangeListener(null);
            groupCheck.setChecked(group.isChecked());
            groupCheck.setVisibility(editMode ? View.VISIBLE : View.GONE);
            groupCheck.setOnCheckedChangeListener(new ReceiptGroupCheckNotifyListener(this, position, imageAdapter));
            return convertView;
        }
    }

    /**
     * 一个日期下的票据图片，编辑状态下每张图片带勾选框
     */
    class BillImageAdapter extends BaseAdapter {

        private final Context context;
        private final List<BillItem> bills;

        BillImageAdapter(Context context, List<BillItem> bills) {
            this.context = context;
            this.bills = bills;
        }

        List<BillItem> getData() {
            return bills;
        }

        @Override
        public int getCount() {
            return bills.size();
        }

        @Override
        public Object getItem(int position) {
            return bills.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_receipt_image, parent, false);
            }
            BillItem bill = bills.get(position);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.receipt_item_image);
            CheckBox check = (CheckBox) convertView.findViewById(R.id.receipt_item_check);
            TextView statusView = (TextView) convertView.findViewById(R.id.receipt_item_status);

            String url = bill.getImageUrl() + "?auth_token=" + LoginStorage.loadUser().getAccess_token();
            Glide.with(context).load(url).into(imageView);
            statusView.setText(bill.getStatusName());
            check.setChecked(bill.isChecked());
            check.setVisibility(editMode ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }

    /**
     * 服务菜单弹窗的列表：图标加标题
     */
    class ServiceMenuAdapter extends BaseAdapter {

        private final Context context;
        private final String[] titles;
        private final int[] icons;

        ServiceMenuAdapter(Context context, String[] titles, int[] icons) {
            this.context = context;
            this.titles = titles;
            this.icons = icons;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Object getItem(int position) {
            return titles[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_service_menu, parent, false);
            }
            ImageView iconView = (ImageView) convertView.findViewById(R.id.service_menu_icon);
            TextView titleView = (TextView) convertView.findViewById(R.id.service_menu_title);
            iconView.setImageResource(icons[position]);
            titleView.setText(titles[position]);
            return convertView;
        }
    }
}
