package com.dornemex.eas.eclite.ui;

/**
 * Wraps searchThread.startThread() so it can be used wherever a Runnable is expected.
 */
class ReloadRunnable implements Runnable
{
    final PersonContactsSelectActivity activity;

    ReloadRunnable(PersonContactsSelectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.searchThread.startThread();
    }
}
