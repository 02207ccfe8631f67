package com.dornemex.eas.eclite.ui;

/**
 * Starts searchThread from a posted Runnable, unless a keyword typed before it ran has started it.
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
        if (activity.searchThread.getState() == Thread.State.NEW) {
            activity.searchThread.startThread();
        }
    }
}
