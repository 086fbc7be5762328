/*
 * Sets the table's player count to 2, 3 or 4 from the radio button picked, by matching checkedId
 * against the ids of the three radio views.
 */
package com.talsavo.rummydesicardgame;

import android.widget.RadioGroup;

public class TablesPlayerCountListener implements RadioGroup.OnCheckedChangeListener {
    public final Activity_Tables tables;

    public TablesPlayerCountListener(Activity_Tables tables) {
        this.tables = tables;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        if (checkedId == tables.radioTwo.getId()) {
            Activity_Tables.setPlayerCount(tables, 2);

        } else if (checkedId == tables.radioThree.getId()) {
            Activity_Tables.setPlayerCount(tables, 3);

        } else if (checkedId == tables.radioFour.getId()) {
            Activity_Tables.setPlayerCount(tables, 4);

        } else {
            // Any other id leaves the player count unchanged.
            return;
        }

    }
}
