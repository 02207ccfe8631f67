/*
 * Invoice details screen for an order, used either to fill them in or only to view them. onCreate
 * binds the views, styles the title bar with the common tab selected, routes clicks to onClick and
 * then reads the launch extras in initData. In "view" mode initData locks the form and fetches the
 * order's saved invoice; otherwise it prefills the form and fetches recent invoices and company
 * contacts. The tabs set invoiceType, and the chooser rows return values through onActivityResult.
 * The finish button validates the fields and copies them into receiptInfo, then returns it to the
 * caller or submits it through ServiceApi.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.api.company.CompanyApi;
import com.sysadex.enterprise.api.company.ServiceApi;
import com.sysadex.enterprise.region.RegionData;
import com.sysadex.enterprise.common.util.NumberUtils;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.model.order.InvoiceApplication;
import com.sysadex.enterprise.model.order.InvoiceRequest;
import com.sysadex.enterprise.ui.base.BaseActivity;
import com.sysadex.enterprise.ui.widget.TitleBar;

import java.util.ArrayList;

/**
 * 设置发票信息页
 */
public class SetReceiptInfoActivity extends BaseActivity implements View.OnClickListener{
    private TitleBar titleBar;
    ScrollView scrollView;      //主体滚动容器
    /**
     * Package-private rather than private, like several fields here, so other classes in this
     * package, such as the listener objects built with this activity, can reach them.
     */
    TextView commonTab,proTab;      //两个tab
    private LinearLayout selectDistrictLayout;  //选择寄送地址容器
    private ImageView nextIcon;     //寄送地址一栏的图标
    private LinearLayout postAddressDetailLayout;   //寄送详细地址容器
    /**
     * Read from the "orderId" extra. Zero or a negative value means there is no existing order,
     * and the finish button then returns the invoice to the caller instead of submitting it.
     */
    private int orderId = 0;    //订单号
    /**
     * Filled on each finish press that passes validation, with only the current invoice type's
     * fields written. It is then either returned as a Serializable extra or copied field by field
     * into an InvoiceRequest.
     */
    private InvoiceApplication receiptInfo = new InvoiceApplication();      //发票信息对象
    private EditText postAddressDetailEdit;     //寄送详细地址输入框

    TextView selectTitleView,selectCompNameView;      //选择抬头、选择公司名称
    TextView postAddressView;       //寄送地址
    LinearLayout commonSettingLayout,proSettingLayout;      //两个tab内容页
    EditText titleEdit,compNameEdit,taxNoEdit,compAddressEdit,compPhoneEdit,openBankEdit,bankNoEdit,contactorEdit,contactPhoneEdit;        //输入框
    /**
     * Separate request codes let onActivityResult tell the choosers apart; the title and
     * company-name pickers open the same activity, so only the code decides which field a result
     * fills.
     */
    private static final int REQUEST_SELECT_DISTRICT = 1;       //选择地区的请求码
    private static final int REQUEST_SELECT_TITLE = 2;
    private static final int REQUEST_SELECT_COMP_NAME = 3;
    private TextView checkoutButton;        //完成按钮
    /**
     * 1 for the common tab and 2 for the pro tab, whose fields hold the company name, tax number,
     * address, phone, bank and account. Set by the tab clicks and initData, it decides which
     * fields the finish button checks and stores.
     */
    int invoiceType = 1;        //发票类型
    /**
     * Starts empty and is sent unchanged to both the title and company-name choosers under the
     * "receiptTitles" extra.
     */
    ArrayList<String> receiptTitles = new ArrayList<String>();      //发票抬头列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_receipt_info);
        // Order matters: views must be bound before the other steps use them, and initData runs
        // last so its performClick on a tab reaches the listeners set just before.
        findViews();
        setupTitleBar();
        setListeners();
        initData();
    }

    @Override
    protected void findViews() {
        super.findViews();
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        scrollView = (ScrollView) findViewById(R.id.svMain);
        commonTab = (TextView)findViewById(R.id.tvReceiptCommon);
        proTab = (TextView)findViewById(R.id.tvReceiptPro);
        commonSettingLayout = (LinearLayout)findViewById(R.id.llReceiptCommonSetting);
        proSettingLayout = (LinearLayout)findViewById(R.id.llReceiptProSetting);
        titleEdit = (EditText)findViewById(R.id.txtTitle);
        compNameEdit = (EditText)findViewById(R.id.txtCompName);
        taxNoEdit = (EditText)findViewById(R.id.txtTaxNo);
        compAddressEdit = (EditText)findViewById(R.id.txtCompAddress);
        compPhoneEdit = (EditText)findViewById(R.id.txtCompPhone);
        openBankEdit = (EditText)findViewById(R.id.txtOpenBank);
        bankNoEdit = (EditText)findViewById(R.id.txtBankNo);
        contactorEdit = (EditText)findViewById(R.id.txtContactor);
        contactPhoneEdit = (EditText)findViewById(R.id.txtContactPhone);
        postAddressView = (TextView)findViewById(R.id.txtPostAddress);
        selectDistrictLayout = (LinearLayout)findViewById(R.id.llSelectDistrict);
        postAddressDetailEdit = (EditText)findViewById(R.id.txtPostAddressDetail);
        selectTitleView = (TextView)findViewById(R.id.tvSelectReceiptTitle);
        selectCompNameView = (TextView)findViewById(R.id.tvSelectCompName);
        checkoutButton = (TextView)findViewById(R.id.btnGotoCheckout);
        nextIcon = (ImageView) findViewById(R.id.ivNext);
        postAddressDetailLayout = (LinearLayout) findViewById(R.id.llPostAddressDetail);
    }

    /**
     * 加载已有发票信息
     */
    private void loadInvoiceInfo(){
        String cid = "0";
        // The result and the failure are both handled asynchronously by listener objects that hold
        // this activity.
        ServiceApi.getRecentInvoices(cid, new ReceiptTitleListListener(this), new ReceiptTitleListErrorListener(this));
    }

    /**
     * 重置两个tab的样式
     */
    final void resetTabStyles(){
        // Puts both tabs in the unselected look; each caller then restyles just the chosen tab, so
        // one tab appears selected.
        commonTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rectangle_radius_receipt_normal));
        commonTab.setTextColor(getResources().getColor(R.color.common_textcolor_primary));
        proTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rectangle_radius_receipt_normal));
        proTab.setTextColor(getResources().getColor(R.color.common_textcolor_primary));
    }

    /**
     * 提交发票信息
     */
    private void submitReceiptInfo(){
        // Reads no views, only receiptInfo, so onClick must fill it first. The orderId is sent as
        // a decimal string, e.g. 42 becomes "42".
        InvoiceRequest request = new InvoiceRequest();
        request.setOrderId(String.valueOf(orderId));
        request.setInvoiceType(receiptInfo.getInvoiceType());
        request.setTitle(receiptInfo.getTitle());
        request.setContactor(receiptInfo.getContactor());
        request.setContactPhone(receiptInfo.getContactPhone());
        request.setPostAdress(receiptInfo.getPostAdress());
        request.setPostAddressDetail(receiptInfo.getPostAddressDetail());
        request.setTaxNo(receiptInfo.getTaxNo());
        request.setCompName(receiptInfo.getCompName());
        request.setCompAddress(receiptInfo.getCompAddress());
        request.setCompPhone(receiptInfo.getCompPhone());
        request.setOpenBank(receiptInfo.getOpenBank());
        request.setBankNo(receiptInfo.getBankNo());
        // The submit outcome arrives later through the two listeners, which are given this
        // activity.
        ServiceApi.applyInvoice(request, new SetReceiptSubmitListener(this), new SetReceiptSubmitErrorListener(this));
    }

    /**
     * 用于查看订单发票信息的模式，不能填写/更新发票信息
     */
    private void applyViewOnlyMode(){
        // Locks each input and hides the chooser links, the finish button, the arrow icon and the
        // detail-address row, so the form can only show loaded data.
        titleBar.setTopTitle("发票信息");
        // This works because it runs from initData after setListeners; setOnClickListener makes a
        // view clickable again, so calling it later would re-enable the tabs.
        proTab.setClickable(false);
        commonTab.setClickable(false);
        contactorEdit.setEnabled(false);
        contactPhoneEdit.setEnabled(false);
        postAddressView.setEnabled(false);
        titleEdit.setEnabled(false);
        compNameEdit.setEnabled(false);
        compPhoneEdit.setEnabled(false);
        compAddressEdit.setEnabled(false);
        taxNoEdit.setEnabled(false);
        openBankEdit.setEnabled(false);
        bankNoEdit.setEnabled(false);
        selectTitleView.setVisibility(View.GONE);
        selectCompNameView.setVisibility(View.GONE);
        checkoutButton.setVisibility(View.GONE);
        nextIcon.setVisibility(View.GONE);
        selectDistrictLayout.setClickable(false);
        postAddressDetailLayout.setVisibility(View.GONE);
    }

    /**
     * 加载订单发票信息
     */
    private void loadOrderReceipt(int orderId){
        // The whole form stays hidden until the load listeners handle the response, so an empty
        // form is not shown while waiting.
        scrollView.setVisibility(View.GONE);
        ServiceApi.getInvoice(String.valueOf(orderId), new ReceiptInfoLoadListener(this), new ReceiptInfoErrorListener(this));
    }

    /**
     * 加载公司联系人和联系方式
     */
    private void loadCompanyInfo(int compId){
        // A missing "compId" extra reads as 0 from getInt, so ids below 1 skip the request
        // entirely.
        if(compId<1) return ;
        CompanyApi.getCompany(compId, new ContactInfoLoadListener(this), new ContactInfoErrorListener(this));
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setTopNameStatus(View.VISIBLE);
        titleBar.setTopTitle("设置发票信息");
        titleBar.setLeftBtnIconBack(R.drawable.selector_common_titlebar_back);

        titleBar.setTopLeftClickListener(new SetReceiptInfoCloseListener(SetReceiptInfoActivity.this));

        /**
         * 默认选中普通发票
         */
        resetTabStyles();
        // The selected look here matches invoiceType's initial value of 1.
        commonTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rectangle_radius_receipt_selected));
        commonTab.setTextColor(getResources().getColor(R.color.white));
        // Both chooser links start hidden, and the view-only mode also keeps them hidden.
        selectTitleView.setVisibility(View.GONE);
        selectCompNameView.setVisibility(View.GONE);
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        // A single onClick serves all six views and dispatches on the view id.
        checkoutButton.setOnClickListener(this);
        commonTab.setOnClickListener(this);
        proTab.setOnClickListener(this);
        selectDistrictLayout.setOnClickListener(this);
        selectTitleView.setOnClickListener(this);
        selectCompNameView.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Requires the launching intent to carry extras, because getExtras returns null when there
        // are none and the next line would then throw.
        Bundle bundle = getIntent().getExtras();
        // A missing orderId reads as 0, which the finish button treats as a new order with nothing
        // to submit.
        orderId = bundle.getInt("orderId");
        String flowType = bundle.getString("type");
        final int compId = bundle.getInt("compId");
        final String compName = bundle.getString("compName");           //公司名称
        final String districtFullName = bundle.getString("districtFullName");
        final InvoiceApplication orderInfo = (InvoiceApplication)bundle.getSerializable("orderInfo");

        // The comparison is called on the literal, so a null "type" goes to the edit branch
        // instead of throwing.
        if("view".equals(flowType)){        //查看发票信息模式
            applyViewOnlyMode();
            loadOrderReceipt(orderId);
        }else{
            loadInvoiceInfo();
            loadCompanyInfo(compId);        //加载公司联系人和联系方式
            // The company name prefills both the title and company-name fields, and the district
            // name fills the post address; orderInfo below may overwrite all three.
            titleEdit.setText(compName);        //默认公司名称为发票抬头
            compNameEdit.setText(compName);
            postAddressView.setText(districtFullName);

            /**
             * 没有订单号时，用传入的发票信息填充界面
             */
            if(orderId<=0 && orderInfo!=null) {
                contactorEdit.setText(orderInfo.getContactor());
                contactPhoneEdit.setText(orderInfo.getContactPhone());
                postAddressView.setText(orderInfo.getPostAdress());
                postAddressDetailEdit.setText(orderInfo.getPostAddressDetail());

                // performClick runs onClick's tab branch so the tab style and the visible field
                // group match the stored type. "1" restores only the title and "2" the company
                // fields; any other value or null keeps the common tab.
                if(orderInfo.getInvoiceType()!=null && orderInfo.getInvoiceType().equals("1")){
                    commonTab.performClick();
                    invoiceType = 1;
                    titleEdit.setText(orderInfo.getTitle());
                }else if(orderInfo.getInvoiceType()!=null && orderInfo.getInvoiceType().equals("2")){
                    proTab.performClick();
                    invoiceType = 2;
                    compNameEdit.setText(orderInfo.getCompName());
                    compPhoneEdit.setText(orderInfo.getCompPhone());
                    compAddressEdit.setText(orderInfo.getCompAddress());
                    taxNoEdit.setText(orderInfo.getTaxNo());
                    openBankEdit.setText(orderInfo.getOpenBank());
                    bankNoEdit.setText(orderInfo.getBankNo());
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results change a field, so a cancelled chooser leaves the form as it was.
        // The district chooser's full name is shown as the post address.
        if(requestCode==REQUEST_SELECT_DISTRICT && resultCode==RESULT_OK){
            Bundle bundle = data.getExtras();
            RegionData.Region address = (RegionData.Region)bundle.getSerializable("address");
            String addressFullName = bundle.getString("addressFullName");
            postAddressView.setText(addressFullName);
        }else if(requestCode==REQUEST_SELECT_TITLE && resultCode==RESULT_OK){
            String title = data.getExtras().getString("title");
            titleEdit.setText(title);
        }else if(requestCode==REQUEST_SELECT_COMP_NAME && resultCode==RESULT_OK){
            String title = data.getExtras().getString("title");
            compNameEdit.setText(title);
        }
    }

    @Override
    public void onClick(View view) {
        // The tab branches restyle the tabs, swap the visible settings layout and set invoiceType.
        // The chooser branches start activities whose results come back in onActivityResult.
        switch (view.getId()){
            case R.id.tvReceiptCommon:
                resetTabStyles();
                commonTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rectangle_radius_receipt_selected));
                commonTab.setTextColor(getResources().getColor(R.color.white));
                commonSettingLayout.setVisibility(View.VISIBLE);
                proSettingLayout.setVisibility(View.GONE);
                invoiceType = 1;
                break;
            case R.id.tvReceiptPro:
                resetTabStyles();
                proTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rectangle_radius_receipt_selected));
                proTab.setTextColor(getResources().getColor(R.color.white));
                commonSettingLayout.setVisibility(View.GONE);
                proSettingLayout.setVisibility(View.VISIBLE);
                invoiceType = 2;
                break;
            case R.id.tvSelectReceiptTitle:
                Intent titleIntent = new Intent(SetReceiptInfoActivity.this,SelectReceiptTitleActivity.class);
                // The ArrayList is put through the Serializable overload of putExtra.
                titleIntent.putExtra("receiptTitles",receiptTitles);
                startActivityForResult(titleIntent,REQUEST_SELECT_TITLE);
                break;
            case R.id.tvSelectCompName:
                Intent compNameIntent = new Intent(SetReceiptInfoActivity.this,SelectReceiptTitleActivity.class);
                compNameIntent.putExtra("receiptTitles",receiptTitles);
                startActivityForResult(compNameIntent,REQUEST_SELECT_COMP_NAME);
                break;
            case R.id.llSelectDistrict:
                Intent intent = new Intent(SetReceiptInfoActivity.this,SelectDistrictActivity.class);
                startActivityForResult(intent,REQUEST_SELECT_DISTRICT);
                break;

            /**
             * 完成按钮处理
             */
            case R.id.btnGotoCheckout:
                // All fields are read and trimmed up front, so input made only of spaces counts as
                // empty.
                String title = titleEdit.getText().toString().trim();
                String compName = compNameEdit.getText().toString().trim();
                String taxNo = taxNoEdit.getText().toString().trim();
                String compAddress = compAddressEdit.getText().toString().trim();
                String compPhone = compPhoneEdit.getText().toString().trim();
                String openBank = openBankEdit.getText().toString().trim();
                String bankNo = bankNoEdit.getText().toString().trim();
                String contactor = contactorEdit.getText().toString().trim();
                String contactPhone = contactPhoneEdit.getText().toString().trim();
                String postAddress = postAddressView.getText().toString().trim();
                String postAddressDetail = postAddressDetailEdit.getText().toString().trim();

                // Checks stop at the first empty field and show one toast. For example, on the pro
                // tab with an empty tax number and empty bank fields, only the tax-number message
                // appears.
                if(invoiceType==1){
                    if(title.length()==0){
                        ToastUtils.showShortToastAppContext("发票抬头不能为空");
                        return;
                    }
                }else if(invoiceType==2){
                    if(compName.length()==0){
                        ToastUtils.showShortToastAppContext("公司名称不能为空");
                        return;
                    }
                    if(taxNo.length()==0){
                        ToastUtils.showShortToastAppContext("税号不能为空");
                        return;
                    }
                    if(compAddress.length()==0){
                        ToastUtils.showShortToastAppContext("公司地址不能为空");
                        return;
                    }
                    if(compPhone.length()==0){
                        ToastUtils.showShortToastAppContext("公司电话不能为空");
                        return;
                    }
                    if(openBank.length()==0){
                        ToastUtils.showShortToastAppContext("开户银行不能为空");
                        return;
                    }
                    if(bankNo.length()==0){
                        ToastUtils.showShortToastAppContext("银行账号不能为空");
                        return;
                    }
                }

                // The contact and post-address checks below apply to both invoice types.
                if(contactor.length()==0){
                    ToastUtils.showShortToastAppContext("联系人不能为空");
                    return;
                }
                if(contactPhone.length()==0){
                    ToastUtils.showShortToastAppContext("联系电话不能为空");
                    return;
                }
                // Besides being non-empty, the contact number must pass NumberUtils.isValidPhone.
                if(!NumberUtils.isValidPhone(contactPhone)){
                    ToastUtils.showShortToastAppContext("联系电话格式不正确");
                    return ;
                }
                // postAddress comes from a TextView filled by the district chooser or by initData,
                // not typed in.
                if(postAddress.length()==0){
                    ToastUtils.showShortToastAppContext("寄送地址不能为空");
                    return;
                }
                if(postAddressDetail.length()==0){
                    ToastUtils.showShortToastAppContext("寄送详细地址不能为空");
                    return;
                }

                // Stored as the string "1" or "2", the same values initData matches when
                // prefilling.
                receiptInfo.setInvoiceType(String.valueOf(invoiceType));
                receiptInfo.setIsInvoice(true);
                receiptInfo.setContactor(contactor);
                receiptInfo.setContactPhone(contactPhone);
                receiptInfo.setPostAdress(postAddress);
                receiptInfo.setPostAddressDetail(postAddressDetail);

                if(invoiceType==1){
                    receiptInfo.setTitle(title);
                }else if(invoiceType==2){
                    receiptInfo.setCompName(compName);
                    receiptInfo.setCompPhone(compPhone);
                    receiptInfo.setCompAddress(compAddress);
                    receiptInfo.setTaxNo(taxNo);
                    receiptInfo.setOpenBank(openBank);
                    receiptInfo.setBankNo(bankNo);
                }

                // With orderId 0, for example, nothing is sent to the server here: the caller gets
                // receiptInfo through setResult with RESULT_OK, and then the screen finishes.
                if(orderId<=0){     //新添加订单信息（创建发票对象并返回）
                    Intent resultIntent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("receiptInfo",receiptInfo);
                    resultIntent.putExtras(bundle);
                    setResult(RESULT_OK,resultIntent);
                    finish();
                }else{              //编辑订单信息（创建发票数据并提交）
                    submitReceiptInfo();
                }

                break;
        }
    }
}
