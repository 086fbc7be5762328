/*
 * Adds the number typed in a text field to one quest counter stored in the preferences, and the
 * activity's mode flags choose which counter. A click animates the button, copies the text into
 * activity.counterText, parses it, adds it to the stored count and clears the field.
 */
package com.talsavo.rummydesicardgame;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import utils.PreferenceManager;

public class StartActivityQuestCounterAdd implements View.OnClickListener {

	public final StartActivity activity;
	public final Button button;
	public final EditText text;

	public StartActivityQuestCounterAdd(StartActivity activity, Button button, EditText editText) {
		this.activity = activity;
		this.button = button;
		this.text = editText;
	}

	@Override
	public void onClick(View view) {
		button.startAnimation(activity.buttonPressAnimation);
		activity.counterText = String.valueOf(text.getText());
		// Empty input, or text that is not a whole number, only shows a hint.
		if (activity.counterText.equalsIgnoreCase("")) {
			text.setHint("Please Enter Digits");
		} else {
			try {
				// Flags are tested in the order knock, offerwall, video, share, and only the first
				// true one is updated; with none true, nothing is saved. Example: knockMode true,
				// text "5" and stored knock 3 give 8. A number beyond the int range fails to parse
				// and only sets the hint.
				if (activity.knockMode) {
					PreferenceManager.setQuestKnock(Integer.parseInt(activity.counterText) + PreferenceManager.getQuestKnock());
				} else if (activity.offerwallMode) {
					PreferenceManager.setQuestOfferwall(Integer.parseInt(activity.counterText) + PreferenceManager.getQuestOfferwall());
				} else if (activity.videoMode) {
					PreferenceManager.setQuestWatchVideo(Integer.parseInt(activity.counterText) + PreferenceManager.getQuestWatchVideo());
				} else if (activity.shareMode) {
					PreferenceManager.setQuestShare(Integer.parseInt(activity.counterText) + PreferenceManager.getQuestShare());
				}
			} catch (NumberFormatException e) {
				text.setHint("Please Enter Digits");
			}
			// The field is emptied after a save and after a parse failure alike, so the hint
			// becomes visible.
			text.setText("");
		}
	}
}
