/*
 * Overwrites one quest counter in the preferences with the number typed in a text field, and the
 * activity's mode flags choose which counter. Unlike the adding handler, the previous count is
 * discarded.
 */
package com.talsavo.rummydesicardgame;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import utils.PreferenceManager;

public class StartActivityQuestCounterSet implements View.OnClickListener {

	public final StartActivity activity;
	public final Button button;
	public final EditText text;

	public StartActivityQuestCounterSet(StartActivity activity, Button button, EditText editText) {
		this.activity = activity;
		this.button = button;
		this.text = editText;
	}

	@Override
	public void onClick(View view) {
		button.startAnimation(activity.buttonPressAnimation);
		activity.counterText = String.valueOf(text.getText());
		// Blank text only sets the hint and leaves both the field and the stored counter
		// unchanged.
		if (activity.counterText.equalsIgnoreCase("")) {
			text.setHint("Please Enter Digits");
		} else {
			// Same flag precedence and hint as the adding handler.
			try {
				// Example: videoMode true and text "12" store 12 as the watch-video count,
				// whatever it held before. Text "-3" also parses and is stored as -3.
				if (activity.knockMode)
					PreferenceManager.setQuestKnock(Integer.parseInt(activity.counterText));
				else if (activity.offerwallMode)
					PreferenceManager.setQuestOfferwall(Integer.parseInt(activity.counterText));
				else if (activity.videoMode)
					PreferenceManager.setQuestWatchVideo(Integer.parseInt(activity.counterText));
				else if (activity.shareMode)
					PreferenceManager.setQuestShare(Integer.parseInt(activity.counterText));
			} catch (NumberFormatException e) {
				text.setHint("Please Enter Digits");
			}
			// The field is emptied after a save and after a parse failure, which makes the hint
			// visible.
			text.setText("");
		}
	}
}
