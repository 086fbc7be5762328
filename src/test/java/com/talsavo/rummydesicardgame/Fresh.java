package com.talsavo.rummydesicardgame;

import org.robolectric.RuntimeEnvironment;

import app.core.GameState;


/** What Splash sets up on every launch, for tests that open a screen directly. */
final class Fresh {
    private Fresh() {
    }

    /**
     * Resets GameState and the static flags, and seeds PlayScreen.random with 1 so deals repeat.
     */
    static void app() {
        GameState.instance = null;
        GameState.load();
        StartActivity.dailyBonusPending = false;
        PlayScreen.random = new java.util.Random(1);
        new Music_Manager(RuntimeEnvironment.getApplication());
    }
}
