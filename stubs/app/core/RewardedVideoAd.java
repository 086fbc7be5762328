package app.core;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the rewarded-video ad service: no ad network is reached. A video is always ready;
 * show() "plays" it and reports the finished video to the listener that waits for the reward.
 */
public class RewardedVideoAd {
    public interface Listener {
        void onRewarded();
    }

    public boolean isLoaded = true;
    public Listener listener;

    public void show() {
        isLoaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                isLoaded = true;
                if (listener != null) {
                    listener.onRewarded();
                }
            }
        });
    }
}
