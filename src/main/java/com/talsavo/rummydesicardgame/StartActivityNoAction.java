/*
 * Click handler whose onClick does nothing; the constructor ignores its activity argument.
 */
package com.talsavo.rummydesicardgame;

import android.view.View;

public class StartActivityNoAction implements View.OnClickListener {

	public StartActivityNoAction(StartActivity activity) {
	}

	@Override
	public void onClick(View view) {
	}
}
