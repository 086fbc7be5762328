/*
 * Tracks daily quests by pairing tier definitions from the bundled quest_daily.json asset with
 * counters kept in shared preferences through PreferenceManager. The constructor loads and parses
 * the asset once into questArray. Every lookup then scans that array for the first entry whose
 * QUEST_TYPE equals the requested type. Progress for a type is a PreferenceManager counter minus a
 * per-type offset stored under a "_today" key. A separate per-type claim count selects which tier
 * of targets and rewards applies. addProgress raises both the offset and the claim count, so later
 * reads show a smaller remaining value measured against the next tier's target.
 */
package com.talsavo.rummydesicardgame;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.IntentKeys;

import utils.PreferenceManager;

public class QuestDaily {

    /**
     * Raw asset text as read, or null when the asset could not be opened or read.
     */
    public String jsonText;
    /**
     * Parsed quest entries. It starts as an empty array, so lookups never see null even when
     * parsing fails.
     */
    public JSONArray questArray = new JSONArray();

    /**
     * A missing asset or malformed JSON is only logged, leaving questArray empty; every lookup
     * method then fails inside its try block and returns its default (0, "" or false).
     */
    public QuestDaily(Context mContext) {
        // The context has to be set before loadJsonAsset runs, because that method opens the asset
        // through it, even though the field is declared further down.
        this.context = mContext;
        jsonText = loadJsonAsset();

        try {
            questArray = new JSONArray(jsonText);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Supplies the asset manager to loadJsonAsset and is assigned first in the constructor.
     */
    public Context context;

    /**
     * Returns the whole asset decoded as UTF-8, or null on an I/O failure. Any other exception is
     * logged and also leaves the result null.
     */
    public String loadJsonAsset() {
        String json = null;

        try {
            InputStream is = context.getAssets().open("quest_daily.json");

            // The buffer is sized from available() and filled with a single read, so the text is
            // whatever bytes that one read delivers.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();


            json = new String(buffer, "UTF-8");

        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Gives the progress not yet consumed by claims: the PreferenceManager counter for the type
     * minus its stored offset. For example, a knock counter of 7 with an offset of 5 gives 2. An
     * unrecognised type leaves both values at 0 and returns 0, and the result goes negative if the
     * offset exceeds the counter.
     */
    public int getRemaining(int type) {
        int totalProgress = 0;
        int claimed = 0;

        if (type == IntentKeys.QUEST_KNOCK) {
            totalProgress = PreferenceManager.getQuestKnock();
            claimed = PreferenceManager.prefs.getInt("quest_knock_today", 0);
        } else if (type == IntentKeys.QUEST_KNOCK_3) {
            totalProgress = PreferenceManager.getQuestKnock3Player();
            claimed = PreferenceManager.prefs.getInt("quest_knock_today_3_player", 0);
        } else if (type == IntentKeys.QUEST_KNOCK_4) {
            totalProgress = PreferenceManager.getQuestKnock4Player();
            claimed = PreferenceManager.prefs.getInt("quest_knock_today_4_player", 0);
        } else if (type == IntentKeys.QUEST_OFFERWALL) {
            totalProgress = PreferenceManager.getQuestOfferwall();
            claimed = PreferenceManager.prefs.getInt("quest_offerwall_today", 0);
        } else if (type == IntentKeys.QUEST_WATCHVIDEO) {
            totalProgress = PreferenceManager.getQuestWatchVideo();
            claimed = PreferenceManager.prefs.getInt("quest_watchvideo_today", 0);
        } else if (type == IntentKeys.QUEST_SHARE) {
            totalProgress = PreferenceManager.getQuestShare();
            claimed = PreferenceManager.prefs.getInt("quest_share_today", 0);
        }

        return totalProgress - claimed;

    }

    /**
     * Reads how many tiers of this quest type have been claimed, stored per type under its own key
     * with a default of 0; unknown types return 0. getTarget, getReward, isAllClaimed and
     * isCompleted all index tiers by this value.
     */
    public int getClaimCount(int type) {
        int claimCount = 0;

        if (type == IntentKeys.QUEST_KNOCK) {
            claimCount = PreferenceManager.prefs.getInt("quest_knock_calim_today", 0);
        } else if (type == IntentKeys.QUEST_KNOCK_3) {
            claimCount = PreferenceManager.prefs.getInt("quest_knock_calim_today_3player", 0);
        } else if (type == IntentKeys.QUEST_KNOCK_4) {
            claimCount = PreferenceManager.prefs.getInt("quest_knock_calim_today_4player", 0);
        } else if (type == IntentKeys.QUEST_OFFERWALL) {
            claimCount = PreferenceManager.prefs.getInt("quest_offer_calim_today", 0);
        } else if (type == IntentKeys.QUEST_WATCHVIDEO) {
            claimCount = PreferenceManager.prefs.getInt("quest_video_calim_today", 0);
        } else if (type == IntentKeys.QUEST_SHARE) {
            claimCount = PreferenceManager.prefs.getInt("quest_share_calim_today", 0);
        }

        return claimCount;
    }

    /**
     * Limits remaining progress to the current tier target so it never shows above it. Remaining
     * 12 against target 10 gives 10, and remaining 4 gives 4. A negative remaining value passes
     * through unchanged.
     */
    public int getProgressCapped(int type) {
        int totalProgress = getRemaining(type);
        int targetCap = getTarget(type);
        int currentProgress = totalProgress > targetCap ? targetCap : totalProgress;
        return currentProgress;
    }

    /**
     * Records a claim in two steps. It adds addition to the type's offset, which lowers
     * getRemaining by the same amount. It then raises the claim count by one, which moves
     * getTarget and getReward to the next tier. Unknown types change nothing. Each value is
     * written with its own commit, so the two updates are separate writes.
     */
    public void addProgress(int type, int addition) {
        if (type == IntentKeys.QUEST_KNOCK) {
            int current = PreferenceManager.prefs.getInt("quest_knock_today", 0);
            int newValue = current + addition;
            PreferenceManager.editor.putInt("quest_knock_today", newValue).commit();
            int calimCount = PreferenceManager.prefs.getInt("quest_knock_calim_today", 0) + 1;
            PreferenceManager.editor.putInt("quest_knock_calim_today", calimCount).commit();

        } else if (type == IntentKeys.QUEST_KNOCK_3) {
            int current = PreferenceManager.prefs.getInt("quest_knock_today_3_player", 0);

            int newValue = current + addition;
            // The 3-player, video and share offsets are written through PreferenceManager setters
            // rather than through the editor directly.
            PreferenceManager.setQuestKnockTodayThreePlayer(newValue);
            int calimCount = PreferenceManager.prefs.getInt("quest_knock_calim_today_3player", 0) + 1;
            PreferenceManager.editor.putInt("quest_knock_calim_today_3player", calimCount).commit();

        } else if (type == IntentKeys.QUEST_KNOCK_4) {
            int current = PreferenceManager.prefs.getInt("quest_knock_today_4_player", 0);
            int newValue = current + addition;
            PreferenceManager.editor.putInt("quest_knock_today_4_player", newValue).commit();
            int calimCount = PreferenceManager.prefs.getInt("quest_knock_calim_today_4player", 0) + 1;
            PreferenceManager.editor.putInt("quest_knock_calim_today_4player", calimCount).commit();

        } else if (type == IntentKeys.QUEST_OFFERWALL) {
            int current = PreferenceManager.prefs.getInt("quest_offerwall_today", 0);
            int newValue = current + addition;
            PreferenceManager.editor.putInt("quest_offerwall_today", newValue).commit();
            int calimCount = PreferenceManager.prefs.getInt("quest_offer_calim_today", 0) + 1;
            PreferenceManager.editor.putInt("quest_offer_calim_today", calimCount).commit();

        } else if (type == IntentKeys.QUEST_WATCHVIDEO) {
            int current = PreferenceManager.prefs.getInt("quest_watchvideo_today", 0);

            int newValue = current + addition;
            PreferenceManager.setQuestWatchVideoToday(newValue);
            int calimCount = PreferenceManager.prefs.getInt("quest_video_calim_today", 0) + 1;
            PreferenceManager.editor.putInt("quest_video_calim_today", calimCount).commit();

        } else if (type == IntentKeys.QUEST_SHARE) {
            int current = PreferenceManager.prefs.getInt("quest_share_today", 0);
            int newValue = current + addition;
            PreferenceManager.setQuestShareToday(newValue);
            int calimCount = PreferenceManager.prefs.getInt("quest_share_calim_today", 0) + 1;
            PreferenceManager.editor.putInt("quest_share_calim_today", calimCount).commit();

        }
    }

    /**
     * Finds the entry for the type and returns the target for the current tier. That is the target
     * at the claim-count index while the index is inside the targets array, and otherwise the last
     * target. With targets [5, 10, 20], a claim count of 1 gives 10, and a claim count of 3 or
     * more gives 20. If no entry matches, questObject stays empty, getJSONArray throws, and the
     * method returns 0.
     */
    public int getTarget(int type) {
        int totalProgress = getRemaining(type);
        int calimCount = getClaimCount(type);

        try {
            JSONObject questObject = new JSONObject();
            for (int i = 0; i < questArray.length(); i++) {
                if (type == questArray.getJSONObject(i).getInt(IntentKeys.QUEST_TYPE)) {
                    questObject = questArray.getJSONObject(i);
                    break;
                }
            }

            JSONArray targetArray = questObject.getJSONArray(IntentKeys.QUEST_TARGETS);
            JSONArray rewardArray = questObject.getJSONArray(IntentKeys.QUEST_REWARDS);

            // The reward at the same index is also read here, so a rewards array shorter than the
            // targets array throws and makes this method return 0.
            if (calimCount < (targetArray.length())) {
                int target = targetArray.getInt(calimCount);
                int reward = rewardArray.getInt(calimCount);
                return target;
            } else {
                int target = targetArray.getInt(targetArray.length() - 1);
                int reward = rewardArray.getInt(rewardArray.length() - 1);
                return target;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        return 0;
    }

    /**
     * Uses the same tier selection as getTarget but returns the reward. With rewards [50, 100,
     * 200] and a claim count of 2 the result is 200, and it stays 200 after all tiers are claimed.
     * A missing entry or missing array yields 0.
     */
    public int getReward(int type) {
        int totalProgress = getRemaining(type);
        int calimCount = getClaimCount(type);

        try {
            JSONObject questObject = new JSONObject();
            for (int i = 0; i < questArray.length(); i++) {
                if (type == questArray.getJSONObject(i).getInt(IntentKeys.QUEST_TYPE)) {
                    questObject = questArray.getJSONObject(i);
                    break;
                }
            }

            JSONArray targetArray = questObject.getJSONArray(IntentKeys.QUEST_TARGETS);
            JSONArray rewardArray = questObject.getJSONArray(IntentKeys.QUEST_REWARDS);

            if (calimCount < (targetArray.length())) {
                int target = targetArray.getInt(calimCount);
                int reward = rewardArray.getInt(calimCount);
                return reward;
            } else {
                int target = targetArray.getInt(targetArray.length() - 1);
                int reward = rewardArray.getInt(rewardArray.length() - 1);
                return reward;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        return 0;
    }

    /**
     * Returns the QUEST_TITLE string of the first entry matching the type, or an empty string when
     * no entry matches or the key is absent.
     */
    public String getTitle(int type) {
        try {
            JSONObject questObject = new JSONObject();
            for (int i = 0; i < questArray.length(); i++) {
                if (type == questArray.getJSONObject(i).getInt(IntentKeys.QUEST_TYPE)) {
                    questObject = questArray.getJSONObject(i);
                    break;
                }
            }

            String title = questObject.getString(IntentKeys.QUEST_TITLE);
            return title;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Uses the same lookup as getTitle and returns QUEST_DESC, or an empty string on any lookup
     * failure.
     */
    public String getDescription(int type) {
        try {
            JSONObject questObject = new JSONObject();
            for (int i = 0; i < questArray.length(); i++) {
                if (type == questArray.getJSONObject(i).getInt(IntentKeys.QUEST_TYPE)) {
                    questObject = questArray.getJSONObject(i);
                    break;
                }
            }

            String description = questObject.getString(IntentKeys.QUEST_DESC);

            return description;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Uses the same lookup as getTitle and returns QUEST_SUBTITLE, or an empty string on any
     * lookup failure.
     */
    public String getSubtitle(int type) {
        try {
            JSONObject questObject = new JSONObject();
            for (int i = 0; i < questArray.length(); i++) {
                if (type == questArray.getJSONObject(i).getInt(IntentKeys.QUEST_TYPE)) {
                    questObject = questArray.getJSONObject(i);
                    break;
                }
            }

            String subtitle = questObject.getString(IntentKeys.QUEST_SUBTITLE);

            return subtitle;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns true once the claim count reaches the number of targets, for example 3 claims
     * against 3 targets. Any lookup failure or other exception returns false.
     */
    public boolean isAllClaimed(int type) {
        try {
            JSONObject questObject = new JSONObject();
            for (int i = 0; i < questArray.length(); i++) {
                if (type == questArray.getJSONObject(i).getInt(IntentKeys.QUEST_TYPE)) {
                    questObject = questArray.getJSONObject(i);
                    break;
                }
            }

            int claimed = getClaimCount(type);
            JSONArray targets = questObject.getJSONArray(IntentKeys.QUEST_TARGETS);
            if (claimed >= targets.length()) {
                return true;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reports whether the current tier can be claimed. It returns false once all tiers are
     * claimed. Otherwise it returns true only when capped progress equals the current target.
     * Because progress is capped at the target, equality means the target was reached: remaining
     * 12 against target 10 caps to 10 and returns true, while remaining 9 returns false.
     */
    public boolean isCompleted(int type) {
        try {
            JSONObject questObject = new JSONObject();
            for (int i = 0; i < questArray.length(); i++) {
                if (type == questArray.getJSONObject(i).getInt(IntentKeys.QUEST_TYPE)) {
                    questObject = questArray.getJSONObject(i);
                    break;
                }
            }

            int claimed = getClaimCount(type);
            JSONArray targets = questObject.getJSONArray(IntentKeys.QUEST_TARGETS);
            if (claimed >= targets.length()) {
                return false;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A lookup failure above is only logged, so the method still falls through to this
        // progress comparison.
        int progress = getProgressCapped(type);
        int target = getTarget(type);

        if (progress == target) {
            return true;
        }

        return false;
    }
}
