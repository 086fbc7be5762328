package com.talsavo.rummydesicardgame;

import android.view.View;

public class Activity_Tables$2 implements View.OnClickListener {
    /**
     * Must be set before a click, otherwise onClick throws NullPointerException.
     */
    public Activity_Tables activity_Tables;

    @Override
    public void onClick(View v) {
        Activity_Tables.getDialog(activity_Tables).dismiss();
    }
}
