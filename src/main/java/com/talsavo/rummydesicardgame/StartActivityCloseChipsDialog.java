/*
 * Click handler that plays the button sound and closes the out-of-chips dialog; the isShowing
 * check makes a click on a closed dialog do nothing more.
 */
package com.talsavo.rummydesicardgame;

import android.view.View;

public class StartActivityCloseChipsDialog implements View.OnClickListener {

	public final StartActivity activity;

	public StartActivityCloseChipsDialog(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Music_Manager.playButtonClick();
		if (activity.outOfChipsDialog.isShowing())
			activity.outOfChipsDialog.dismiss();

	}
}
