/*
 * Shows a group's details read entirely from the launching intent: the name as title, description
 * and bulletin texts, and a rounded avatar loaded from a URL with a default group image as
 * placeholder. The screen closes at once when the intent or its extras are missing, and the
 * members row is handled by OpenMembersClickListener, which receives this activity.
 */
package com.melvenix.android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.ui.SwipeBackActivity;
import com.sysadex.enterprise.R;

/**
 * 群详情Activity
 */
public class GroupDetailsFragmentActivity extends SwipeBackActivity {

    /**
     * Null until loadGroupInfo finds extras on the intent.
     */
    Bundle mBundle;

    // 群ID
    public static final String EXTRA_GROUP_ID = "GroupId";

    // 群名称
    public static final String EXTRA_GROUP_NAME = "GroupName";

    // 群头像URL
    public static final String EXTRA_GROUP_AVATAR_URL = "GroupAvatarUrl";

    // 描述
    public static final String EXTRA_GROUP_DESCRIPTION = "GroupDescription";

    // 公告
    public static final String EXTRA_GROUP_BULLETIN = "GroupBulletin";

    private String mGroupId, mGroupName, groupAvatarUrl, groupDescription, groupBulletin;

    private ImageView avatarView;

    private TextView descriptionView;

    private TextView bulletinView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fag_group_details);
        initTitleBar(this);
        initViews();
        // Runs after initTitleBar and initViews because it writes to titleBar and the cached
        // views.
        loadGroupInfo(this.getIntent());
    }

    private void initViews() {
        avatarView = (ImageView) findViewById(R.id.group_avatar);
        descriptionView = (TextView) findViewById(R.id.group_tv_descritipn);
        bulletinView = (TextView) findViewById(R.id.group_details_tv_bulletin);
        // 查看群成员
        findViewById(R.id.group_details_ll_members).setOnClickListener(new OpenMembersClickListener(this));
    }

    private void loadGroupInfo(Intent intent) {

        // finish() only schedules closing, so the method returns without touching any view and
        // onCreate completes normally.
        if (intent == null) {
            finish();
        } else {
            mBundle = intent.getExtras();

            if (mBundle == null) {
                finish();
            } else {
                // Keys absent from the bundle come back null; a null description or bulletin
                // leaves its TextView empty.
                mGroupId = mBundle.getString(EXTRA_GROUP_ID);

                mGroupName = mBundle.getString(EXTRA_GROUP_NAME);

                groupAvatarUrl = mBundle.getString(EXTRA_GROUP_AVATAR_URL);

                groupDescription = mBundle.getString(EXTRA_GROUP_DESCRIPTION);

                groupBulletin = mBundle.getString(EXTRA_GROUP_BULLETIN);

                // 填充标题
                titleBar.setTopTitle(mGroupName);
                // 填充描述
                descriptionView.setText(groupDescription);
                // 填充公告
                bulletinView.setText(groupBulletin);
                // 填充头像
                ImageLoaderUtils.displayRoundedImage(groupAvatarUrl, avatarView,
                        R.drawable.common_img_grouppic_normal, true, 100);

            }

        }

    }

    @Override
    protected void setupTitleBar() {
        // The title itself is set from the group name in loadGroupInfo.
        super.setupTitleBar();
        titleBar.setRightBtnStatus(View.INVISIBLE);
    }

}
