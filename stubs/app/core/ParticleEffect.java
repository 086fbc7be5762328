package app.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the particle renderer: emit() shows plain copies of the drawable over the emitting
 * view and removes them after the time to live. The initializers and modifiers are kept as given;
 * no particle physics is run.
 */
public class ParticleEffect {
    public interface Initializer {
    }

    public interface Modifier {
    }

    public final List<Initializer> initializers = new ArrayList<Initializer>();
    public final List<Modifier> modifiers = new ArrayList<Modifier>();
    public final float scale;
    private final Activity activity;
    private final int maxParticles;
    private final int drawableRes;
    private final long timeToLive;

    public ParticleEffect(Activity activity, int maxParticles, int drawableRes, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.drawableRes = drawableRes;
        this.timeToLive = timeToLive;
        this.scale = activity.getResources().getDisplayMetrics().widthPixels;
    }

    /** The copies vanish together at the time to live, so no fade is run. */
    public void setFadeOut(long millis) {
    }

    public void emit(View emitter, int count) {
        final ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        int[] at = new int[2];
        emitter.getLocationInWindow(at);
        for (int i = 0; i < Math.min(count, maxParticles); i++) {
            final ImageView particle = new ImageView(activity);
            particle.setImageResource(drawableRes);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = at[0] + emitter.getWidth() / 2;
            params.topMargin = at[1] + emitter.getHeight() / 2;
            root.addView(particle, params);
            particle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    root.removeView(particle);
                }
            }, timeToLive);
        }
    }
}
