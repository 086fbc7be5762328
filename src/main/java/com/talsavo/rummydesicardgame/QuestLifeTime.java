/*
 * Tracks lifetime quests and one-off pack rewards by pairing tier definitions from the bundled
 * quest_lifetime.json asset with values in shared preferences through PreferenceManager. Loading
 * and per-type lookup in questArray work as in the daily class. Progress here, however, is the raw
 * lifetime counter with no offset subtracted, so tiers advance only through the claim count.
 * Counter quests and the remove-ads quest move through tiers by incrementing a per-type claim
 * count. Pack types instead use a stored flag and a stored progress value. isRewardAvailable
 * combines these values to decide whether a reward can be claimed now, and incrementClaim records
 * that it was taken.
 */
package com.talsavo.rummydesicardgame;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.Logger;
import app.core.IntentKeys;

import utils.PreferenceManager;

public class QuestLifeTime {

    /**
     * Raw asset text as read, or null when the asset could not be opened or read.
     */
    public String jsonText;
    /**
     * Parsed quest entries. It starts empty, so lookups see an empty array rather than null when
     * parsing fails.
     */
    public JSONArray questArray = new JSONArray();

    /**
     * As in the daily class, load or parse failures only log and leave questArray empty, so lookups
     * return their defaults.
     */
    public QuestLifeTime(Context mContext) {
        // The context has to be assigned before loadJsonAsset, which opens the asset through it.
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
     * Supplies the asset manager to loadJsonAsset and is set first in the constructor.
     */
    public Context context;

    /**
     * Returns the whole asset as UTF-8 text, or null on an I/O failure. Other exceptions are
     * logged and also leave null.
     */
    public String loadJsonAsset() {
        String json = null;

        try {
            InputStream is = context.getAssets().open("quest_lifetime.json");

            // The buffer is sized by available() and filled by one read call, so the text holds
            // only what that call returns.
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
     * Returns the stored lifetime value for the type. The six counter quests come from
     * PreferenceManager counters. Remove-ads and the four packs come from plain preference
     * integers defaulting to 0. Any other type returns 0. No claims are subtracted, so this value
     * only changes when something else writes it.
     */
    public int getProgress(int type) {

        if (type == IntentKeys.QUEST_KNOCK) {
            return PreferenceManager.getQuestKnock();
        } else if (type == IntentKeys.QUEST_KNOCK_3) {
            return PreferenceManager.getQuestKnock3Player();
        } else if (type == IntentKeys.QUEST_KNOCK_4) {
            return PreferenceManager.getQuestKnock4Player();
        } else if (type == IntentKeys.QUEST_OFFERWALL) {
            return PreferenceManager.getQuestOfferwall();
        } else if (type == IntentKeys.QUEST_WATCHVIDEO) {
            return PreferenceManager.getQuestWatchVideo();
        } else if (type == IntentKeys.QUEST_SHARE) {
            return PreferenceManager.getQuestShare();
        } else if (type == IntentKeys.QUEST_REMOVEADS) {
            return PreferenceManager.prefs.getInt("quest_RemoveAds", 0);
        } else if (type == IntentKeys.PACK_099) {
            return PreferenceManager.prefs.getInt("quest_PackOneDoller", 0);
        } else if (type == IntentKeys.PACK_299) {
            return PreferenceManager.prefs.getInt("quest_PackThreeDoller", 0);
        } else if (type == IntentKeys.PACK_499) {
            return PreferenceManager.prefs.getInt("quest_PackFiveDoller", 0);
        } else if (type == IntentKeys.PACK_999) {
            return PreferenceManager.prefs.getInt("quest_PackTenDoller", 0);
        }

        return 0;

    }

    /**
     * Per-type lifetime claim count with a default of 0. The pack types have no key here, so they
     * always report 0, and getTarget and getReward read their first tier.
     */
    public int getClaimCount(int type) {
        int claimCount = 0;

        if (type == IntentKeys.QUEST_KNOCK) {
            claimCount = PreferenceManager.prefs.getInt("quest_knock_calim_life", 0);
        } else if (type == IntentKeys.QUEST_KNOCK_3) {
            claimCount = PreferenceManager.prefs.getInt("quest_knock_calim_life_3player", 0);
        } else if (type == IntentKeys.QUEST_KNOCK_4) {
            claimCount = PreferenceManager.prefs.getInt("quest_knock_calim_life_4player", 0);
        } else if (type == IntentKeys.QUEST_OFFERWALL) {
            claimCount = PreferenceManager.prefs.getInt("quest_offer_calim_life", 0);
        } else if (type == IntentKeys.QUEST_WATCHVIDEO) {
            claimCount = PreferenceManager.prefs.getInt("quest_video_calim_life", 0);
        } else if (type == IntentKeys.QUEST_SHARE) {
            claimCount = PreferenceManager.prefs.getInt("quest_share_calim_life", 0);
        } else if (type == IntentKeys.QUEST_REMOVEADS) {
            claimCount = PreferenceManager.prefs.getInt("quest_removeads_calim_life", 0);
        }

        return claimCount;
    }

    /**
     * Caps the raw lifetime progress at the current target. With targets [10, 50, 100] and one
     * claim, the target is 50, so a lifetime count of 60 caps to 50.
     */
    public int getProgressCapped(int type) {
        int totalProgress = getProgress(type);
        int targetCap = getTarget(type);
        int currentProgress = totalProgress > targetCap ? targetCap : totalProgress;
        return currentProgress;
    }

    /**
     * Decides whether a reward can be claimed now. Types numerically at or below QUEST_SHARE go to
     * the progress check unless all their tiers are claimed. Remove-ads returns true whenever ads
     * are not visible and tiers remain, without checking progress. Each pack returns true only
     * when its stored flag is false. A missing flag defaults to true, so an unset pack gives
     * false.
     */
    public boolean isRewardAvailable(int type) {

        Logger.i("<<<<< LIFET TIME:" + type);

        try {
            JSONObject questObject = new JSONObject();
            for (int i = 0; i < questArray.length(); i++) {
                if (type == questArray.getJSONObject(i).getInt(IntentKeys.QUEST_TYPE)) {
                    questObject = questArray.getJSONObject(i);
                    break;
                }
            }

            // If no entry matches, this throws before any type branch runs, so the method falls
            // through to the progress comparison at the end.
            JSONArray targetArray = questObject.getJSONArray(IntentKeys.QUEST_TARGETS);
            int calimCount = getClaimCount(type);

            // Relies on the numeric order of the IntentKeys constants: every type up to and
            // including QUEST_SHARE is handled as a counter quest.
            if (type <= IntentKeys.QUEST_SHARE) {

                if (calimCount >= targetArray.length()) {
                    return false;
                }
            } else {

                if (type == IntentKeys.QUEST_REMOVEADS) {
                    // While PreferenceManager reports ads as visible, the remove-ads reward is
                    // withheld regardless of claims.
                    if (PreferenceManager.isAdVisible()) {
                        Logger.i("<<<<< LIFET TIME : 11111111" + type);
                        return false;
                    }

                    if (calimCount >= targetArray.length()) {
                        Logger.i("<<<<< LIFET TIME: 2222222" + type);
                        return false;
                    }
                    Logger.i("<<<<< LIFET TIME: 3333333" + type);

                    return true;
                } else if (type == IntentKeys.PACK_099) {
                    return !PreferenceManager.prefs.getBoolean("pack_0.99", true);
                } else if (type == IntentKeys.PACK_299) {
                    return !PreferenceManager.prefs.getBoolean("pack_2.99", true);
                } else if (type == IntentKeys.PACK_499) {
                    return !PreferenceManager.prefs.getBoolean("pack_4.99", true);
                } else if (type == IntentKeys.PACK_999) {
                    return !PreferenceManager.prefs.getBoolean("pack_9.99", true);
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached by counter quests with tiers left, by types that have no branch above, and after
        // a logged lookup failure. Equality means the capped progress reached the current target:
        // with target 50, a lifetime count of 60 caps to 50 and returns true.
        int progress = getProgressCapped(type);
        int target = getTarget(type);

        if (progress == target) {
            return true;
        }

        return false;
    }

    /**
     * Marks a reward as taken. Counter quests and remove-ads add one to their claim count, which
     * moves getTarget and getReward to the next tier. Each pack sets its flag to true, which makes
     * isRewardAvailable return false for it, and resets its stored progress to 0. Unknown types
     * change nothing, and each write commits on its own.
     */
    public void incrementClaim(int type) {
        if (type == IntentKeys.QUEST_KNOCK) {
            int calimCount = PreferenceManager.prefs.getInt("quest_knock_calim_life", 0) + 1;
            PreferenceManager.editor.putInt("quest_knock_calim_life", calimCount).commit();
        } else if (type == IntentKeys.QUEST_KNOCK_3) {
            int calimCount = PreferenceManager.prefs.getInt("quest_knock_calim_life_3player", 0) + 1;
            PreferenceManager.editor.putInt("quest_knock_calim_life_3player", calimCount).commit();
        } else if (type == IntentKeys.QUEST_KNOCK_4) {
            int calimCount = PreferenceManager.prefs.getInt("quest_knock_calim_life_4player", 0) + 1;
            PreferenceManager.editor.putInt("quest_knock_calim_life_4player", calimCount).commit();
        } else if (type == IntentKeys.QUEST_OFFERWALL) {

            int calimCount = PreferenceManager.prefs.getInt("quest_offer_calim_life", 0) + 1;
            PreferenceManager.editor.putInt("quest_offer_calim_life", calimCount).commit();
        } else if (type == IntentKeys.QUEST_WATCHVIDEO) {

            int calimCount = PreferenceManager.prefs.getInt("quest_video_calim_life", 0) + 1;
            PreferenceManager.editor.putInt("quest_video_calim_life", calimCount).commit();
        } else if (type == IntentKeys.QUEST_SHARE) {

            int calimCount = PreferenceManager.prefs.getInt("quest_share_calim_life", 0) + 1;
            PreferenceManager.editor.putInt("quest_share_calim_life", calimCount).commit();
        } else if (type == IntentKeys.QUEST_REMOVEADS) {

            int calimCount = PreferenceManager.prefs.getInt("quest_removeads_calim_life", 0) + 1;
            PreferenceManager.editor.putInt("quest_removeads_calim_life", calimCount).commit();
        } else if (type == IntentKeys.PACK_099) {
            PreferenceManager.editor.putBoolean("pack_0.99", true).commit();
            PreferenceManager.editor.putInt("quest_PackOneDoller", 0).commit();
        } else if (type == IntentKeys.PACK_299) {
            PreferenceManager.editor.putBoolean("pack_2.99", true).commit();
            PreferenceManager.editor.putInt("quest_PackThreeDoller", 0).commit();
        } else if (type == IntentKeys.PACK_499) {
            PreferenceManager.editor.putBoolean("pack_4.99", true).commit();
            PreferenceManager.editor.putInt("quest_PackFiveDoller", 0).commit();
        } else if (type == IntentKeys.PACK_999) {
            PreferenceManager.editor.putBoolean("pack_9.99", true).commit();
            PreferenceManager.editor.putInt("quest_PackTenDoller", 0).commit();
        }
    }

    /**
     * Returns the target at the claim-count index, or the last target once the count reaches the
     * array length. For example, targets [10, 50, 100] with 4 claims give 100. A missing entry or
     * missing targets array gives 0.
     */
    public int getTarget(int type) {
        int totalProgress = getProgress(type);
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

            // The reward at the same index is read as well, so a rewards array shorter than the
            // targets array throws and the method returns 0.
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
     * Uses the same tier choice as getTarget but returns the reward. With rewards [100, 500, 1000]
     * and 1 claim the result is 500, and once claims reach the length it stays at 1000. Pack types
     * always read index 0, since their claim count is 0.
     */
    public int getReward(int type) {
        int totalProgress = getProgress(type);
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
     * Returns QUEST_TITLE from the first entry whose type matches, or an empty string when none
     * matches or the key is absent.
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
     * Uses the same lookup as getTitle and returns QUEST_DESC, or an empty string on failure.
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
     * Uses the same lookup as getTitle and returns QUEST_SUBTITLE, or an empty string on failure.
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

            String description = questObject.getString(IntentKeys.QUEST_SUBTITLE);

            return description;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns true only for types numerically at or below QUEST_REMOVEADS whose claim count has
     * reached the number of targets, for example 3 claims against 3 targets. Higher types, lookup
     * failures and other exceptions give false.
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

            JSONArray targetArray = questObject.getJSONArray(IntentKeys.QUEST_TARGETS);

            int calimCount = getClaimCount(type);
            if (type <= IntentKeys.QUEST_REMOVEADS) {

                if (calimCount >= targetArray.length()) {
                    return true;
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
