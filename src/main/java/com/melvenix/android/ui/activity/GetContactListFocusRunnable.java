/*
 * Runnable that calls arrowScroll on the activity's horizontal scroll view each time it runs.
 */
package com.melvenix.android.ui.activity;

class GetContactListFocusRunnable
    implements Runnable
{
    final GetContactListActivity activity;

    GetContactListFocusRunnable(GetContactListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // 滚动到最右侧
        activity.horizontalScrollView.arrowScroll(0x42);
    }
}
