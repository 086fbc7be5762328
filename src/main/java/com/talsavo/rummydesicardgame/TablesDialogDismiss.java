/*
 * Dialog button handler that closes whichever dialog was clicked and ignores the button index.
 */
package com.talsavo.rummydesicardgame;

import android.content.DialogInterface;

public class TablesDialogDismiss implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int arg1) {
        dialog.dismiss();
    }
}
