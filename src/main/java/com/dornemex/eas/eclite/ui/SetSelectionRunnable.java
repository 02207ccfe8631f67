/*
 * Scrolls ChatActivity's messageList to the position captured at construction, at the moment the
 * runnable runs.
 */
package com.dornemex.eas.eclite.ui;

class SetSelectionRunnable implements Runnable
{
    final ChatActivity activity;
    final int position;

    SetSelectionRunnable(ChatActivity activity, int position)
    {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run()
    {
        activity.messageList.setSelection(position);
    }
}
