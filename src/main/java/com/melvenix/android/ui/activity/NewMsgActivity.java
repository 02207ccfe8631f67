/*
 * Hosts a NewMsgFragment whose list and title bar depend on the "ShowType" extra. onCreate sets up
 * the title bar, then handleIntent reads the extras into the fields and picks the title. After
 * that the fragment is built from showType, publicId and currentGroup and placed into the
 * group_timeline container. setupTitleBar gives a public-account title with a hidden right button,
 * and setTitleByShowType changes it for types 1 to 3.
 */
package com.melvenix.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.fragment.NewMsgFragment;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.model.ChatGroup;
import com.dornemex.eas.eclite.model.CurrentUser;

public class NewMsgActivity extends SwipeBackActivity {

    private NewMsgFragment msgFragment = null;

    private int showType;

    private ChatGroup currentGroup;

    String publicId;
    private String groupName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fag_group_timeline);
        initTitleBar(this);

        // Must run before the fragment is built, since the fragment is configured from the fields
        // it fills. With a null intent, finish() does not end onCreate, so the fragment is still
        // created with showType 0 and null fields.
        handleIntent(getIntent());
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        msgFragment = NewMsgFragment.newInstance(this.showType);
        msgFragment.setPublicId(publicId);
        msgFragment.setCurrentGroup(currentGroup);
        fragmentTransaction.replace(R.id.group_timeline, msgFragment);
        // Unlike commit(), this does not throw if state was already saved; the transaction may
        // then be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 处理intent
     *
     * @param intent
     */
    public void handleIntent(Intent intent) {
        if (intent == null) {
            finish();
        } else {
            // A missing "ShowType" defaults to 1, the public-account view.
            this.showType = intent.getIntExtra("ShowType", 1);
            publicId = intent.getStringExtra("PublicId");
            groupName = intent.getStringExtra("GroupName");
            currentGroup = (ChatGroup) intent
                    .getSerializableExtra("CurrentGroup");
            setTitleByShowType(this.showType);
        }

    }

    private void setTitleByShowType(int showType) {
        // 1 shows a public-account title chosen by the CurrentUser company check plus a "订阅"
        // button; 2 shows only the multi-session title; 3 shows groupName with a "发言" button. Any
        // other value leaves the title as it was.
        switch (showType) {
            case 1:
                if (CurrentUser.isKingdeeCompany()) {
                    this.titleBar.setTopTitle(R.string.title_public_account_kingdee);
                } else {
                    this.titleBar.setTopTitle(R.string.title_public_account);
                }
                this.titleBar.setRightBtnStatus(View.VISIBLE);
                this.titleBar.setRightBtnText("订阅");
                this.titleBar
                        .setTopRightClickListener(new OpenPublicSubscriptionListener(this));
                break;
            case 2:
                this.titleBar.setTopTitle(R.string.title_mutil_sessions);
                break;
            case 3:
                this.titleBar.setTopTitle(groupName);
                this.titleBar.setRightBtnStatus(View.VISIBLE);
                this.titleBar.setRightBtnText("发言");
                this.titleBar.setTopRightClickListener(new OpenPublicIdListener(this));
                break;
            default:
                break;
        }
    }

    @Override
    protected void setupTitleBar() {
        // Baseline title with the right button hidden; types 1 and 3 make it visible again in
        // setTitleByShowType.
        super.setupTitleBar();
        titleBar.setTopTitle(R.string.title_public_account);
        titleBar.setRightBtnStatus(View.INVISIBLE);
    }
}
