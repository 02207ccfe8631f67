/*
 * Lets the user edit a job title. It opens with the title passed in the "extra_setjob" extra and
 * shows a list of fetched job titles as tappable chips, and tapping a chip copies its title into
 * the edit box. The right title-bar button closes the screen when the box is empty, does nothing
 * when the text equals the initial title, and otherwise sends it through saveJob. The left button
 * closes the screen without saving.
 */
package com.melvenix.android.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.view.MyFlowLayout;
import com.sysadex.enterprise.ui.widget.TitleBar;
import com.sysadex.enterprise.R;
import com.dornemex.app.base.http.request.EmptyResponse2;
import com.dornemex.app.base.http.request.EmptyResponse2.Entry;
import com.dornemex.app.api.EmptyResponse3;
import com.dornemex.app.api.JobTitleRequest;
import com.dornemex.app.api.JobTitleRequest2;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.support.net.KDResponseHandler;
import com.dornemex.eas.eclite.support.net.RequestHelper;

public class SetMyJobActivity extends SwipeBackActivity {
    EditText jobNameEdit;
    MyFlowLayout jobFlowLayout;
    public String jobName;
    /**
     * The title the screen opened with. Saving is skipped when the text still equals it.
     */
    String initialJob;
    protected TitleBar titleBar;

    /**
     * Each chip gets one of these five backgrounds at random.
     */
    int[] jobBackgrounds = new int[]{R.drawable.corner_view, R.drawable.corner_view1,
            R.drawable.corner_view2, R.drawable.corner_view3, R.drawable.corner_view4
    };

    /**
     * Fetches job titles in the background and adds one chip per entry to jobFlowLayout. Only
     * onSuccess is handled here, so nothing is added when the request fails.
     */
    private void requestJobList() {
        JobTitleRequest req = new JobTitleRequest();
        req.setToken(HttpRemoter.openToken);
        RequestHelper.executeInBackground(req, new EmptyResponse2(), new KDResponseHandler<EmptyResponse2>() {
            @Override
            public void onSuccess(EmptyResponse2 response) {

                EmptyResponse2.DataObject dataObject = response.getDataObject();
                if (dataObject != null) {
                    if (dataObject.list != null) {
                        if (!dataObject.list.isEmpty()) {
                            for (int i = 0; i < dataObject.list.size(); i++) {
                                // (int)(Math.random() * 5) gives an index from 0 to 4, matching
                                // the five backgrounds.
                                View recentTextView = SetMyJobActivity.this.getLayoutInflater().inflate(R.layout.item_hotjob, null, false);
                                ((TextView) recentTextView).setBackgroundResource(jobBackgrounds[(int) (Math.random() * 5)]);
                                final Entry entry = dataObject.list.get(i);
                                ((TextView) recentTextView).setText(entry.jobName);
                                recentTextView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // A null title clears the box instead of being passed to
                                        // setText.
                                        jobNameEdit.setText(entry.jobName == null ? "" : entry.jobName);
                                    }
                                });
                                // Entries with a null title are inflated but not added, so they
                                // never show.
                                if (entry.jobName != null) {
                                    jobFlowLayout.addView(recentTextView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    final void saveJob(final String jobName) {
        JobTitleRequest2 req = new JobTitleRequest2();
        req.setToken(HttpRemoter.openToken);
        req.setJobTitle(jobName);
        // The screen closes with the new title only after the save succeeds; on failure it stays
        // open.
        RequestHelper.executeInBackground(req, new EmptyResponse3(), new SetJobCallback(this, jobName));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_setmyjob);
        setupTitleBar();
        jobNameEdit = (EditText) findViewById(R.id.input_jobname);
        // The passed-in title fills the box, and the cursor is placed after its last character.
        initialJob = getIntent().getStringExtra("extra_setjob");
        jobNameEdit.setText(initialJob);
        jobNameEdit.setSelection(initialJob.length());
        // Assigned before the request goes out, so the reply has a layout to add chips to.
        jobFlowLayout = (MyFlowLayout) findViewById(R.id.myflowlayout);
        requestJobList();
    }


    @Override
    protected void setupTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setBtnStyleDark(true);
        // The back button's text comes from the "BUNDLE_TITLEBAR_TITLE" extra and falls back to
        // the nav_back string when the extra is missing or empty.
        String defaultLeftTxt = getString(R.string.nav_back);
        String strBackTxt = defaultLeftTxt;
        if (getIntent() != null) {
            strBackTxt = getIntent().getStringExtra("BUNDLE_TITLEBAR_TITLE");
            if (TextUtils.isEmpty(strBackTxt)) {
                strBackTxt = defaultLeftTxt;
            }
        }

        titleBar.setLeftBtnIconAndText(R.drawable.selector_nav_btn_back_dark, strBackTxt);
        titleBar.setRightBtnText("保存");
        titleBar.setTopTitle("我的职位");
        titleBar.setTopLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleBar.setTopRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three outcomes: empty text closes the screen without saving, text equal to
                // initialJob leaves the screen open without a request, and any other text is
                // saved.
                String newJob = jobNameEdit.getText().toString();
                if (TextUtils.isEmpty(newJob)) {
                    finish();
                } else if (!newJob.equals(initialJob)) {
                    saveJob(newJob);
                }
            }
        });
    }
}
