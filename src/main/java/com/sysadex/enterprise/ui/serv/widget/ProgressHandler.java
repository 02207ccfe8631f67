/*
 * Drives a stepped animation by reading and writing the progressAngle, step, direction and
 * targetValue fields of a shared MyCustomView. Each type-1 message draws one frame. While the
 * target has not been passed, it schedules the next frame through the view's mHandler, so the
 * chain ends by itself.
 */
package com.sysadex.enterprise.ui.serv.widget;

import android.os.Handler;
import android.os.Message;

/**
 * Animates MyCustomView's progress. Message 2 sets progress straight from arg1. Message 1 advances
 * progressAngle by step toward targetValue and re-posts itself every 50 ms.
 */
class ProgressHandler extends Handler {


    final MyCustomView customView;

    ProgressHandler(MyCustomView customView)
    {
      this.customView = customView;
    }

    @Override
    public void handleMessage(Message msg)
    {
      switch (msg.what)
      {
      case 2:
        this.customView.updateProgress(msg.arg1);
        return;
      case 1:
        // A direction of 1 counts upward; any other value takes the downward branch, where step *
        // direction moves the angle back.
        if (this.customView.direction == 1)
        {
          // Example: angle 0, step 30, target 100 shows frames 0, 30, 60 and 90; the angle then
          // becomes 120, fails this test and 100 is shown.
          if (this.customView.progressAngle < this.customView.targetValue)
          {
            // Integer.parseInt throws NumberFormatException unless decimalFormat yields a plain
            // integer string.
            this.customView.setProgress(Integer.parseInt(this.customView.decimalFormat.format(this.customView.progressAngle)));
            this.customView.progressAngle += this.customView.step * this.customView.direction;
            this.customView.mHandler.sendEmptyMessageDelayed(1, 50L);
            return;
          }
          // The last frame shows targetValue exactly, so a step overshoot is never displayed.
          this.customView.setProgress(Integer.parseInt(this.customView.decimalFormat.format(this.customView.targetValue)));
          return;
        }
        
        if (this.customView.progressAngle > this.customView.targetValue)
        {
          this.customView.setProgress(Integer.parseInt(this.customView.decimalFormat.format(this.customView.progressAngle)));
          this.customView.progressAngle += this.customView.step * this.customView.direction;
          this.customView.mHandler.sendEmptyMessageDelayed(1, 50L);
          return;
        }
        this.customView.setProgress(Integer.parseInt(this.customView.decimalFormat.format(this.customView.targetValue)));
        return;
      default:
        return;
      }
    }
  }
