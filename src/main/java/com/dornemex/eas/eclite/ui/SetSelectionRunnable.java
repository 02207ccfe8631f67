package com.dornemex.eas.eclite.ui;

/**
 * Scrolls the chat message list to a fixed position when run.
 */
class SetSelectionRunnable implements Runnable
{
    final ChatActivity activity;
    final int position;

    SetSelectionRunnable(ChatActivity chatactivity, int i)
    {
        activity = chatactivity;
        position = i;
    }

    @Override
    public void run()
    {
        activity.messageList.setSelection(position);
    }
}
