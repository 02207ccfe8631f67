/*
 * Shows an organisation-structure notice screen whose title text and main button label depend on
 * the isAdmin extra. onCreate reads the extras, then runs initViews, updateViews and bindListeners
 * in that order, because the later two use the views the first one finds. The button is handled by
 * OrgNullAddDepartmentClickListener. A RESULT_OK reply to REQUEST_CODE_SELECT_DEPARTMENT either
 * just closes this screen, when it was opened from DepartmentSelectActivity, or opens
 * NavOrgActivity and asks AppUtils to finish this screen.
 */
package com.melvenix.android.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.AppUtils;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.ui.NavOrgActivity;
import com.dornemex.eas.eclite.ui.invites.DepartmentSelectActivity;

public class XTColleagueOrgNullActivity extends SwipeBackActivity {
    /**
     * These are the extra keys read in onCreate; callers must put their values under these names.
     */
    public static final String EXTRA_IS_ADMIN = "IsAdmin";
    public static final String EXTRA_PARENT_ORG_ID = "ParentOrgId";
    /**
     * These fields are package-visible, so helper classes in this package can reach them.
     */
    String parentOrgId;
    Activity activity;
    boolean isAdmin;

    private TextView personContentView;

    private TextView manageTitleView;
    private TextView manageTsView;
    private TextView manageContentView;
    private Button manageSetButton;

    private LinearLayout manageLayout;
    private LinearLayout includeLayout;

    /**
     * Holds the simple class name of the screen that opened this one; onActivityResult compares it
     * with DepartmentSelectActivity.
     */
    private String fromActivity;
    public static final String EXTRA_FROM_ACTIVITY = "from_activity";

    public void initViews() {
        personContentView = (TextView) findViewById(R.id.tv_person_content);

        manageTitleView = (TextView) findViewById(R.id.tv_manage_title);
        manageTsView = (TextView) findViewById(R.id.tv_manage_ts);
        manageContentView = (TextView) findViewById(R.id.tv_manage_content);
        manageSetButton = (Button) findViewById(R.id.btn_manage_set);

        manageLayout = (LinearLayout) findViewById(R.id.ly_manage);
        includeLayout = (LinearLayout) findViewById(R.id.ly_include);
    }

    public void bindListeners() {
        manageSetButton.setOnClickListener(new OrgNullAddDepartmentClickListener(this));
    }

    /**
     * Must run after initViews. The admin case shows the admin title and the add label on the
     * button; otherwise a person-facing text and a notice label are shown.
     */
    public void updateViews() {
        includeLayout.setBackgroundColor(getResources().getColor(R.color.common_all_bg));
        StringBuilder builder = new StringBuilder();
        if (isAdmin) {
            manageTitleView.setText(R.string.colleague_org_str_title);
            manageSetButton.setText(R.string.colleague_org_str_add);

        } else {
            manageTitleView.setText(R.string.colleague_org_str_person_content);
            manageSetButton.setText(R.string.colleague_org_str_btn_notice);
        }
    }


    public static final int REQUEST_CODE_SELECT_DEPARTMENT = 101;

    @Override
    public void finish() {

        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and any result other than RESULT_OK are ignored.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SELECT_DEPARTMENT) {
            if (DepartmentSelectActivity.class.getSimpleName().equals(fromActivity)) {
                finish();
            } else {
                Intent intent = new Intent();
                intent.setClass(activity, NavOrgActivity.class);
                startActivity(intent);
                AppUtils.requestFinishActivity(this);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.colleague_org_null_include_layout);
        initTitleBar(this);

        activity = this;
        Bundle bundle = getIntent().getExtras();
        // isAdmin defaults to true when the extra is absent; getExtras must not return null, so
        // this screen has to be started with extras.
        isAdmin = bundle.getBoolean(EXTRA_IS_ADMIN, true);
        parentOrgId = bundle.getString(EXTRA_PARENT_ORG_ID);
        fromActivity = bundle.getString(EXTRA_FROM_ACTIVITY);
        initViews();
        updateViews();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        getTitleBar().setTopTitle("组织架构");
        // The right button is hidden but still gets a "Close" label and a listener.
        getTitleBar().setRightBtnStatus(View.INVISIBLE);
        getTitleBar().setRightBtnText("关闭");
        getTitleBar().setTopLeftClickListener(new OrgNullCloseClickListener(this));
        getTitleBar().setTopRightClickListener(new OrgNullBackClickListener(this));
    }
}
