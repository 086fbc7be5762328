/*
 * Click handler that dismisses the dialog Activity_Tables.getDialog returns for the tables field,
 * which must be set before the first click.
 */
package com.talsavo.rummydesicardgame;

import android.view.View;

public class TablesDialogClose implements View.OnClickListener {
    public Activity_Tables tables;

    @Override
    public void onClick(View v) {
        Activity_Tables.getDialog(tables).dismiss();
    }
}
