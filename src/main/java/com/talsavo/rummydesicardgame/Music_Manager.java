/*
 * Loads the game's sound effects into one shared SoundPool and plays them through static methods
 * gated by a shared mute flag. The constructor must run before any play method, because those
 * methods read the static soundPool and the sound ids it sets. It also sets muted from the ringer
 * mode and the stored mute preference. Each play method plays its sound once at normal rate, and
 * only when muted is false.
 */
package com.talsavo.rummydesicardgame;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import utils.PreferenceManager;

public class Music_Manager {

    /**
     * Static so that play methods work without an instance; each constructor call replaces it.
     */
    public static SoundPool soundPool;
    public static int cardPickSound;
    public static int buttonClickSound;
    public static int cardDealSound;
    public static int magicCollectSound;
    public static int winnerSound;
    public static int userTurnSound;
    public AudioManager audioManager;
    /**
     * True while no sound should play; the play methods play only when it is false.
     */
    public static Boolean muted = false;

    public Music_Manager(Context context) {
        try {
            audioManager = (AudioManager) context
                    .getSystemService(Context.AUDIO_SERVICE);

            // Silent or vibrate ringer, or the stored mute preference, sets muted to true;
            // otherwise it is false.
            muted = (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT
                    || audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE || (PreferenceManager.isMute())) ? true
                    : false;

            // Allows up to 10 simultaneous streams on the music stream. Each load returns the id
            // that play later uses, and a sound may not play until its loading finishes.
            soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
            cardDealSound = soundPool.load(context,
                    R.raw.carddealing, 1);
            userTurnSound = soundPool.load(context,
                    R.raw.userturn, 1);
            winnerSound = soundPool.load(context,
                    R.raw.winner, 1);
            int drawSound = soundPool.load(context,
                    R.raw.draw, 1);
            buttonClickSound = soundPool.load(context,
                    R.raw.button_click, 1);
            int timeoutSound = soundPool.load(context,
                    R.raw.timeout, 1);
            cardPickSound = soundPool.load(context,
                    R.raw.cardpickdiscard, 1);
            magicCollectSound = soundPool.load(context,
                    R.raw.magic_collect, 1);
            int joker = soundPool.load(context,
                    R.raw.magic_full, 1);
        } catch (Exception e) {
            // A failure here leaves soundPool and any ids not yet assigned at their earlier
            // values.
            e.printStackTrace();
        }

    }

    public static void playButtonClick() {
        if (!muted) {
            // The arguments are left and right volume, priority 1, loop 0 for a single play, and
            // rate 1.0 for normal speed.
            soundPool.play(buttonClickSound, (float) 0.99, (float) 0.99,
                    1, 0, 1.0f);
        }
    }

    public static void playCardPick() {
        if (!muted) {
            soundPool.play(cardPickSound, (float) 100, (float) 100,
                    1, 0, 1.0f);
        }
    }

    public static void playCardDeal() {
        // Only this play method wraps the call in a try, so an exception here, such as one from a
        // null soundPool, is logged instead of thrown.
        try {

            if (!muted) {
                soundPool.play(cardDealSound, (float) 0.99, (float) 0.99,
                        1, 0, 1.0f);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void playMagicCollect() {
        if (!muted) {

            soundPool.play(magicCollectSound, (float) 0.99, (float) 0.99,
                    1, 0, 1.0f);
        }
    }

    public static void playWinner() {
        if (!muted) {
            soundPool.play(winnerSound, (float) 100, (float) 100,
                    1, 0, 1.0f);
        }
    }

}
