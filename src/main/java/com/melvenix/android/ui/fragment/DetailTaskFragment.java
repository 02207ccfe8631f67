/*
 * Shows one task passed in through the launching intent: onCreate inflates the layout, initViews
 * caches the widgets, and loadTask fills them from the Task extra. loadTask renders the
 * description and any forwarded text with emoji spans, formats the due date, picks a visibility
 * label, starts a status-detail request answered through DetailTaskLoadCallback, and builds a
 * four-column executor grid whose container height is computed by hand. When a screen started with
 * request code 110 returns a task, that task is passed back to this screen's caller and the screen
 * closes.
 */
package com.melvenix.android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.domain.Status;
import com.melvenix.android.domain.Task;
import com.melvenix.android.h.status.StatusRequests;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkHub;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.adapter.UserHeaderAdapter2;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.DeviceUtils.ScreenUtils;
import com.melvenix.android.util.EmojiUtils;
import com.melvenix.android.util.ProgressDialogHelper;
import com.melvenix.android.util.StringUtils;
import com.sysadex.enterprise.R;

import java.util.List;

/**
 * 任务详情页
 *
 */
public class DetailTaskFragment extends SwipeBackActivity {
    /**
     * Read from the "task" extra in loadTask and replaced in onActivityResult; null when the extra
     * is absent.
     */
    private Task task;
    //显示任务描述
    private TextView contentView;
    //显示转发任务的描述
    private TextView forwardContentView;
    LinearLayout attachsLayout;
    RelativeLayout attachsDetailLayout;
    private TextView privateView;
    private RelativeLayout executorsLayout;
    private TextView finishDateView;
    /**
     * Shared by setContentText and setForwardText, so it holds whichever ran last, which is the
     * forwarded text whenever a forward is shown.
     */
    private SpannableString spannableContent;
    /**
     * The row math in setupExecutors uses a literal 4 alongside this constant, so both must change
     * together.
     */
    public static final int GRID_COLUMNS = 4;
    private GridView executorsGrid;
    Status mDetailInfo;


    private void initViews() {
        attachsLayout = (LinearLayout) findViewById(R.id.attachs_layout);
        attachsDetailLayout = (RelativeLayout) findViewById(R.id.attachs_detail_layout);
        executorsLayout = (RelativeLayout) findViewById(R.id.task_executors_grid);
        privateView = (TextView) findViewById(R.id.tv_task_private);
        finishDateView = (TextView) findViewById(R.id.tv_task_finish_date);
        contentView = (TextView) findViewById(R.id.content);
        forwardContentView = (TextView) findViewById(R.id.tv_forward_content);
    }

    private void loadTask() {
        task = (Task) getIntent().getSerializableExtra("task");
        //标题设置
        setupTitleBar();
        // The title bar is set before this check, so a screen opened without a task still shows
        // its title.
        if (task == null) {
            return;
        }
        setContentText(task.content);
        //设置任务执行人
        View executor = findViewById(R.id.task_executors_lineaer);
        executor.setVisibility(View.VISIBLE);
        String date = CommonUtils.formatDate(task.needFinishDate, "yyyy-MM-dd");
        finishDateView.setText(date);
        privateView.setText(getGroupLabel());

        // The forwarded block appears only when both the original author and text are non-blank,
        // rendered as "author:text".
        if (!CommonUtils.isBlankOrNull(task.origUserName)
                && !CommonUtils.isBlankOrNull(task.origContent)) {
            forwardContentView.setVisibility(View.VISIBLE);
            setForwardText(task.origUserName + ":" + task.origContent);
        } else {
            forwardContentView.setVisibility(View.GONE);
        }
        // The fields are already filled from the intent, so they stay visible while
        // DetailTaskLoadCallback waits for the status detail.
        requestTaskDetail();

        setupExecutors(task.executors);
    }

    private void requestTaskDetail() {
        ProgressDialogHelper.getInstance().showProgressDialog(this, "正在加载中...", true, false);
        JsonRequest request = StatusRequests.getStatusShow(task.statusId, null);
        NetworkHub.getInstance().getPrimaryEngine().execute(request, MelvenixApplication.getContext(), new DetailTaskLoadCallback(this));

    }

    /**
     * The result is used as horizontal padding in setupExecutors. Width falls back to 480 px when
     * no screen size is available. Example: width 1080 with dpToPx(55) = 165 gives (1080 − 660) /
     * 10 = 42.
     */
    private int calcGridItemWidth() {
        int[] sizes = ScreenUtils.getScreenSize();
        int width = 480;
        if (sizes != null && sizes.length > 0) {
            width = sizes[0];
        }
        int spacing = ScreenUtils.dpToPx(55);
        return (width - spacing * GRID_COLUMNS) / 10;
    }

    /**
     * Private tasks show "私密"; public tasks without a group id show "大厅"; any other public task
     * shows its groupName.
     */
    private String getGroupLabel() {
        String visibility = task.visibility;
        String groupId = task.groupId;
        String label = task.groupName;
        if ("private".equals(visibility)) {
            label = "私密";
        } else {
            //公开任务，属于群组中，标注群组名称：
            if (!StringUtils.isNotEmpty(groupId)) {
                label = "大厅";
            }
        }
        return label;
    }

    /**
     * Expects a non-null list. Height is one 104 dp row per started group of four plus 30 dp,
     * except when there is more than one executor and the last row holds one, which then counts as
     * 81 dp: 8 gives 2×104+30, 5 gives 104+81+30, 1 gives 104+30, 0 gives 30.
     */
    private void setupExecutors(List<Task.Executor> executors) {
        View headerGrid = LayoutInflater.from(this).inflate(R.layout.private_header_grid, null);
        executorsGrid = (GridView) headerGrid.findViewById(R.id.gridview);
        UserHeaderAdapter2 executorsAdapter = new UserHeaderAdapter2(this, executors);
        int padding = calcGridItemWidth();
        executorsAdapter.setItemPadding(padding);
        executorsGrid.setAdapter(executorsAdapter);
        executorsGrid.setNumColumns(GRID_COLUMNS);
        int height = 0;
        if (executors.size() % 4 == 0) {
            height = (executors.size() / 4) * ScreenUtils.dpToPx(104);
        } else {
            height = (executors.size() / 4 + 1) * ScreenUtils.dpToPx(104);
        }
        if (executors.size() > 1 && executors.size() % 4 == 1) {
            int itemHeight = ScreenUtils.dpToPx(104);
            int otherMarginH = ScreenUtils.dpToPx(81) + ScreenUtils.dpToPx(30);
            height = itemHeight * (executors.size() / 4) + otherMarginH;
        } else {
            height += ScreenUtils.dpToPx(30);
        }
        // Each call appends another inflated grid to the container.
        executorsLayout.addView(headerGrid);
        executorsLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        executorsLayout.setPadding(padding, executorsLayout.getPaddingTop(), padding, executorsLayout.getPaddingBottom());
    }

    private void setContentText(String text) {
        // Bracketed tokens without whitespace, such as "[smile]", are matched lazily and passed to
        // EmojiUtils, which returns the SpannableString shown.
        spannableContent = EmojiUtils.formatEmotionText(this, text, "\\[\\S*?\\]");
        contentView.setText(spannableContent);
    }

    private void setForwardText(String text) {
        spannableContent = EmojiUtils.formatEmotionText(this, text, "\\[\\S*?\\]");
        forwardContentView.setText(spannableContent);
    }

    /**
     * Any other result only reaches super; the returned task is forwarded under the same "task"
     * key before finishing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 110 && resultCode == RESULT_OK && data != null) {
            task = (Task) data.getSerializableExtra("task");
            Intent intent = new Intent();
            intent.putExtra("task", task);
            setResult(RESULT_OK, intent);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Views must be cached by initViews before loadTask writes to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_detail);
        initTitleBar(this);
        initViews();
        loadTask();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setRightBtnStatus(View.INVISIBLE);
        titleBar.setTopTitle("任务详情");
    }
}
