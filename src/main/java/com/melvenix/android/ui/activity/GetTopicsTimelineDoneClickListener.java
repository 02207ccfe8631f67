/*
 * Finishes the topic screen with RESULT_OK, returning the header field's current text and keeping
 * it in the activity's content field.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * 点击事件
 */
class GetTopicsTimelineDoneClickListener
    implements android.view.View.OnClickListener
{
    final GetTopicsTimelineActivity activity;

    GetTopicsTimelineDoneClickListener(GetTopicsTimelineActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent();
        // The text is taken at click time, so whatever the field shows is returned, even an empty
        // string.
        activity.content = activity.headerNameText.getText().toString();
        intent.putExtra("topic", activity.content);
        // The caller reads the text from the "topic" extra.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
