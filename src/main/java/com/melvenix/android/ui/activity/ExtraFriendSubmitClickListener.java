/*
 * On submit, returns the selected persons under intent_selected_from with RESULT_OK when the
 * screen was opened from a chat, then closes the screen; otherwise it closes without setting a
 * result.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class ExtraFriendSubmitClickListener implements View.OnClickListener {
    final ExtraFriednLoacalContactActivity outerActivity;

    ExtraFriendSubmitClickListener(ExtraFriednLoacalContactActivity activity) {
        outerActivity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.outerActivity.fromChatting) {
            final Intent intent = new Intent();
            // The cast requires the runtime list type of selectedPersons to be Serializable.
            intent.putExtra("intent_selected_from", (Serializable) this.outerActivity.selectedPersons);
            this.outerActivity.setResult(Activity.RESULT_OK, intent);
        }
        this.outerActivity.finish();
    }
}
