/*
 * Click handler that opens the store through StartActivity, plays the button sound, and closes the
 * out-of-chips dialog if it is still showing.
 */
package com.talsavo.rummydesicardgame;

import android.view.View;

public class StartActivityBuyChips implements View.OnClickListener {

	public final StartActivity activity;

	public StartActivityBuyChips(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		com.talsavo.rummydesicardgame.StartActivity.openStore(activity);
		Music_Manager.playButtonClick();
		if (activity.outOfChipsDialog.isShowing())
			activity.outOfChipsDialog.dismiss();
	}
}
