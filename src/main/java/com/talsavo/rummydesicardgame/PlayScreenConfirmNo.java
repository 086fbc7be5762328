/*
 * Click handler that only dismisses playScreen.confirmDialog; playScreen must be assigned before
 * any click.
 */
package com.talsavo.rummydesicardgame;

import android.view.View;

public class PlayScreenConfirmNo
    implements android.view.View.OnClickListener
{

	public PlayScreen playScreen;
    
    public PlayScreenConfirmNo()
    {
    }

    public void onClick(View view)
    {
        playScreen.confirmDialog.dismiss();
    }
}
