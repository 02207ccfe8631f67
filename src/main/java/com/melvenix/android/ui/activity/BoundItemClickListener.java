package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sysadex.enterprise.R;

class BoundItemClickListener implements AdapterView.OnItemClickListener {

    final MobileSignPointBoundActivity boundActivity;

    BoundItemClickListener(MobileSignPointBoundActivity boundActivity) {
        this.boundActivity = boundActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The chosen value is read from the row's text view, not from the adapter. It is returned
        // under forresultpreboundsvalue with Activity.RESULT_OK.
        TextView tv = (TextView) view.findViewById(R.id.tv_sign_boundvalue);
        boundActivity.boundValue = tv.getText().toString();
        boundActivity.adapter.notifyDataSetChanged();
        Intent val = new Intent();
        val.putExtra("forresultpreboundsvalue", boundActivity.boundValue);
        boundActivity.setResult(Activity.RESULT_OK, val);
        boundActivity.finish();
    }

}
