package app.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Locale;

import utils.PreferenceManager;

/**
 * The app-wide state every screen holds: screen size and typeface, number format, the daily-bonus
 * streak, the chosen table and the game table's session values.
 */
public class GameState {
    /**
     * Built by the first getInstance call, and shared by every screen after that.
     */
    public static GameState instance;

    /** The chosen table's point value and its position in the table list. */
    public static int pointValue = 10;
    public static int tableIndex;
    public static int localCountMatch;
    public static int timeoutCount;
    public static boolean exitRequested;

    /** The point value of each table position, in the order of tutorial.json's "data". */
    public int[] tablePoints = {10, 50, 100, 250, 500, 1000, 2500, 5000, 7500, 10000, 12500, 15000};

    /**
     * Defaults to the 1280x720 design size, so scaleX and scaleY return their input until the
     * launch screen sets the real size.
     */
    public int screenWidth = 1280;
    public int screenHeight = 720;
    public Typeface typeface;
    /**
     * Locale.US groups digits with commas whatever the device locale, for example 12500 becomes
     * "12,500".
     */
    public NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);

    public int dayOfYear;
    public int dbCount;
    public long userChips;
    public boolean openedFromHourly;

    /** The game table's balance, the key its saved hand is stored under, and its timings. */
    public long chips;
    public String gameKey = "GameCards";
    public int startDelay = 10;
    public int roundTime = 10;
    public boolean timedOut;
    public boolean lowChips;
    public InterstitialAd interstitial;

    public static GameState getInstance() {
        if (instance == null) {
            instance = new GameState();
        }
        return instance;
    }

    public static void init() {
        getInstance();
    }

    /** Reads the stored values; runs once the preference store is open. */
    public static void load() {
        // The day of year is taken from the clock on each load, not from the store.
        GameState state = getInstance();
        state.dayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        state.dbCount = PreferenceManager.getDbCount();
        state.chips = PreferenceManager.getChips();
    }

    /** Prepares the session once the launch screen has set the screen size and typeface. */
    public void initialize(Activity activity) {
        load();
        // Each call replaces any interstitial made before.
        interstitial = new InterstitialAd(activity);
    }

    /** Scales an x value of the 1280x720 design to the screen. */
    public int scaleX(int v) {
        // Multiplies before dividing so the integer division loses less; for example, width 1920
        // and v 640 give 960.
        return screenWidth * v / 1280;
    }

    public int scaleY(int v) {
        return screenHeight * v / 720;
    }

    public void showInterstitial(Context context) {
        // Does nothing until initialize has made the interstitial.
        if (interstitial != null) {
            interstitial.show(context);
        }
    }
}
