package com.talsavo.rummydesicardgame;

import android.view.View;

public class PlayScreen$54
    implements android.view.View.OnClickListener
{

	/**
	 * Must be assigned before the first click, since the constructor leaves it null.
	 */
	public PlayScreen playScreen;
    
    public PlayScreen$54()
    {
    }

    public void onClick(View view)
    {
        playScreen.confirmDialog.dismiss();
    }
}
