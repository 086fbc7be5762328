package core;

import android.os.Handler;
import android.os.Message;

import com.talsavo.rummydesicardgame.ActivityQuestAchivement;

import utils.PreferenceManager;

/**
 * Claims a quest reward: what is the quest id and arg1 its row. The reward goes to the balance,
 * the claim is recorded, the reward is shown and the row is refreshed to the next step.
 */
public class MessageCallback implements Handler.Callback {
    public final ActivityQuestAchivement activity;

    public MessageCallback(ActivityQuestAchivement activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        int type = msg.what;
        int reward;
        if (activity.isQuest) {
            // The reward is read before progress or claim state changes, so the amount paid
            // belongs to the step just completed.
            reward = activity.questDaily.getReward(type);
            // A daily quest is marked done by adding its full target as progress.
            activity.questDaily.addProgress(type, activity.questDaily.getTarget(type));
        } else {
            reward = activity.questLifeTime.getReward(type);
            activity.questLifeTime.incrementClaim(type);
        }
        PreferenceManager.setChips(PreferenceManager.getChips() + reward);
        activity.qadapter.refresh(msg.arg1);
        ActivityQuestAchivement.showMessageDialog(activity, "Reward Collected", reward + " Chips added to your balance!");
        // Returning true keeps the Handler's own handleMessage from running.
        return true;
    }
}
