package app.core;

import android.content.Context;

/**
 * Stand-in for the chips server: no network is reached; each update is recorded in the log.
 */
public class ChipManager {
    public ChipManager(Context context) {
    }

    public void updateChips(String userId, int chips, boolean add) {
        Logger.i("Chips update for '" + userId + "': " + (add ? "+" : "-") + chips);
    }
}
