/*
 * Shows the teams a user can enter and lets them choose one before login continues. The launching
 * intent supplies two lists: teams open for login now and teams waiting for admin approval. They
 * are merged into one list, with the ready teams first, and pendingStartIndex marks where the
 * waiting teams begin. The first ready team is preselected into mid, wbNetworkId and name.
 * saveSessionData and saveLoginInfo persist that choice before a login request or after a
 * verification result. When opened from settings, the list is loaded by a background task instead.
 */
package com.dornemex.eas.eclite.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.util.RegisterFlowUtil;
import com.sysadex.enterprise.R;
import com.dornemex.config.prefs.AppConfig;
import com.dornemex.config.prefs.ShellPreferences;
import com.dornemex.eas.eclite.openaccess.NetworkModel;
import com.dornemex.eas.eclite.openaccess.PersonListResponse2;
import com.dornemex.eas.eclite.openaccess.UserListRequest;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.utils.ToastUtils2;

import java.util.ArrayList;

/**
 * 选择企业
 */
public class ECSelectCompanyActivity extends LoginReqBaseFrameActivity {

    String wbNetworkId;
    String mid;
    private Button completeButton;
    String name;
    private ListView companyListView;
    CompanyAdapter adapter;
    private String eidData = "";
    String loginName = "";
    private AppConfig session = AppConfig.getInstance();
    /**
     * Index of the first waiting team in companies. It stays -1 when no ready teams came in the
     * extras.
     */
    int pendingStartIndex = -1;
    ArrayList<NetworkModel> companies = new ArrayList();
    boolean fromSetting;
    final static int REQUEST_SELECT_COMPANY = 16;
    final static int REQUEST_JOIN_COMPANY = 17;

    /**
     * The handler receives this activity, which lets messages reach its state.
     */
    Handler mHandler = new ECSelectCompanyHandler(this);


    /**
     * Broadcasts login success, then saves the selected team's data, id and name with the phone
     * number under the login keys.
     */
    private void saveLoginInfo() {
        sendBroadcast(new Intent("com.dornemex.xt.login_succeed"));
        ShellPreferences.getInstance().putString2("login_eid_data", eidData);
        ShellPreferences.getInstance().putString2("login_user_name", phoneNumber);
        ShellPreferences.getInstance().putString2("login_eid_3gno", mid);
        ShellPreferences.getInstance().putString2("login_eid_da", name);
    }

    private void loadCompanies() {
        new CompanyListLoadTask(this).execute();
    }

    /**
     * The enterprise list is requested only when the network is up, using the open token.
     * Otherwise nothing is sent and no message is shown.
     */
    final void requestEnterpriseList() {
        if (ToastUtils2.DeviceInfo.isNetworkAvailable()) {
            UserListRequest request = new UserListRequest();
            request.setToken(HttpRemoter.openToken);
            RequestHelper.executeInBackground(request, new PersonListResponse2(), new CompanyListCallback(this));
        }
    }

    @Override
    protected void initViews3() {
        super.initViews3();
        completeButton = (Button) findViewById(R.id.btn_complete);
        companyListView = (ListView) findViewById(R.id.list_register_count_bind);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        adapter = new CompanyAdapter(this);
        companyListView.setAdapter(adapter);
        completeButton.setOnClickListener(new CompanySwitchClickListener(this));
    }

    @Override
    protected void onPhoneCheckDone() {
        super.onPhoneCheckDone();
        saveLoginInfo();
    }

    /**
     * Copies the selected team into the session: mid goes to both the company number and the "eid"
     * extra, and name goes to the session id. The phone number and password go to user
     * preferences.
     */
    public void saveSessionData() {
        session.setCust3gNo(mid);
        session.setSessionId(name);
        UserPrefs.setLoginAccount(phoneNumber);
        UserPrefs.setPassword(password);
        session.putExtra("eid", mid);
    }

    @Override
    protected boolean isOtherLoginMode() {
        return true;
    }

    @Override
    protected void onLoginFailed() {
        super.onLoginFailed();
        if (enterprises.size() > 0) {
            openSelectCompany();
        } else {
            saveSessionData();
            requestLogin();
        }
    }

    @Override
    protected void onCodeError(String failMsg) {
        super.onCodeError(failMsg);
        saveLoginInfo();
        // After a wrong code, the login info is still saved, and the register flow is told the
        // login did not succeed.
        RegisterFlowUtil.getInstance().onLoginResult(context, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enterprise_organize_select);
        initTitleBar(this);
        if (extras != null) {
            this.fromSetting = extras.getBoolean("extra_isfrom_setting", false);
            if (!this.fromSetting) {
                // For the "xtlogin" name, the password and eid data are not read from the extras,
                // so password keeps its inherited value and eidData stays "".
                this.loginName = extras.getString("lname");
                if (!"xtlogin".equals(this.loginName)) {
                    this.password = extras.getString("password");
                    this.eidData = extras.getString("eid_data");
                }
                this.enterprises = (ArrayList) extras.getSerializable("enterprises");
                this.enteringEnterprises = (ArrayList) extras.getSerializable("enteringprises");
                if (this.enterprises != null && this.enterprises.size() > 0) {
                    this.companies.addAll(this.enterprises);
                    this.mid = this.companies.get(0).getId();
                    this.wbNetworkId = this.companies.get(0).getWbNetworkId();
                    this.name = this.companies.get(0).getName();
                    // Waiting teams are appended after the ready ones, so their first index equals
                    // the ready count. For example, 2 ready and 3 waiting give indices 2 to 4 for
                    // the waiting teams.
                    this.pendingStartIndex = this.enterprises.size();
                }
                if (!(this.enteringEnterprises == null || this.enteringEnterprises.isEmpty())) {
                    this.companies.addAll(this.enteringEnterprises);
                }
            }
        }
        initViews3();
        bindListeners();
        if (this.fromSetting) {
            loadCompanies();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the intent carries isFromQuit true, back is consumed and the screen stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = getIntent();
            if (intent != null ? intent.getBooleanExtra("isFromQuit", false) : false) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setTopTitle("选择团队");
        titleBar.setLeftBtnIconBack(R.drawable.selector_common_titlebar_back);
        titleBar.setRightBtnStatus(View.INVISIBLE);
        titleBar.setTopLeftClickListener(new FinishClickListener(this));
    }

    /**
     * Binds companies to rows. It shows the check mark for checkedPosition, and shows section
     * headers and hides the check for waiting teams based on pendingStartIndex.
     */
    class CompanyAdapter extends BaseAdapter {
        final ECSelectCompanyActivity activity = ECSelectCompanyActivity.this;
        /**
         * Starts at 0, so the first row shows as checked, which matches the first team preselected
         * in onCreate.
         */
        int checkedPosition = 0;
        private Context mContext = null;
        private LayoutInflater mInflater = null;

        class ViewHolder {
            ImageView checkImage;
            TextView companyNameView;
            TextView eidView;
            LinearLayout itemLayout;
            TextView networkTypeView;
        }

        public CompanyAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
            this.mContext = context;
        }

        @Override
        public int getCount() {
            return ECSelectCompanyActivity.this.companies != null ? ECSelectCompanyActivity.this.companies.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return ECSelectCompanyActivity.this.companies.get(position);
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            final NetworkModel company = ECSelectCompanyActivity.this.companies.get(position);
            if (convertView == null) {
                convertView = this.mInflater.inflate(R.layout.enterprise_organize_list_item, null);
                viewHolder = new ViewHolder();
                viewHolder.companyNameView = (TextView) convertView.findViewById(R.id.TextCompany);
                viewHolder.eidView = (TextView) convertView.findViewById(R.id.TextEid);
                viewHolder.checkImage = (ImageView) convertView.findViewById(R.id.check_btn);
                viewHolder.networkTypeView = (TextView) convertView.findViewById(R.id.network_type_tv);
                convertView.setTag(R.id.list_register_item_lay, Integer.valueOf(position));
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Recycled rows keep the previous row's state, so the header is hidden and
            // the check mark is shown again before binding.
            viewHolder.networkTypeView.setVisibility(View.GONE);
            viewHolder.checkImage.setVisibility(View.VISIBLE);
            if (company != null) {
                viewHolder.eidView.setText(company.getId());
                viewHolder.companyNameView.setText(company.getName());
                convertView.setTag(R.id.list_register_item_lay, Integer.valueOf(position));
                // The tag was just set to position, so currentTag always equals position here.
                int currentTag = Integer.parseInt(String.valueOf(convertView.getTag(R.id.list_register_item_lay)));
                if (this.checkedPosition != -1) {
                    if (this.checkedPosition == currentTag) {
                        viewHolder.checkImage.setImageResource(R.drawable.common_select_check);
                    } else {
                        viewHolder.checkImage.setImageResource(R.drawable.common_select_uncheck);
                    }
                } else {
                    viewHolder.checkImage.setImageResource(R.drawable.common_select_uncheck);
                }
                convertView.setOnClickListener(new CompanyItemClickListener(this, position, company));
                // With 2 ready and 3 waiting teams, row 0 shows the ready-now header and row 2
                // shows the awaiting-approval header. When pendingStartIndex is -1, pendingStart
                // becomes 0, so row 0 gets the awaiting-approval header.
                int pendingStart = ECSelectCompanyActivity.this.pendingStartIndex == -1 ? 0 : ECSelectCompanyActivity.this.pendingStartIndex;
                if (position == 0 && pendingStart > 0) {
                    viewHolder.networkTypeView.setVisibility(View.VISIBLE);
                    viewHolder.networkTypeView.setText("你可以马上登录的团队");
                } else if (position == pendingStart) {
                    viewHolder.networkTypeView.setVisibility(View.VISIBLE);
                    viewHolder.networkTypeView.setText("等待管理员审核后才能登录的团队");
                }
                // While pendingStartIndex is -1, every position is at least -1, so no row shows a
                // check mark.
                if (position >= ECSelectCompanyActivity.this.pendingStartIndex) {
                    viewHolder.checkImage.setVisibility(View.GONE);
                }
            }
            return convertView;
        }

        /**
         * Only stores the index. getView reads it each time, so the rows change once the list
         * redraws.
         */
        public void setCheckedPosition(int position) {
            this.checkedPosition = position;
        }
    }
}
