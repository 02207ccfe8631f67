/*
 * Shows a "我的团队" list of companies with next and create buttons. launch packs the eid, the user,
 * the credentials and the pending companies into the intent. onCreate adds the pending companies
 * to the shared companies list and then goes one of three ways. With a passed user, that user's
 * company name is added. With only an eid, the company name is requested from the server. With
 * neither, the list is hidden behind a background and the app config is fetched.
 * CompanyListAdapter reads companies directly, and its notifyDataSetChanged also shows or hides
 * the waiting-to-join header.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.melvenix.android.domain.AccountResponse;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.SessionHolder;
import com.sysadex.enterprise.R;
import com.dornemex.config.prefs.AppConfig;
import com.dornemex.config.prefs.ShellPreferences;
import com.dornemex.eas.eclite.openaccess.CompanyNameRequest;
import com.dornemex.eas.eclite.openaccess.CompanyNameResponse;
import com.dornemex.eas.eclite.openaccess.ConfigSaveResponse;
import com.dornemex.eas.eclite.openaccess.GetAppConfigRequest;
import com.dornemex.eas.eclite.openaccess.NetworkModel;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.login.LoginReqBaseFrameActivity;

import java.util.ArrayList;

/**
 * 邀请加入企业列表
 */
public class InvitedElistNoNetwork extends LoginReqBaseFrameActivity {

    Button nextButton;
    ListView companyListView;
    ArrayList<NetworkModel> companies;
    AccountResponse loginUser;
    CompanyListAdapter companyAdapter;
    Button createButton;
    private String eid;
    private TextView waitingJoinView;
    ImageView backgroundView;
    private Bitmap backgroundBitmap;

    AppConfig settingsCache = AppConfig.getInstance();

    private void bindListeners2() {
        nextButton.setOnClickListener(new NetworkInviteClickListener(this));
        createButton.setOnClickListener(new NetworkRetryClickListener(this));
    }

    /**
     * The saved login account and password are read from UserPrefs and sent along, so the next
     * screen can log in again with them. The slide animation is set right after startActivity, so
     * it applies to this transition.
     */
    public static void launch(Activity activity, AccountResponse user , String eid, ArrayList<NetworkModel> enteringEnterprises, boolean canLogin)
    {
        Intent intent = new Intent(activity, InvitedElistNoNetwork.class);
        intent.putExtra("extra_eid", eid);
        intent.putExtra("extra_user", user);
        intent.putExtra("extra_canlogin", canLogin);
        intent.putExtra("mPhone", UserPrefs.getLoginAccount());
        intent.putExtra("password", UserPrefs.getPassword());
        intent.putExtra("enteringprises", enteringEnterprises);
        activity.startActivity(intent);

        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    private void initViews()
    {
        nextButton = (Button) findViewById(R.id.btn_next);
        // The tag marks the purpose of this button for its click listener.
        nextButton.setTag("LOOKAROUND");

        createButton = (Button) findViewById(R.id.btn_create);

        companyListView = (ListView) findViewById(R.id.list_register_count_bind);

        titleBar.setRightBtnStatus(View.INVISIBLE);
        titleBar.setTopTitle("我的团队");

        View headerView = LayoutInflater.from(this).inflate(R.layout.invited_joining_headtips, null, false);
        waitingJoinView = (TextView) headerView.findViewById(R.id.tv_waitingjoin);
        // The header is added before setAdapter and marked not selectable; older Android versions
        // reject addHeaderView after an adapter is set.
        companyListView.addHeaderView(headerView, null, false);
        companyAdapter = new CompanyListAdapter(this);
        companyListView.setAdapter(companyAdapter);

        backgroundView = (ImageView) findViewById(R.id.background_ll);
    }

    @Override
    protected void onPhoneCheckDone()
    {
        // After the base handling, the cached session user id is cleared and the checked phone
        // number is stored as the login name before the login success broadcast is sent.
        super.onPhoneCheckDone();
        SessionHolder.getInstance().setUserId(null);
        ShellPreferences.getInstance().putString2("login_user_name", phoneNumber);
        this.sendBroadcast(new Intent("com.dornemex.xt.login_succeed"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invited_joining_network);
        initTitleBar(this);
        initViews();
        bindListeners2();

        // enteringEnterprises and password are inherited fields, filled here from the intent that
        // launch built.
        enteringEnterprises = (ArrayList<NetworkModel>) getIntent().getSerializableExtra("enteringprises");
        if (null == companies) {
            companies = new ArrayList<NetworkModel>();
        }

        password = getIntent().getStringExtra("password");
        // The password from the intent is also stored in the shared AppConfig.
        AppConfig.getInstance().setPassword(password);

        if (enteringEnterprises != null && !enteringEnterprises.isEmpty()) {
            companies.addAll(enteringEnterprises);
        }

        eid = getIntent().getStringExtra("extra_eid");
        loginUser = (AccountResponse) getIntent().getSerializableExtra("extra_user");
        // When a user object was passed, a single entry carrying only the company name is added
        // and the list is refreshed at once, with no network call.
        if (null != loginUser) {
            NetworkModel entity = new NetworkModel();
            entity.name = loginUser.companyName;
            companies.add(entity);
            companyAdapter.notifyDataSetChanged();
            ActivityNavigator.showEmptyGroupHint(this);
        } else {
            if (!TextUtils.isEmpty(eid)) {
                CompanyNameRequest req = new CompanyNameRequest();
                req.setEid(eid);
                // The company name for this eid comes back through InvitedCompanyCallback.
                RequestHelper.execute4(this, req, new CompanyNameResponse(), new InvitedCompanyCallback(this));
            } else {
                // With neither a user nor an eid there is nothing to list yet, so the background
                // is shown in the list's place and InvitedDetailCallback handles the app config
                // response.
                backgroundView.setVisibility(View.VISIBLE);
                companyListView.setVisibility(View.INVISIBLE);
                RequestHelper.execute4(this, new GetAppConfigRequest(), new ConfigSaveResponse(), new InvitedDetailCallback(this));

            }
        }
    }

    @Override
    protected void onDestroy()
    {
        // The check for isRecycled prevents recycling the bitmap twice.
        if (null != backgroundBitmap && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
        }

        super.onDestroy();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // This only hides the "waiting to join" header when the list is empty. The adapter shows it
        // again when companies are added later.
        if (0 >= companies.size()) {
            waitingJoinView.setVisibility(View.GONE);
        }
    }

    class CompanyListAdapter extends BaseAdapter
    {
        private LayoutInflater mInflater = null;
        private Context mContext = null;
        int selectedIndex = 0;

        public CompanyListAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
            mContext = context;

        }

        @Override
        public int getCount()
        {
            return null != companies ? companies.size() : 0;
        }

        @Override
        public void notifyDataSetChanged()
        {
            super.notifyDataSetChanged();
            // The header visibility is tied to every data change, so it reappears once companies
            // has items and hides when it is empty.
            waitingJoinView.setVisibility(getCount() > 0 ? View.VISIBLE : View.GONE);
        }

        @Override
        public Object getItem(int index)
        {
            // Unlike getCount, this does not guard against a null companies list.
            return companies.get(index);
        }

        @Override
        public long getItemId(int index)
        {
            return index;
        }

        @Override
        public View getView(final int index, View convertView, ViewGroup parent)
        {
            NetworkModel obj = companies.get(index);
            ViewHolder holder = null;
            if (null == convertView) {
                convertView = mInflater.inflate(R.layout.enterprise_organize_list_item, null);
                holder = new ViewHolder();
                holder.companyNameView = (TextView) convertView.findViewById(R.id.TextCompany);
                holder.eidView = (TextView) convertView.findViewById(R.id.TextEid);
                holder.checkIcon = (ImageView)convertView.findViewById(R.id.check_btn);
                convertView.setTag(R.id.list_register_item_lay, index);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Rows here are never selectable, so the check icon is hidden on every bind.
            holder.checkIcon.setVisibility(View.GONE);
            if (null != obj) {
                String eid = obj.getId();
                // The eid line is shown only when the entry has an id, so entries without one show
                // just the name.
                if (TextUtils.isEmpty(eid)) {
                    holder.eidView.setVisibility(View.GONE);
                } else {
                    holder.eidView.setVisibility(View.VISIBLE);
                    holder.eidView.setText(eid);
                }
                holder.companyNameView.setText(obj.getName());

                // 标识, 以供后面知晓当前项
                convertView.setTag(R.id.list_register_item_lay, index);
            }

            return convertView;
        }

        class ViewHolder
        {
            TextView companyNameView;
            TextView eidView;
            LinearLayout extraLayout;
            ImageView checkIcon;
        }
    }
}
