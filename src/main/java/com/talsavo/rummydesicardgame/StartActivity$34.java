package com.talsavo.rummydesicardgame;

import android.view.View;

/**
 * Closes the quest dialog.
 */
public class StartActivity$34 implements View.OnClickListener {

	public final StartActivity activity;

	public StartActivity$34(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.questDialog.dismiss();
	}
}
