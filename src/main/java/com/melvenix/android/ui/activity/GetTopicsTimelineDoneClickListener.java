package com.melvenix.android.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * 点击事件
 */
class GetTopicsTimelineDoneClickListener
    implements android.view.View.OnClickListener
{
    final GetTopicsTimelineActivity activity;

    GetTopicsTimelineDoneClickListener(GetTopicsTimelineActivity gettopicstimelineactivity)
    {
        activity = gettopicstimelineactivity;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent();
        GetTopicsTimelineActivity gettopicstimelineactivity = activity;
        // The result is the header text, not the search box, and it also overwrites content.
        String s = activity.headerNameText.getText().toString();
        gettopicstimelineactivity.content = s;
        String s1 = "topic";
        String s2 = activity.content;
        intent.putExtra(s1, s2);
        // -1 is Activity.RESULT_OK. The caller reads the text from the "topic" extra.
        activity.setResult(-1, intent);
        activity.finish();
    }
}
