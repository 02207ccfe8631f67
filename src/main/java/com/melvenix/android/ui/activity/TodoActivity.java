package com.melvenix.android.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.android.model.FeedType;
import com.melvenix.android.dailog.WorkTypesDialog;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.fragment.WorkFragment;
import com.melvenix.android.ui.view.WorkTypesView;
import com.melvenix.android.util.DebugLog;
import com.sysadex.enterprise.R;

public class TodoActivity extends SwipeBackActivity implements View.OnClickListener {
    public static final String SHOW_TIMELINE_KEY = "show_timeline";
    WorkTypesView workTypesView;
    LinearLayout workTypesBackground;
    /**
     * Checked in onActivityResult; the refresh is posted only while it is zero.
     */
    int pendingCount;
    private FragmentTransaction fragmentTransaction;
    private TextView undoTab;
    private TextView doneTab;
    private TextView ignoreTab;
    private View undoLine;
    private View doneLine;
    private View ignoreLine;
    /**
     * Matches case 17 in onActivityResult.
     */
    private final int requestCode = 17;
    /**
     * The last WorkFragment placed by loadWorkFragment; it is replaced on every tab change.
     */
    private Fragment currentFragment = null;
    WorkTypesDialog filterDialog = null;

    private void bindTabClicks() {
        this.undoTab.setOnClickListener(this);
        this.doneTab.setOnClickListener(this);
        this.ignoreTab.setOnClickListener(this);
    }

    private void showFilterDialog() {
        // The dialog is built once with its type-select listener and then kept; the else branch
        // shows the kept instance.
        if (this.filterDialog == null) {
            this.filterDialog = new WorkTypesDialog(this, R.style.dialog_transparent);
            this.filterDialog.setTypeSelectListener(new TodoWorkTypesListener(this));
        } else {
            this.filterDialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_todo);
        
        initTitleBar(this);
        
        initViews();
        bindTabClicks();

        // A "todolist" link may select the initial tab via its "type" parameter
        String type = null;
        Uri u = getIntent().getData();
        if ((u != null) && ("todolist".equals(u.getHost())))
            type = u.getQueryParameter("type");

        FeedType.ActionState currentState = FeedType.ActionState.UNDO;
        if (type != null) {
            if ((type.equals("todo")) || (type.equals("undo")))
                currentState = FeedType.ActionState.UNDO;
            else if (type.equals("done"))
                currentState = FeedType.ActionState.DONE;
            else if (type.equals("ignore")) {
                currentState = FeedType.ActionState.IGNORE;
            }
            DebugLog.logWithTag("TodoActivity", type);
        }
        updateTabs(currentState);
    }

    final void updateTabs(FeedType.ActionState currentState) {
        // Hidden underlines keep their space and the tabs do not shift.
        this.undoLine.setVisibility(currentState == FeedType.ActionState.UNDO ? View.VISIBLE : View.INVISIBLE);
        this.doneLine.setVisibility(currentState == FeedType.ActionState.DONE ? View.VISIBLE : View.INVISIBLE);
        this.ignoreLine.setVisibility(currentState == FeedType.ActionState.IGNORE ? View.VISIBLE : View.INVISIBLE);

        // The active tab gets guide_fc5 and the other two get secondary_fc2.
        this.undoTab.setTextColor(getResources().getColor(currentState == FeedType.ActionState.UNDO ? R.color.guide_fc5 : R.color.secondary_fc2));
        this.doneTab.setTextColor(getResources().getColor(currentState == FeedType.ActionState.DONE ? R.color.guide_fc5 : R.color.secondary_fc2));
        this.ignoreTab.setTextColor(getResources().getColor(currentState == FeedType.ActionState.IGNORE ? R.color.guide_fc5 : R.color.secondary_fc2));

        // Each call builds a new fragment, even when the tapped tab is already active.
        loadWorkFragment(currentState);
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        this.titleBar.setTitle("任务");
        this.titleBar.setRightBtnStatus(View.VISIBLE);
        this.titleBar.setRightBtnIcon(R.drawable.selector_common_btn_create);
        this.titleBar.setTopRightClickListener(new TodoCreateTaskClickListener(this));
    }

    final void setTitleClickable(boolean needTrigger) {
        this.titleBar.setTitleClickEnable(needTrigger);
        // workTypesBackground is assigned only in init(), so it can be null here; the title is
        // toggled either way.
        if (this.workTypesBackground != null) {
            this.workTypesBackground.setEnabled(needTrigger);
        }
    }

    private void init() {
        this.workTypesBackground = ((LinearLayout) findViewById(R.id.work_types_ll_bg));
        this.workTypesBackground.setOnClickListener(new WorkTypesClickListener(this));
        this.workTypesView = ((WorkTypesView) findViewById(R.id.work_types_view));
        this.workTypesView.setCallback(new TodoAnimationEndListener(this));
        this.workTypesView.setVisibilityListener(new TodoWorkTypesVisibilityListener(this));
    }

    private void initViews() {
        this.undoTab = ((TextView) findViewById(R.id.tv_todofinish));
        this.doneTab = ((TextView) findViewById(R.id.tv_todofinished));
        this.ignoreTab = ((TextView) findViewById(R.id.tv_todoignore));
        this.undoLine = findViewById(R.id.line_todofinish);
        this.doneLine = findViewById(R.id.line_todofinished);
        this.ignoreLine = findViewById(R.id.line_todoignore);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 17:
                // The undo refresh is posted 300 ms later, and only when pendingCount is zero.
                if ((resultCode == RESULT_OK) && (this.pendingCount == 0))
                    new Handler().postDelayed(new TodoUndoRunnable(this), 300L);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Matches the clicked view by identity against the three tabs; any other view is ignored.
        if (v == this.undoTab)
            updateTabs(FeedType.ActionState.UNDO);
        else if (v == this.doneTab)
            updateTabs(FeedType.ActionState.DONE);
        else if (v == this.ignoreTab)
            updateTabs(FeedType.ActionState.IGNORE);
    }

    public void loadWorkFragment(FeedType.ActionState workTypeOfState) {
        // The title is reset to the same text each time a fragment loads.
        this.titleBar.setTopTitle("任务");
        this.currentFragment = WorkFragment.newInstance(workTypeOfState);
        this.fragmentTransaction = getSupportFragmentManager().beginTransaction();
        this.fragmentTransaction.replace(R.id.group_timeline, this.currentFragment);
        // commitAllowingStateLoss lets the replace go through even after the activity state has
        // been saved, where commit() would throw; the change may then be missing after a restore.
        this.fragmentTransaction.commitAllowingStateLoss();
    }

}
