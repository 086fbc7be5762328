package app.core;

/**
 * Part of the particle stand-in (see ParticleEffect): its values are accepted and not used, since
 * no particle physics is run.
 */
public class AlphaAnimation implements ParticleEffect.Modifier {
    public AlphaAnimation(int fromAlpha, int toAlpha, long startMillis, long endMillis, android.view.animation.Interpolator interpolator) {
    }
}
