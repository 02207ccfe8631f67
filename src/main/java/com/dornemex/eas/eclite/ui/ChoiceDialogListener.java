/*
 * Handles a two-item chooser dialog in which item 0 takes a photo and item 1 picks a file, with
 * the request code chosen by choiceType.
 */
package com.dornemex.eas.eclite.ui;

import android.content.DialogInterface;

class ChoiceDialogListener implements DialogInterface.OnClickListener {
	final NewsWebViewActivity activity;
	final int choiceType;
	
	ChoiceDialogListener(NewsWebViewActivity outer, int type) {
		activity = outer;
		choiceType = type;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
        // For example, choiceType 1 gives codes 9 and 7, and any other value gives 8 and 2; other
        // positions are ignored.
        switch (which) {
            case 0:
                activity.takePhoto(choiceType == 1 ? 9 : 8);
                break;

            case 1:
            	activity.pickFile(choiceType == 1 ? 7 : 2);
                break;
        }
	}
}
