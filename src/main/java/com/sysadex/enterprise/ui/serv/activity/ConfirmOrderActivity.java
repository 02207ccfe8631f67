/*
 * Builds the order-confirmation screen for one purchased service and collects everything needed to
 * create the order into a single InvoiceApplication. The service, price, region and chosen SKU
 * options arrive in the intent extras. initData renders them and also writes region ids and a
 * comma-joined list of SKU ids into the order. Company and invoice details are picked on other
 * screens started for a result and merged in onActivityResult. Ticking the agreement box toggles
 * the confirm button, and submission requires a company id before it calls ServiceApi.createOrder
 * behind a loading dialog.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.api.company.CompanyApi;
import com.sysadex.enterprise.api.company.ServiceApi;
import com.sysadex.enterprise.local.storage.LoginStorage;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.model.order.InvoiceApplication;
import com.sysadex.enterprise.model.order.PriceInfo;
import com.sysadex.enterprise.model.order.SkuCollection;
import com.sysadex.enterprise.model.order.SkuInfo;
import com.sysadex.enterprise.ui.base.BaseActivity;
import com.sysadex.enterprise.ui.company.AddCompanyActivity;
import com.sysadex.enterprise.ui.company.MyCompanyActivity;
import com.sysadex.enterprise.ui.global.LoginActivity;
import com.sysadex.enterprise.ui.global.ProtocolActivity;
import com.sysadex.enterprise.ui.widget.TitleBar;

public class ConfirmOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Changed in place by initData and onActivityResult, and also handed to the receipt screen, so
     * values set earlier survive those round trips.
     */
    InvoiceApplication orderInfo = new InvoiceApplication();//主要传给后台创建订单
    /**
     * Zero means no company has been chosen. It is updated from the company screen's result and
     * forwarded to the receipt screen.
     */
    int companyId = 0;
    TextView companyNameView;
    String companyName = "";
    private TitleBar titleBar;
    private LinearLayout serviceInfoLayout;
    private TextView serviceNameView;
    private TextView servicePriceView;
    private TextView receiptInfoView;
    private TextView feeTotalView;
    private TextView feeSubView;
    private TextView feePayView;
    private ImageView serviceImageView;
    private CheckBox agreeCheckBox;
    private TextView confirmOrderButton;
    private TextView protocolView;
    private LinearLayout setReceiptLayout;
    private LinearLayout setCompanyLayout;
    /**
     * Holds the name of the SKU whose type id is "5". It stays empty until initData finds one and
     * is passed to the receipt screen as the district full name.
     */
    private String districtName = "";
    /**
     * These request codes tell onActivityResult which launched screen is returning.
     */
    private static final int REQUEST_CODE_RECEIPT = 2;
    private static final int REQUEST_CODE_COMPANY = 3;
    private static final int REQUEST_CODE_LOGIN = 4;


    class ConfirmOrderBackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            finish();
        }
    }

    /**
     * Despite its name, this asks CompanyApi for the user's default company. The result goes to
     * listeners constructed with this activity.
     */
    private void loadReceiptInfo() {
        CompanyApi.getDefaultCompany(new ConfirmOrderCompanyListener(this), new ConfirmOrderErrorListener(this));
    }

    /**
     * The dialog is passed to both listeners so whichever callback runs can close it. The order
     * sent is whatever orderInfo holds at this moment.
     */
    private void submitOrder() {
        cc.cloudist.acplibrary.ACProgressFlower loadingDialog = new cc.cloudist.acplibrary.ACProgressFlower.Builder(this)
                .text("确认订单中...")
                .bgColor(Color.parseColor("#00151515"))
                .textSize(46)
                .build();
        loadingDialog.show();
        ServiceApi.createOrder(orderInfo, new ConfirmOrderPayListener(this, loadingDialog), new ConfirmOrderPayErrorListener(this, loadingDialog));
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setTopNameStatus(View.VISIBLE);
        titleBar.setTopTitle("确认订单");
        titleBar.setLeftBtnIconBack(R.drawable.selector_common_titlebar_back);
        titleBar.setTopLeftClickListener(new ConfirmOrderBackClickListener());
    }

    /**
     * Maps service ids "1" to "6" to fixed icons; any other id leaves the image the layout set.
     */
    private void setServiceImage(String serviceId) {
        switch (serviceId) {
            case "1":
                serviceImageView.setImageResource(R.drawable.test_icon_hourse);
                break;
            case "2":
                serviceImageView.setImageResource(R.drawable.test_icon_pen);
                break;
            case "3":
                serviceImageView.setImageResource(R.drawable.test_icon_heart);
                break;
            case "4":
                serviceImageView.setImageResource(R.drawable.test_icon_card);
                break;
            case "5":
                serviceImageView.setImageResource(R.drawable.test_icon_financy);
                break;
            case "6":
                serviceImageView.setImageResource(R.drawable.test_icon_gift);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        //判断是否登录
        if (!LoginStorage.isLoggedIn()) {
            // When the user is not logged in, nothing else is loaded. The login screen is started
            // for a result, and onActivityResult either calls initData again or closes this
            // screen.
            Intent loginIntent = new Intent(this, LoginActivity.class);
            loginIntent.putExtra("back", true);
            startActivityForResult(loginIntent, REQUEST_CODE_LOGIN);
        } else {
            loadReceiptInfo();
            PriceInfo skuPrice;
            SkuCollection skuArray;
            // The intent must carry serviceId, serviceName, districtId, skuPrice and skuList,
            // because the code below uses each one directly.
            Bundle bundle = getIntent().getExtras();
            String serviceId = bundle.getString("serviceId");
            String serviceName = bundle.getString("serviceName");
            String districtId = bundle.getString("districtId");
            skuPrice = (PriceInfo) bundle.getSerializable("skuPrice");
            skuArray = (SkuCollection) bundle.getSerializable("skuList");
            setServiceImage(serviceId);
            serviceNameView.setText(serviceName);
            // The total and payable amounts both equal the SKU price, and the discount line is
            // fixed at zero, so no reduction is computed here.
            servicePriceView.setText("￥" + skuPrice.getPrice());
            feeTotalView.setText("￥" + skuPrice.getPrice());
            feeSubView.setText("￥0.00");
            feePayView.setText("实付金额：￥" + skuPrice.getPrice());
            // Each selected option becomes one line of the form "type：name" in the info layout, in
            // the map's key iteration order.
            for (String key : skuArray.getSkuList().keySet()) {
                SkuInfo skuItem = skuArray.getSkuList().get(key);
                String info = skuItem.getTypeName() + "：" + skuItem.getSkuName();
                TextView textSpec = new TextView(this);
                textSpec.setText(info);
                textSpec.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.common_font_pt_12));
                textSpec.setTextColor(this.getResources().getColor(R.color.common_textcolor_thirdary));
                textSpec.setPadding(0, 8, 0, 8);
                serviceInfoLayout.addView(textSpec);
                // Option type "5" carries the region. Its name is kept for the receipt screen and
                // also becomes the postal address until a receipt result overwrites it.
                if ("5".equals(skuItem.getTypeID())) {//地区id
                    districtName = skuItem.getSkuName();
                    orderInfo.setPostAdress(districtName);
                }
            }
            String serviceProps = "";
            SkuInfo skuItem;
            // Builds a fixed list of five slots for type ids "1" to "5", writing 0 for any absent
            // type. Example: options under keys "1" (SKU 11) and "3" (SKU 31) give "11,0,31,0,0,"
            // before trimming.
            for (int i = 1; i <= 5; i++) {
                skuItem = skuArray.getSkuList().get(String.valueOf(i));
                if (skuItem == null) {
                    serviceProps += 0 + ",";
                } else {
                    serviceProps += skuItem.getSkuID() + ",";
                }
            }
            // This is always true after five appends; it drops the trailing comma, giving for
            // example "11,0,31,0,0".
            if (serviceProps.length() > 0) {
                serviceProps = serviceProps.substring(0, serviceProps.length() - 1);
            }
            // districtId must be a numeric code of at least four digits; the city and province ids
            // are derived by zeroing its tail. Example: "330106" gives city 330100 and province
            // 330000.
            orderInfo.setDistrictId(Integer.parseInt(districtId));//地区fullCode
            orderInfo.setCityId(Integer.parseInt(districtId.substring(0, 4) + "00"));//城市fullCode
            orderInfo.setProvinceId(Integer.parseInt(districtId.substring(0, 2) + "0000"));//省份fullCode
            orderInfo.setServiceId(Integer.parseInt(serviceId));//服务id
            orderInfo.setServiceProps(serviceProps);//规格
        }
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        confirmOrderButton.setOnClickListener(this);
        protocolView.setOnClickListener(this);
        setReceiptLayout.setOnClickListener(this);
        setCompanyLayout.setOnClickListener(this);
        agreeCheckBox.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The three blocks are independent checks on requestCode. A cancelled company or receipt
        // screen leaves orderInfo unchanged.
        if (requestCode == REQUEST_CODE_COMPANY && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            companyId = bundle.getInt("companyId");
            companyName = bundle.getString("companyName");
            orderInfo.setCompId(companyId);
            companyNameView.setText(companyName);
        }
        if (requestCode == REQUEST_CODE_RECEIPT && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            InvoiceApplication receiptItem = (InvoiceApplication) bundle.getSerializable("receiptInfo");
            // An invoice is marked as requested only for type "1" or "2", and every other type
            // clears the flag. Because fields are copied one by one, order data such as service
            // and region, which the receipt result does not carry, is kept.
            orderInfo.setIsInvoice(receiptItem.getInvoiceType().equals("1") || receiptItem.getInvoiceType().equals("2"));
            orderInfo.setInvoiceType(receiptItem.getInvoiceType());
            orderInfo.setContactor(receiptItem.getContactor());
            orderInfo.setContactPhone(receiptItem.getContactPhone());
            orderInfo.setPostAdress(receiptItem.getPostAdress());
            orderInfo.setPostAddressDetail(receiptItem.getPostAddressDetail());
            orderInfo.setTitle(receiptItem.getTitle());//增值税普通发票抬头
            orderInfo.setTaxNo(receiptItem.getTaxNo());//增值税普通发票税号
            orderInfo.setCompName(receiptItem.getCompName());//增值税专用公司名称
            orderInfo.setCompPhone(receiptItem.getCompPhone());//增值税专用公司电话
            orderInfo.setCompAddress(receiptItem.getCompAddress());//增值税专用公司地址
            orderInfo.setOpenBank(receiptItem.getOpenBank());//增值税专用开户银行
            orderInfo.setBankNo(receiptItem.getBankNo());//增值税专用银行账户
            // Only the two known types change the label; any other type leaves the previous text.
            if (orderInfo.getInvoiceType().equals("1")) {
                receiptInfoView.setText("增值税普通发票");
            } else if (orderInfo.getInvoiceType().equals("2")) {
                receiptInfoView.setText("增值税专用发票");
            }
        }
        if (requestCode == REQUEST_CODE_LOGIN) {
            if (resultCode == RESULT_OK) {
                // initData checks the login state again and, if the user is now logged in, loads
                // the order data.
                initData();
            } else {
                // Leaving the login screen without success closes this screen, since nothing has
                // been loaded.
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llSetCompany:
                Intent intentCompany;
                // An existing company id opens the company list, otherwise the add-company screen
                // opens. Both report back under REQUEST_CODE_COMPANY and are told they came from
                // order confirmation.
                if (orderInfo.getCompId() > 0) {
                    intentCompany = new Intent(this, MyCompanyActivity.class);
                } else {
                    intentCompany = new Intent(this, AddCompanyActivity.class);
                }
                Bundle bundleCompany = new Bundle();
                bundleCompany.putString("comefrom", "confirmOrder");
                intentCompany.putExtras(bundleCompany);
                startActivityForResult(intentCompany, REQUEST_CODE_COMPANY);
                break;
            case R.id.llSetReceipt:
                // The receipt screen gets the current order, order id 0, mode "set", and the
                // company and district values. Its answer arrives under REQUEST_CODE_RECEIPT.
                Intent intent = new Intent(this, SetReceiptInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("orderInfo", orderInfo);
                bundle.putInt("orderId", 0);
                bundle.putString("type", "set");
                bundle.putInt("compId", companyId);
                bundle.putString("compName", companyName);
                bundle.putString("districtFullName", districtName);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_CODE_RECEIPT);
                break;
            case R.id.chkAgree:
                // After each tap, the button's enabled state simply mirrors the checkbox.
                if (agreeCheckBox.isChecked()) {
                    confirmOrderButton.setEnabled(true);
                } else {
                    confirmOrderButton.setEnabled(false);
                }
                break;
            case R.id.tvViewProtocol:
                Intent intentProtocol = new Intent(this, ProtocolActivity.class);
                intentProtocol.putExtra("type", 2);
                startActivity(intentProtocol);
                break;
            case R.id.tvConfirmOrder:
                // Submission needs a positive company id. Otherwise a toast asks the user to
                // choose a company and nothing is sent.
                if (orderInfo.getCompId() <= 0) {
                    ToastUtils.showShortToastAppContext("请选择企业");
                    break;
                }
                submitOrder();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        findViews();
        setupTitleBar();
        setListeners();
        // initData runs last because it writes into views that findViews looks up.
        initData();
    }

    @Override
    protected void findViews() {
        super.findViews();
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        companyNameView = (TextView) findViewById(R.id.tvCompanyName);
        serviceInfoLayout = (LinearLayout) findViewById(R.id.llServiceInfo);
        serviceNameView = (TextView) findViewById(R.id.tvServiceName);
        servicePriceView = (TextView) findViewById(R.id.tvServicePrice);
        receiptInfoView = (TextView) findViewById(R.id.tvReceiptInfo);
        feeTotalView = (TextView) findViewById(R.id.tvFeeTotal);
        feeSubView = (TextView) findViewById(R.id.tvFeeSub);
        feePayView = (TextView) findViewById(R.id.tvFeePay);
        serviceImageView = (ImageView) findViewById(R.id.ivServiceImage);
        agreeCheckBox = (CheckBox) findViewById(R.id.chkAgree);
        confirmOrderButton = (TextView) findViewById(R.id.tvConfirmOrder);
        protocolView = (TextView) findViewById(R.id.tvViewProtocol);
        setReceiptLayout = (LinearLayout) findViewById(R.id.llSetReceipt);
        setCompanyLayout = (LinearLayout) findViewById(R.id.llSetCompany);
    }
}
