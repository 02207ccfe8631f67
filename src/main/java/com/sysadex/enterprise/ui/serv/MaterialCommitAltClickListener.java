/*
 * Click handler that starts the material-commit screen with no extras. The intent is built from
 * the progress adapter's context and launched through the adapter's fragment, so that fragment is
 * the caller.
 */
package com.sysadex.enterprise.ui.serv;

import android.content.Intent;
import android.view.View;

import com.sysadex.enterprise.ui.serv.activity.MaterialCommitActivity;

class MaterialCommitAltClickListener implements View.OnClickListener {
    final ServiceProgressFragment.ProgressAdapter holder;

    MaterialCommitAltClickListener(ServiceProgressFragment.ProgressAdapter adapter) {
        holder = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.holder.context, MaterialCommitActivity.class);
        this.holder.fragment.startActivity(intent);
    }
}
