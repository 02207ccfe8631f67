package com.sysadex.enterprise.wxapi;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.R;
import com.sysadex.enterprise.api.company.PaymentApi;
import com.sysadex.enterprise.common.util.HashUtils;
import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.ui.base.BaseActivity;
import com.sysadex.enterprise.ui.serv.activity.CheckoutFinishActivity;
import com.sysadex.enterprise.ui.widget.TitleBar;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Locale;
import java.util.UUID;

/**
 * 订单支付：显示订单信息，向服务端申请微信预付单后调起微信支付；微信的支付结果也回到本页面
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler, View.OnClickListener {

    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String WX_PARTNER_ID = "YOUR_WECHAT_PARTNER_ID";
    private static final String WX_API_KEY = "YOUR_WECHAT_API_KEY";

    /** 服务端支付方式：微信 */
    private static final String PAY_TYPE_WEIXIN = "wxpay";

    private TitleBar titleBar;
    private TextView orderNoView;
    private TextView serviceNameView;
    private TextView servicePropsView;
    private TextView totalAmountView;
    private Button payButton;

    /** 来源页面："confirmOrder" 确认订单，"orderlist" 订单列表 */
    private String comeFrom;
    private String orderId;
    private String orderNo;
    private String serviceName;
    private String servicePropsName;
    private String totalAmount;
    private String orderStatus;

    IWXAPI wxApi;
    PayReq payReq;
    ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_pay_entry);
        wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID);
        wxApi.registerApp(WX_APP_ID);
        findViews();
        setupTitleBar();
        setListeners();
        initData();
        // 由微信回调启动时处理支付结果
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    protected void findViews() {
        super.findViews();
        titleBar = getTitleBar();
        orderNoView = (TextView) findViewById(R.id.tvOrderNo);
        serviceNameView = (TextView) findViewById(R.id.tvServiceName);
        servicePropsView = (TextView) findViewById(R.id.tvServiceProps);
        totalAmountView = (TextView) findViewById(R.id.tvTotalAmount);
        payButton = (Button) findViewById(R.id.btnWxPay);
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setTopTitle("订单支付");
        titleBar.setLeftBtnIconBack(R.drawable.selector_common_titlebar_back);
        titleBar.setTopLeftClickListener(new PayBackClickListener());
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        payButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        // 微信回调的 Intent 不带订单信息，此时保留已有的
        if (bundle == null || !bundle.containsKey("orderId")) {
            return;
        }
        comeFrom = bundle.getString("comefrom");
        orderId = bundle.getString("orderId");
        orderNo = bundle.getString("orderNo");
        serviceName = bundle.getString("serviceName");
        servicePropsName = bundle.getString("servicePropsName");
        totalAmount = bundle.getString("totalAmount");
        orderStatus = bundle.getString("orderStatus");

        orderNoView.setText(orderNo);
        serviceNameView.setText(serviceName);
        servicePropsView.setText(servicePropsName);
        totalAmountView.setText(getString(R.string.currency_symbol) + totalAmount);
        // 已付款("2")或已完成("3")的订单不能再支付
        payButton.setEnabled(!"2".equals(orderStatus) && !"3".equals(orderStatus));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnWxPay) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage(getString(R.string.is_commiting_data));
            loadingDialog.setCancelable(false);
            loadingDialog.show();
            PaymentApi.payOrder(orderId, PAY_TYPE_WEIXIN, new PayResultListener(this), new PayErrorListener());
        }
    }

    /**
     * 按微信 App 支付的规则填写支付请求并签名
     */
    final void fillWeixinPayRequest(String prepayid) {
        payReq = new PayReq();
        payReq.appId = WX_APP_ID;
        payReq.partnerId = WX_PARTNER_ID;
        payReq.prepayId = prepayid;
        payReq.packageValue = "Sign=WXPay";
        payReq.nonceStr = UUID.randomUUID().toString().replace("-", "");
        payReq.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        // 参数按名称的字母顺序拼接，末尾加上商户密钥
        String signSource = "appid=" + payReq.appId
                + "&noncestr=" + payReq.nonceStr
                + "&package=" + payReq.packageValue
                + "&partnerid=" + payReq.partnerId
                + "&prepayid=" + payReq.prepayId
                + "&timestamp=" + payReq.timeStamp
                + "&key=" + WX_API_KEY;
        payReq.sign = HashUtils.md(signSource).toUpperCase(Locale.US);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    /**
     * 微信支付结果：成功进入支付完成页面，取消或失败留在本页面可再次支付
     */
    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
            return;
        }
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                Intent intent = new Intent(this, CheckoutFinishActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("comefrom", comeFrom);
                startActivity(intent);
                setResult(RESULT_OK);
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ToastUtils.showShortToastAppContext("支付已取消");
                break;
            default:
                ToastUtils.showShortToastAppContext("支付失败，请重试");
                break;
        }
    }

    class PayBackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }

    class PayErrorListener implements HttpUtils.ErrorListener {
        @Override
        public void onError(VolleyError error) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }
}
