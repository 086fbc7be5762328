package com.talsavo.rummydesicardgame;

import android.view.View;

/**
 * Click handler with no action.
 */
public class StartActivity$16 implements View.OnClickListener {

	public StartActivity$16(StartActivity activity) {
	}

	@Override
	public void onClick(View view) {
	}
}
