package com.talsavo.rummydesicardgame;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import utils.PreferenceManager;

/**
 * Like the handler that adds, but replaces the selected counter with the typed number.
 */
public class StartActivity$36 implements View.OnClickListener {

	public final StartActivity activity;
	public final Button button;
	public final EditText text;

	public StartActivity$36(StartActivity activity, Button button, EditText editText) {
		this.activity = activity;
		this.button = button;
		this.text = editText;
	}

	@Override
	public void onClick(View view) {
		button.startAnimation(activity.buttonPressAnimation);
		activity.lastMessage = String.valueOf(text.getText());
		if (activity.lastMessage.equalsIgnoreCase("")) {
			text.setHint("Please Enter Digits");
		} else {
			// Same flag precedence and hint as the adding handler.
			try {
				if (activity.offerStarted)
					PreferenceManager.setQuestKnock(Integer.parseInt(activity.lastMessage));
				else if (activity.paused)
					PreferenceManager.setQuestOfferwall(Integer.parseInt(activity.lastMessage));
				else if (activity.resumeChecked)
					PreferenceManager.setQuestWatchVideo(Integer.parseInt(activity.lastMessage));
				else if (activity.adsLoaded)
					PreferenceManager.setQuestShare(Integer.parseInt(activity.lastMessage));
			} catch (NumberFormatException e) {
				text.setHint("Please Enter Digits");
			}
			text.setText("");
		}
	}
}
