/*
 * Keeps the game's settings, counters and saved data in one private SharedPreferences file,
 * "myGamePreferences", behind static getters and setters. onCreate fills the static context, prefs
 * and editor fields, so every other method depends on it having run first. Each setter writes
 * through the single shared editor and commits at once. Images are stored as Base64 text of PNG
 * bytes, and table lists and card hands are stored as Gson JSON strings. There are also two
 * helpers outside storage: a connectivity check and a compact number formatter.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import com.talsavo.rummydesicardgame.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import app.core.AppBase;
import app.core.ActivityCallbacks;
import app.core.GameState;
import app.core.IntentKeys;
import app.core.Logger;
import app.core.TableInfo;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.internal.Streams;

public class PreferenceManager extends AppBase {
    /**
     * Holds the application context from onCreate; isNetworkConnected reads it to reach the
     * connectivity service.
     */
    public static Context context;
    public static SharedPreferences prefs;
    /**
     * One editor is shared by every setter, so a commit also writes any value another caller put
     * but did not commit.
     */
    public static SharedPreferences.Editor editor;

    @Override
    public void onCreate() {
        super.onCreate();

        context = getApplicationContext();
        // MODE_PRIVATE limits the file to this app. All keys below live in this single file.
        prefs = getSharedPreferences("myGamePreferences", MODE_PRIVATE);
        editor = prefs.edit();
        // Creates GameState.instance only when it is absent, before GameState.load is called.
        initSession();
        GameState.load();
        // A failure while registering the activity callbacks is only printed, so app startup
        // carries on without them.
        try {
            registerActivityLifecycleCallbacks(new ActivityCallbacks(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void initSession() {
        if (GameState.instance == null) {
            GameState.instance = new GameState();
        }

    }

    public static int getPlayingBonusCollectCount() {
        return prefs.getInt("playing_bonus_collect_count", 0);
    }

    public static void setPlayingBonusCollectCount(int count) {
        editor.putInt("playing_bonus_collect_count", count).commit();
    }

    public static int getGamesPlayed() {
        return prefs.getInt("gameplayed", 0);
    }

    /**
     * Goes through every network entry and returns true at the first one in the CONNECTED state,
     * whatever its type. It returns false when the service or its list is null.
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            if (netInfo != null) {
                for (NetworkInfo ni : netInfo) {
                    if (ni.getState() == NetworkInfo.State.CONNECTED)
                        return true;
                }
            }
        }
        return false;
    }

    public static boolean isMute() {
        // With no stored value, a fresh install reports muted.
        return prefs.getBoolean("Mute", true);
    }

    public static void setMute(boolean isMute) {
        editor.putBoolean("Mute", isMute).commit();
    }

    public static boolean isNotificationEnabled() {
        return prefs.getBoolean("Notification", true);

    }

    public static Bitmap getBackgroundImage() {
        try {
            // If the key was never saved, getString returns null and decode throws. The catch
            // turns that into a null result. Bytes that do not decode as an image also give null,
            // from BitmapFactory.
            byte[] bytes = Base64.decode(prefs.getString("BKImage", null), Base64.DEFAULT);
            return bitmapFromByte(bytes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void setNotification(boolean isEnabled) {
        editor.putBoolean("Notification", isEnabled).commit();
    }

    public static boolean isControlsEnabled() {
        return prefs.getBoolean("Controlls", true);

    }

    /**
     * Uses the whole array as one encoded image.
     */
    private static Bitmap bitmapFromByte(byte[] bytes) {
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static void saveBackgroundImage(Bitmap data) {
        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality of 100 has no effect. A null bitmap throws here, the
            // catch prints it, and the old image stays stored.
            data.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] byteArray = stream.toByteArray();
            byte[] imageByte = byteArray;
            editor.putString("BKImage", Base64.encodeToString(imageByte, Base64.DEFAULT)).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Bitmap getProfileImage() {
        try {

            // Reads from the same flow as getBackgroundImage but uses its own key, so the two
            // images never overwrite each other.
            byte[] bytes = Base64.decode(prefs.getString("UPImage", null), Base64.DEFAULT);
            return bitmapFromByte(bytes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void saveProfileImage(Bitmap data) {
        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            data.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] byteArray = stream.toByteArray();
            byte[] imageByte = byteArray;
            editor.putString("UPImage", Base64.encodeToString(imageByte, Base64.DEFAULT)).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getProfilePic() {
        return prefs.getInt("profilepic", 0);
    }

    public static long getChips() {
        return prefs.getLong("Chips", 0);
    }

    public static int getAvatarImage() {
        // The default is a drawable resource id, not an image, so callers treat the result as a
        // resource reference.
        return prefs.getInt("AVATR_IMAGE", R.drawable.default_avatar);
    }

    public static void setChips(long chips) {
        editor.putLong("Chips", chips).commit();
    }

    public static void setInstallDay(int day) {
        editor.putInt("INSTALL_DAY", day).commit();
    }

    public static int getInstallDay() {
        return prefs.getInt("INSTALL_DAY", 0);
    }

    public static void setInstallYear(int year) {
        editor.putInt("INSTALL_YEAR", year).commit();
    }

    public static String getPlayerName() {
        return prefs.getString(IntentKeys.PLAYER_NAME, "Guest");
    }

    public static boolean isVibrateOn() {
        return prefs.getBoolean("Vibrate", true);
    }

    public static String getUserID() {
        // An empty string stands for a user with no id saved yet.
        return prefs.getString(IntentKeys.USER_ID, "");
    }

    public static int getDate() {
        return prefs.getInt("DATE", 0);
    }

    public static void setDate(int date) {
        editor.putInt("DATE", date).commit();
    }

    public static Boolean isAdVisible() {
        return prefs.getBoolean("showAd", false);
    }

    public static void setPlayerName(String name) {
        editor.putString(IntentKeys.PLAYER_NAME, name).commit();
    }

    public static boolean isDbCollected() {
        return prefs.getBoolean("SetDBcollected", false);
    }

    public static void setDbCollected(boolean isCollected) {
        editor.putBoolean("SetDBcollected", isCollected).commit();
    }

    public static int getDbCount() {
        return prefs.getInt("DB_COUNT", 0);
    }

    public static void setDbCount(int count) {
        editor.putInt("DB_COUNT", count).commit();
    }

    public static int getDbDate() {
        return prefs.getInt("DB_DATE", 0);
    }

    public static void setDbDate(int dbDate) {
        editor.putInt("DB_DATE", dbDate).commit();
    }

    public static int getOpenCounter() {
        return prefs.getInt("openCounter", 0);
    }

    public static void setLaunchCounter(int count) {
        editor.putInt("openCounter", count).commit();
    }

    /**
     * Stores one boolean under the given key; the context is not needed by the shared editor.
     */
    public static void putBoolean(Context context, String key, boolean value) {
        editor.putBoolean(key, value).commit();
    }

    public static long getTwoPlayerPoint() {
        // Each of the three player-count point values falls back to 10 when unset.
        return prefs.getLong("twoPlayerPoint", 10);
    }

    public static long getThreePlayerPoint() {
        return prefs.getLong("threePlayerPoint", 10);
    }

    public static long getFourPlayerPoint() {
        return prefs.getLong("fourPlayerPoint", 10);
    }

    public static int getQuestKnock() {
        return prefs.getInt("quest_knock", 0);
    }

    public static void setQuestKnock(int quest_knock) {
        editor.putInt("quest_knock", quest_knock).commit();
    }

    public static void setQuestKnockToday(int quest_knock_today) {
        editor.putInt("quest_knock_today", quest_knock_today).commit();
    }

    public static void setQuestKnockClaimToday(int quest_knock_calim_today) {
        editor.putInt("quest_knock_calim_today", quest_knock_calim_today).commit();
    }

    public static int getQuestKnock4Player() {
        return prefs.getInt("quest_knock_4player", 0);
    }

    public static void setQuestKnock4Player(int quest_knock_4player) {
        editor.putInt("quest_knock_4player", quest_knock_4player).commit();
    }

    public static int getQuestKnock3Player() {
        return prefs.getInt("quest_knock_3player", 0);
    }

    public static void setQuestKnock3Player(int quest_knock_3player) {
        editor.putInt("quest_knock_3player", quest_knock_3player).commit();
    }

    public static void setQuestKnockTodayThreePlayer(int quest_knock_today_3_player) {
        editor.putInt("quest_knock_today_3_player", quest_knock_today_3_player).commit();
    }

    public static void setQuestKnockClaimTodayFourPlayer(int quest_knock_calim_today_4player) {
        editor.putInt("quest_knock_calim_today_4player", quest_knock_calim_today_4player).commit();
    }

    public static void setQuestKnockClaimTodayThreePlayer(int quest_knock_calim_today_3player) {
        editor.putInt("quest_knock_calim_today_3player", quest_knock_calim_today_3player).commit();
    }

    public static int getQuestShare() {
        return prefs.getInt("quest_share", 0);
    }

    public static void setQuestShare(int quest_share) {
        editor.putInt("quest_share", quest_share).commit();
    }

    public static void setQuestShareToday(int quest_share_today) {
        editor.putInt("quest_share_today", quest_share_today).commit();
    }

    public static void setQuestOfferClaimToday(int quest_offer_calim_today) {
        editor.putInt("quest_offer_calim_today", quest_offer_calim_today).commit();
    }

    public static int getQuestWatchVideo() {
        return prefs.getInt("quest_watchvideo", 0);
    }

    public static void setQuestWatchVideo(int quest_watchvideo) {
        editor.putInt("quest_watchvideo", quest_watchvideo).commit();
    }

    public static void setQuestWatchVideoToday(int quest_watchvideo_today) {
        editor.putInt("quest_watchvideo_today", quest_watchvideo_today).commit();
    }

    public static int getQuestOfferwall() {
        return prefs.getInt("quest_offerwall", 0);
    }

    public static void setQuestOfferwall(int quest_offerwall) {
        editor.putInt("quest_offerwall", quest_offerwall).commit();
    }

    public static void setNoticeCount(int noticnt) {
        editor.putInt("noticnt", noticnt).commit();
    }

    public static void setDbVersion(int ver) {
        editor.putInt("dbVersion", ver).commit();
    }

    public static int getDbVersion() {
        return prefs.getInt("dbVersion", 0);
    }

    public static boolean isAchievementNotified() {
        return prefs.getBoolean("achivement_noti", false);
    }

    public static boolean isQuestNotified() {
        return prefs.getBoolean("quest_noti", false);
    }

    public static void setSoundEnabled(Boolean isEnabled) {
        editor.putBoolean(IntentKeys.SOUND_ENABLED, isEnabled);
        editor.commit();
    }

    public static Boolean getSoundEnabled() {
        return prefs.getBoolean(IntentKeys.SOUND_ENABLED, true);
    }

    public static String getPickPath() {
        return prefs.getString("pickPathc", "");
    }

    /**
     * screenName is only logged; only pickPath is stored.
     */
    public static void savePickPath(String pickPath, String screenName) {
        Logger.i("<<<<<<< screen NAme:" + screenName);
        editor.putString("pickPathc", pickPath).commit();
    }

    /**
     * Writes the table list and prevId as two separate commits, so each call makes two disk
     * writes.
     */
    public static void saveTableData(ArrayList<TableInfo> data, String prevId) {
        // Serializes the list to JSON; a null list is written as a JSON null value
        Gson serializer = new Gson();
        String json;
        if (data == null) {
            StringWriter writer = new StringWriter();
            try {
                // Writing JsonNull stores the text null under the key rather than removing it.
                serializer.toJson(JsonNull.INSTANCE, serializer.newJsonWriter(Streams.writerForAppendable((Appendable) writer)));
            } catch (IOException e) {
                // IO errors from the in-memory writer are rethrown unchecked, so callers see a
                // JsonIOException.
                throw new JsonIOException(e);
            }
            json = writer.toString();
        } else {
            StringWriter writer = new StringWriter();
            try {
                // Passing the runtime class of the list as the type makes Gson serialize the list
                // as the concrete class it actually holds.
                serializer.toJson(data, data.getClass(), serializer.newJsonWriter(Streams.writerForAppendable((Appendable) writer)));
            } catch (IOException e) {
                throw new JsonIOException(e);
            }
            json = writer.toString();
        }
        editor.putString("MyObject", json);
        editor.commit();

        // prevId is stored whether or not data was null.
        editor.putString("PrevTableId", prevId);
        editor.commit();

    }

    /**
     * Stores a hand as JSON under the game key, the same way saveTableData stores its list; a null
     * hand is stored as JSON null, which drops the saved one.
     */
    public static void saveGameCards(ArrayList<String> cards, String gameKey) {
        editor.putString(gameKey, new Gson().toJson(cards)).commit();
    }

    /**
     * Scales count to the largest of T, B, M or K that it reaches and adds that suffix after a
     * space. For example, 1500 gives 1.5 K, 1234567 gives 1.23 M, 2000 gives 2.0 K, and 999 gives
     * 999.
     */
    public static String formatCompactNumber(long count) {

        String text = "K";
        double result = count / 1000d;

        try {
            // The checks run from largest to smallest, so the first threshold that count reaches
            // picks the unit.
            if (count >= 1000000000000L) {  //// Trillions
                result = count / 1000000000000d;
                text = "T";
            } else if (count >= 1000000000) {
                result = count / 1000000000d;
                text = "B";
            } else if (count >= 1000000) {
                result = count / 1000000d;
                text = "M";
            } else if (count >= 1000) {
                result = count / 1000d;
                text = "K";
            } else {
                // Values below 1000, negatives included, come back as plain digits. For example,
                // -5000 gives -5000.
                return String.valueOf(count);
            }
            // This tests whether the first decimal digit is zero. For example, 2000 gives result
            // 2.0, and 20 % 10 is 0, so the raw double prints as 2.0. For 1500, 15 % 10 is 5, so
            // it takes the formatting branch.
            if (result * 10 % 10 == 0) {
                return (result * 10 / 10) + " " + text;
            } else {
                // "###.##" keeps at most two decimals. Locale.US fixes the dot separator so that
                // Double.valueOf can parse the text back. For example, 1.234567 formats to 1.23.
                DecimalFormat decimalFormat = new DecimalFormat("###.##", DecimalFormatSymbols.getInstance(Locale.US));
                return Double.valueOf(decimalFormat.format(result)) + " " + text;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only when formatting threw; it falls back to the unscaled digits.
        return String.valueOf(count);
    }
}
