package core;

import android.view.View;

import com.talsavo.rummydesicardgame.ActivityQuestAchivement;
import com.talsavo.rummydesicardgame.Music_Manager;

/**
 * The OK button of the quest screen's message dialog: closes the dialog.
 */
public class DialogButtonListener implements View.OnClickListener {
    public final ActivityQuestAchivement activity;

    public DialogButtonListener(ActivityQuestAchivement activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Music_Manager.playButtonClick();
        // The sound plays first. The dialog comes from the activity's static accessor and is
        // dismissed without an isShowing check.
        ActivityQuestAchivement.getMessageDialog(activity).dismiss();
    }
}
