/*
 * Click handler that dismisses the activity's quest dialog, with no sound and no check that it is
 * showing.
 */
package com.talsavo.rummydesicardgame;

import android.view.View;

public class StartActivityCloseQuestDialog implements View.OnClickListener {

	public final StartActivity activity;

	public StartActivityCloseQuestDialog(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.questDialog.dismiss();
	}
}
