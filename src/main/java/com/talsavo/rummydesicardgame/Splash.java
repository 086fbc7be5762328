/*
 * Shows a full-screen splash whose three logo images are sized to the screen width, then hands off
 * to LaunchTask after 2.5 seconds on a background thread. onCreate stores the landscape screen
 * size and typeface on the shared GameState singleton, resets the launch counter, records the open
 * time, forces an English locale, and writes default preferences on a first launch. Sizing relies
 * on screenWidth being copied from config after the width/height swap, because scale reads that
 * field. The static permissionDenials counter is shared by every instance and only goes down when
 * a permission request is refused.
 */
package com.talsavo.rummydesicardgame;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.StrictMode;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Timer;

import core.LaunchTask;
import app.core.GameState;
import app.core.IntentKeys;

import utils.PreferenceManager;

public class Splash extends Activity implements View.OnClickListener {

    public Timer timer;
    public ImageView artoonAImage, artoonTxtImage, artoonPattiImage;
    public Typeface font;
    public Dialog dialog;
    public int screenWidth;
    public GameState config;

    /**
     * Takes the GameState singleton at construction, so onCreate writes screen data into the same
     * object other code reads.
     */
    public Splash() {
        config = GameState.getInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // When this activity is started on top of an existing task rather than as its root, it
        // finishes and returns before any view, field or preference is set up.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        setContentView(R.layout.login);
        // The typeface is loaded once and shared through config.typeface.
        font = Typeface.createFromAsset(getAssets(), "font/" + "Philosopher-Regular.otf");
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        config.screenHeight = dm.heightPixels;
        config.screenWidth = dm.widthPixels;
        config.typeface = font;

        /*====== Keep the longer side as the width ======*/
        if (config.screenHeight > config.screenWidth) {

            // Example: a portrait 720x1280 display gives screenWidth 1280 and screenHeight 720, so
            // scale() always works from the longer side.
            config.screenWidth = getResources().getDisplayMetrics().heightPixels;
            config.screenHeight = getResources().getDisplayMetrics().widthPixels;
        }

        config.initialize(this);
        try {

            // A failure while resetting the counter is only printed, and startup goes on.
            PreferenceManager.setLaunchCounter(0);

        } catch (Exception ex) {

            ex.printStackTrace();
        }
      /*=========Remember when the game was last opened========*/
        // commit() writes synchronously, so the open time is stored before the rest of the startup
        // continues.
        PreferenceManager.editor.putLong("LastGameOpenTime", System.currentTimeMillis()).commit();

    /*============= Language Support to English //=============*/
        Context context = getApplicationContext();
        Locale locale = new Locale("en");
        Locale.setDefault(locale);
        Configuration config1 = new Configuration();
        config1.locale = locale;
        // Updating the application context's resources makes resources loaded later resolve to
        // English whatever the device language.
        context.getResources().updateConfiguration(
                config1,
                context.getResources().getDisplayMetrics());
        /*=========Generating hash key for Facebook Connect==========*/
        Context ctx = getApplicationContext();
        try {
            PackageInfo info = ctx.getPackageManager().getPackageInfo("com.sromku.simple.fb.example", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {

                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String hashKey = Base64.encodeToString(md.digest(), Base64.DEFAULT);

            }
        } catch (PackageManager.NameNotFoundException e) {
        } catch (NoSuchAlgorithmException e) {
        }
        /*=======================Music====================================*/
        new Music_Manager(this);

        // scale() reads this field, so it must be set before the layout params below are computed.
        screenWidth = config.screenWidth;

        artoonAImage = (ImageView) findViewById(R.id.artoon_a);
        artoonPattiImage = (ImageView) findViewById(R.id.artoon_patti);
        artoonTxtImage = (ImageView) findViewById(R.id.artoon_txt);

        // The params are changed in place before the first layout pass, so the new sizes apply
        // when the view is first measured.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) findViewById(R.id.artoon_a).getLayoutParams();
        layoutParams.width = scale(172);
        // Height keeps the 172:262 design ratio. With a 1920 px width, scale(172) = 258 and the
        // height is 258 * 262 / 172 = 393.
        layoutParams.height = (scale(172) * 262) / 172;

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) findViewById(R.id.artoon_patti).getLayoutParams();
        layoutParams2.width = scale(4);
        // Integer division rounds down. On a 720 px width, scale(4) = 2 and the height becomes 2 *
        // 215 / 4 = 107.
        layoutParams2.height = (scale(4) * 215) / 4;
        layoutParams2.leftMargin = scale(20);

        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) findViewById(R.id.artoon_txt).getLayoutParams();
        layoutParams3.width = scale(723);
        layoutParams3.height = (scale(723) * 214) / 723;
        // The flag reads as true when the key is missing, so defaults are written on a fresh
        // install.
        boolean firstLaunch = PreferenceManager.prefs.getBoolean(IntentKeys.FIRST_LAUNCH, true);
        if (firstLaunch) {
            PreferenceManager.setPlayerName("Guest");   //=========== Setting Default Name ==========//
            PreferenceManager.setChips(10000L); //===========Setting Default Money ============//
            PreferenceManager.editor.putString(IntentKeys.START_AMOUNT, "1000").commit();
            PreferenceManager.editor.putInt("profilepic", R.drawable.default_avatar).commit(); //===========Setting Default ProfilePicture ===========//
            // This value is saved by the commit() on the next line, and "showAd" is saved the same
            // way by the later commit().
            PreferenceManager.editor.putBoolean("Controlls", true);     //========== Setting Default Control ==========//
            PreferenceManager.editor.commit();
            PreferenceManager.setNotification(true);
            PreferenceManager.editor.putBoolean("showAd", true);
            PreferenceManager.editor.commit();
            PreferenceManager.editor.putInt("gameplayed", 15).commit();
        }
        if (getIntent().hasExtra("msg")) {
            String value = getIntent().getExtras().getString("msg");
            // Only the exact extra value "hourly" marks the game as opened from the hourly prompt.
            if (value.equals("hourly")) {
                config.openedFromHourly = true;
            }
        }
        // A builder with no detection calls yields a policy that checks nothing, replacing any VM
        // policy set before.
        StrictMode.VmPolicy ourpolicy =
                new StrictMode.VmPolicy.Builder().build();
        StrictMode.setVmPolicy(ourpolicy);
        HandlerThread mHandlerThread = new HandlerThread("background");
        mHandlerThread.start();
        Handler mHandler = new Handler(mHandlerThread.getLooper());
        // LaunchTask runs on the "background" thread's looper, not the UI thread, 2500 ms after
        // onCreate; the thread then ends.
        mHandler.postDelayed(new LaunchTask(this), 2500);
        // Both posts share the same delay, and messages due at the same time run in posting order,
        // so LaunchTask runs before the looper quits.
        mHandler.postDelayed(mHandlerThread::quitSafely, 2500);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // An empty result array counts as a denial, and only the first permission's result is
        // checked.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Each refusal lowers the shared counter by one. Starting from 0, two refusals leave it at
        // -2.
        permissionDenials = permissionDenials - 1;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public void onResume() {
        super.onResume();


    }


    /* Scales a size designed for a 1280 px wide screen to the current width. */
    public final int scale(int value) {
        // Example: on a 1920 px width, scale(172) = 1920 * 172 / 1280 = 258. Multiplying before
        // dividing keeps the fraction until the end.
        return screenWidth * value / 1280;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // If onCreate returned early, the image fields are still null, so the exception thrown
        // here is printed and the timer cancel in this block is skipped.
        try {
            artoonAImage.setBackgroundResource(0);
            artoonTxtImage.setBackgroundResource(0);
            artoonPattiImage.setBackgroundResource(0);

            if (timer != null) {
                timer.cancel();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    /*======= Canceling Dialog============*/

        try {
            // The dialog is cancelled only while it is showing, and the field is cleared so no
            // reference outlives the activity.
            if (dialog != null && dialog.isShowing()) {

                dialog.cancel();
                dialog = null;

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    /**
     * Static, so it starts at 0 once per process and keeps its value across Splash instances.
     */
    public static int permissionDenials;
}
