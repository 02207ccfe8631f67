/*
 * Shows a material-handover screen whose only behaviour is a titled bar with a back arrow that
 * closes it. onCreate looks up the title bar before setupTitleBar configures it, and no data is
 * loaded.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.os.Bundle;
import android.view.View;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.ui.base.BaseActivity;
import com.sysadex.enterprise.ui.widget.TitleBar;

public class MaterialCommitActivity extends BaseActivity {
    private TitleBar titleBar;

    class MaterialCommitBackListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            finish();
        }
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setTopTitle("资料交接");
        titleBar.setLeftBtnIconBack(R.drawable.selector_common_titlebar_back);
        // Pressing back in the title bar finishes the activity without setting a result.
        titleBar.setTopLeftClickListener(new MaterialCommitBackListener());
    }

    @Override
    protected void setListeners() {
        super.setListeners();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_commit);
        findViews();
        setupTitleBar();
        setListeners();
    }

    @Override
    protected void findViews() {
        super.findViews();
        titleBar = (TitleBar) findViewById(R.id.titlebar);
    }
}
