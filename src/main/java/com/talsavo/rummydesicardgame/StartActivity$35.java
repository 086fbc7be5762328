package com.talsavo.rummydesicardgame;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import utils.PreferenceManager;

/**
 * Adds the typed number to the counter chosen by the active mode flag.
 */
public class StartActivity$35 implements View.OnClickListener {

	public final StartActivity activity;
	public final Button button;
	public final EditText text;

	public StartActivity$35(StartActivity activity, Button button, EditText editText) {
		this.activity = activity;
		this.button = button;
		this.text = editText;
	}

	@Override
	public void onClick(View view) {
		button.startAnimation(activity.buttonPressAnimation);
		activity.lastMessage = String.valueOf(text.getText());
		// Empty input, or text that is not a whole number, only shows a hint.
		if (activity.lastMessage.equalsIgnoreCase("")) {
			text.setHint("Please Enter Digits");
		} else {
			// Flags are checked in order, so the first set flag wins; with none set the input is
			// cleared without change.
			try {
				if (activity.offerStarted) {
					int i = PreferenceManager.getQuestKnock();
					PreferenceManager.setQuestKnock(Integer.parseInt(activity.lastMessage) + i);
				} else if (activity.paused) {
					int j = PreferenceManager.getQuestOfferwall();
					PreferenceManager.setQuestOfferwall(Integer.parseInt(activity.lastMessage) + j);
				} else if (activity.resumeChecked) {
					int k = PreferenceManager.getQuestWatchVideo();
					PreferenceManager.setQuestWatchVideo(Integer.parseInt(activity.lastMessage) + k);
				} else if (activity.adsLoaded) {
					int l = PreferenceManager.getQuestShare();
					PreferenceManager.setQuestShare(Integer.parseInt(activity.lastMessage) + l);
				}
			} catch (NumberFormatException e) {
				text.setHint("Please Enter Digits");
			}
			text.setText("");
		}
	}
}
