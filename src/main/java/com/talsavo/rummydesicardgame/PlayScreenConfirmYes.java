/*
 * Click handler that replays a click on playScreen.confirmButton and then dismisses confirmDialog;
 * playScreen must be assigned before any click.
 */
package com.talsavo.rummydesicardgame;

import android.view.View;

public class PlayScreenConfirmYes
    implements android.view.View.OnClickListener
{

	public PlayScreen playScreen;
    
    public PlayScreenConfirmYes()
    {
    }

    public void onClick(View view)
    {
        playScreen.confirmButton.performClick();
        playScreen.confirmDialog.dismiss();
    }
}
