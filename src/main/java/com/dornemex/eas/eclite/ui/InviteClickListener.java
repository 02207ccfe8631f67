/*
 * Opens the contact selector with argument 1, as the member grid does for groups not of type 2.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class InviteClickListener implements View.OnClickListener
{
  final ChatSettingActivity activity;

  InviteClickListener(ChatSettingActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.openContactSelector(1);
  }
}
