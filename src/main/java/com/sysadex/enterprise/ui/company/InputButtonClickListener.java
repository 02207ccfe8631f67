package com.sysadex.enterprise.ui.company;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 切换到手动输入：打开新增企业页面，并关闭扫描页
 */
class InputButtonClickListener implements View.OnClickListener {

    final QrcodeCompanyActivity qrcodeActivity;

    InputButtonClickListener(QrcodeCompanyActivity qrcodeActivity) {
        this.qrcodeActivity = qrcodeActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(qrcodeActivity, AddCompanyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isNew", true);
        intent.putExtras(bundle);
        qrcodeActivity.startActivity(intent);
        qrcodeActivity.finish();
    }
}
