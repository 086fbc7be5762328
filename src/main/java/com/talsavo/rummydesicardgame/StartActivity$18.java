package com.talsavo.rummydesicardgame;

import android.view.View;

/**
 * Closes the out-of-chips dialog if showing, with a click sound.
 */
public class StartActivity$18 implements View.OnClickListener {

	public final StartActivity activity;

	public StartActivity$18(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Music_Manager.playButtonClick();
		if (activity.outOfChipsDialog.isShowing())
			activity.outOfChipsDialog.dismiss();

	}
}
