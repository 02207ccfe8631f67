/*
 * Handles a row's delete button. A company linked to orders is refused with a short toast. Any
 * other company gets a confirmation dialog, whose cancel listener just closes it and whose confirm
 * listener performs the deletion. Those listeners and the delete callbacks read this object's
 * adapter and position later on.
 */
package com.sysadex.enterprise.ui.company.adapter;

import android.view.View;
import android.widget.Toast;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.common.util.DialogFactory;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.model.company.CompanyInfo;

class DeleteClickListener implements View.OnClickListener {

    final CompanyListAdapter adapter;
    final int position;

    DeleteClickListener(CompanyListAdapter adapter,int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        CompanyInfo company = adapter.companies.get(position);
        // Only an isConOrder value of exactly 1 blocks deletion; 0 or any other value goes on to
        // the prompt.
        if (1 == company.getIsConOrder()) {
            ToastUtils.showToastWithDuration(adapter.context, "该公司已关联订单不能被删除", Toast.LENGTH_SHORT);
            return;
        }

        com.ui.dialog.widget.ConfirmDialog dialog = DialogFactory.buildMessageDialog(adapter.context, "是否删除公司", adapter.context.getString(R.string.no), adapter.context.getString(R.string.yes));
        dialog.show();
        dialog.setCancelListener(new CancelDeleteListener(this,dialog));
        dialog.setConfirmListener(new ConfirmDeleteListener(this,dialog));
    }

}
