/*
 * Submit handler for the email screen. Depending on the activity's email field and the stored
 * user, it either opens BindEmailActivity or asks MyEmailActivity to commit.
 */
package com.sysadex.enterprise.ui.setting;

import android.content.Intent;
import android.view.View;

import com.sysadex.enterprise.local.storage.LoginStorage;

class MyEmailSubmitClickListener implements View.OnClickListener {
    final MyEmailActivity myEmailActivity;

    MyEmailSubmitClickListener(MyEmailActivity myEmailActivity) {
        this.myEmailActivity = myEmailActivity;
    }

    @Override public void onClick(View v) {
        //没有绑定邮箱，跳转到绑定邮箱界面
        if (myEmailActivity.email == null && !"".equals(LoginStorage.loadUser().getEmail())) {
            Intent intent = new Intent(myEmailActivity, BindEmailActivity.class);
            myEmailActivity.startActivity(intent);
        }
        // 修改邮箱
        else {
            myEmailActivity.commit();
        }
    }
}
