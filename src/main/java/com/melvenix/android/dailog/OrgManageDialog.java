/*
 * Prompt for setting up the organization structure, with one look for admins and another for other
 * users. onCreate sizes the window to the display, sets the layout and runs initViews, which finds
 * the views and attaches the three click listeners. Callers use showState, which stores isAdmin
 * and departmentId for OrgSetClickListener, shows the dialog and then fills the views for the
 * chosen role.
 */
package com.melvenix.android.dailog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.android.util.AppCenterHelper;
import com.sysadex.enterprise.R;

/**
 * 组织架构设置提示对话框，区分管理员与普通用户
 */
public class OrgManageDialog extends BaseDialog2 {
    private TextView personContentView;
    private TextView manageTitleView;
    private TextView manageTsView;
    private TextView manageContentView;
    private Button manageSetButton;
    private Button personSetButton;
    private LinearLayout manageLayout;
    private LinearLayout includeLayout;
    /**
     * Set by every constructor. showState and the click listeners read it and cast
     * it to Activity.
     */
    Context context;
    /**
     * OrgSetClickListener reads this when the set button is tapped to choose between adding a
     * department and asking the admin.
     */
    boolean isAdmin; // 是否是管理员
    /**
     * Passed to AddSonDepartmentActivity.start only when an admin taps the set button.
     */
    String departmentId;

    public OrgManageDialog(Context context) {
        super(context);
        this.context = context;
    }

    public OrgManageDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public OrgManageDialog(Context context, boolean cancelable,
                           DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void initViews() {
        super.initViews();

        personContentView = (TextView) findViewById(R.id.tv_person_content);
        manageTitleView = (TextView) findViewById(R.id.tv_manage_title);
        manageTsView = (TextView) findViewById(R.id.tv_manage_ts);
        manageContentView = (TextView) findViewById(R.id.tv_manage_content);
        manageSetButton = (Button) findViewById(R.id.btn_manage_set);
        personSetButton = (Button) findViewById(R.id.btn_person_set);
        manageLayout = (LinearLayout) findViewById(R.id.ly_manage);
        includeLayout = (LinearLayout) findViewById(R.id.ly_include);

        includeLayout.setGravity(Gravity.CENTER);
        // The reminder text and the person button only dismiss; what the set button does depends
        // on isAdmin at tap time.
        manageTsView.setOnClickListener(new OrgDismissListener(OrgManageDialog.this));
        manageSetButton.setOnClickListener(new OrgSetClickListener(OrgManageDialog.this));
        personSetButton.setOnClickListener(new OrgCloseListener(OrgManageDialog.this));
    }

    public void showState(boolean isAdmin, String departmentId) {
        this.isAdmin = isAdmin;
        this.departmentId = departmentId;

        StringBuilder topSpSb = new StringBuilder();
        // Resolved once, then applied to the title in both roles and to the admin content text.
        int color = context.getResources().getColor(R.color.primary_light_fc6);

        // show() must come before the view calls: Dialog runs onCreate, and so initViews, on the
        // first show, and until then the view fields are null.
        show();
        manageTitleView.setTextColor(color);
        // Admins get the person text hidden and the manage section and reminder shown; the
        // reminder is underlined through Html.fromHtml.
        if (isAdmin) {// 管理员
            manageTitleView.setText(R.string.colleague_org_str_title);
            manageSetButton.setText(R.string.colleague_org_str_add);

            personContentView.setVisibility(View.GONE);
            manageLayout.setVisibility(View.VISIBLE);
            manageTsView.setVisibility(View.VISIBLE);
            topSpSb.append("后续可在“侧滑菜单”-“管理员助手”中设置<br>也可以在电脑上面登录网页<br>");
            topSpSb.append("http://manage.corp.example");
            topSpSb.append("<br>");
            topSpSb.append("批量导入组织架构");
            manageContentView.setText(Html.fromHtml(topSpSb.toString()));

            manageTsView.setText(Html.fromHtml("<u>知道了，以后再说</u>"));
            manageContentView.setTextColor(color);
            manageTitleView.setTextColor(color);
            manageContentView.setVisibility(View.GONE);
        } else {// 普通用户
            // Non-admins change no visibilities here; only the title, the button label and the
            // person text are set.
            manageTitleView.setText(R.string.colleague_org_str_person_content);
            manageSetButton.setText(R.string.colleague_org_str_btn_notice);
            // The cast throws ClassCastException unless the dialog was built with an Activity.
            AppCenterHelper.bindAdminSpan((Activity) context, personContentView, SpannableString.valueOf(Html.fromHtml(topSpSb.toString())), "通知管理员");
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The same full-display sizing as BaseTransparentDialog, done before the layout is set.
        super.onCreate(savedInstanceState);
        android.view.WindowManager m = window.getWindowManager();
        android.view.WindowManager.LayoutParams p = window.getAttributes();
        p.height = m.getDefaultDisplay().getHeight();
        p.width = m.getDefaultDisplay().getWidth();
        window.setAttributes(p);
        setContentView(R.layout.colleague_org_null_layout);

        // initViews must follow setContentView so findViewById can reach the inflated views.
        initViews();
    }

}
