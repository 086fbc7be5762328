/*
 * Shows quests as list rows built from parallel arrays indexed by row position, all supplied by
 * the caller. A claim click sends a Message to ActivityQuestAchivement.handler, with what set to
 * the row's quest id and arg1 to its position. After a claim, refresh reloads that row from the
 * daily or lifetime quest object, as chosen by isQuest, and redraws the list.
 */
package core;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.talsavo.rummydesicardgame.ActivityQuestAchivement;
import com.talsavo.rummydesicardgame.Music_Manager;
import com.talsavo.rummydesicardgame.R;

/**
 * One row a quest: title, subtitle, description, progress against target, reward, and a claim
 * button that is active only while the reward can be claimed.
 */
public class QuestAdapter extends BaseAdapter {
    /**
     * Every array is indexed by row position and needs at least id.length entries. Because the
     * arrays are kept by reference and refresh writes into them, the caller's arrays change too.
     */
    public final int[] reward, id, progress, target;
    public final String[] description, subtitle, title;
    public final boolean[] isRewardAvailable, isAllClaimed;
    public final ActivityQuestAchivement activity;
    /**
     * True reads every value from questDaily, and false reads from questLifeTime.
     */
    public final boolean isQuest;

    public QuestAdapter(int[] reward, String[] description, String[] subtitle, int[] id, int[] progress, int[] target,
                        boolean[] isRewardAvailable, ActivityQuestAchivement activity, boolean isQuest,
                        boolean[] isAllClaimed, String[] title) {
        this.reward = reward;
        this.description = description;
        this.subtitle = subtitle;
        this.id = id;
        this.progress = progress;
        this.target = target;
        this.isRewardAvailable = isRewardAvailable;
        this.activity = activity;
        this.isQuest = isQuest;
        this.isAllClaimed = isAllClaimed;
        this.title = title;
    }

    /** Reads the row's quest again after a claim, so its next step shows. */
    public void refresh(int i) {
        // The quest is looked up by its id, not by the row position.
        int type = id[i];
        if (isQuest) {
            reward[i] = activity.questDaily.getReward(type);
            progress[i] = activity.questDaily.getProgressCapped(type);
            target[i] = activity.questDaily.getTarget(type);
            // Daily rows take availability from isCompleted, and lifetime rows from
            // isRewardAvailable.
            isRewardAvailable[i] = activity.questDaily.isCompleted(type);
            isAllClaimed[i] = activity.questDaily.isAllClaimed(type);
        } else {
            reward[i] = activity.questLifeTime.getReward(type);
            progress[i] = activity.questLifeTime.getProgressCapped(type);
            target[i] = activity.questLifeTime.getTarget(type);
            isRewardAvailable[i] = activity.questLifeTime.isRewardAvailable(type);
            isAllClaimed[i] = activity.questLifeTime.isAllClaimed(type);
        }
        // Redraws every visible row so that getView picks up the new values.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One row per quest id, so an empty id array gives an empty list.
        return id.length;
    }

    @Override
    public Object getItem(int position) {
        // Both the item and the item id are the quest id, not the position.
        return id[position];
    }

    @Override
    public long getItemId(int position) {
        return id[position];
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given; every field is set below, so nothing from its
        // previous quest remains.
        View row = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.quest_row, parent, false);
        ((TextView) row.findViewById(R.id.quest_title)).setText(title[position]);
        ((TextView) row.findViewById(R.id.quest_subtitle)).setText(subtitle[position]);
        ((TextView) row.findViewById(R.id.quest_desc)).setText(description[position]);
        ((TextView) row.findViewById(R.id.quest_progress)).setText(progress[position] + " / " + target[position]);
        ((TextView) row.findViewById(R.id.quest_reward)).setText(reward[position] + " Chips");
        Button claim = (Button) row.findViewById(R.id.quest_claim);
        claim.setText(isAllClaimed[position] ? "Claimed" : "Claim");
        // Example: available true and allClaimed false give an enabled "Claim" button at full
        // alpha. allClaimed true shows "Claimed", disabled, at half alpha, whatever the
        // availability.
        claim.setEnabled(isRewardAvailable[position] && !isAllClaimed[position]);
        claim.setAlpha(claim.isEnabled() ? 1f : 0.5f);
        // A new listener is set on every bind and replaces the one a recycled row carried, so a
        // click always uses this position.
        claim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Music_Manager.playButtonClick();
                Message msg = new Message();
                // The handler receives the quest id in what and the row index in arg1, which it
                // needs for refresh.
                msg.what = id[position];
                msg.arg1 = position;
                // The adapter changes no state itself; the row keeps its old values until refresh
                // is called for this position.
                ActivityQuestAchivement.handler.sendMessage(msg);
            }
        });
        return row;
    }
}
