/*
 * Click handler that opens the material-commit activity without extras. The intent uses the
 * progress adapter's context and is started by the adapter's owning fragment.
 */
package com.sysadex.enterprise.ui.serv;

import android.content.Intent;
import android.view.View;

import com.sysadex.enterprise.ui.serv.activity.MaterialCommitActivity;

class MaterialCommitClickListener implements View.OnClickListener {
    final ServiceProgressFragment.ProgressAdapter holder;

    MaterialCommitClickListener(ServiceProgressFragment.ProgressAdapter adapter) {
        holder = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.holder.context, MaterialCommitActivity.class);
        this.holder.fragment.startActivity(intent);
    }
}
