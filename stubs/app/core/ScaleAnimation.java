package app.core;

/**
 * Part of the particle stand-in (see ParticleEffect): its values are accepted and not used, since
 * no particle physics is run.
 */
public class ScaleAnimation implements ParticleEffect.Modifier {
    public ScaleAnimation(float fromScale, float toScale, long startMillis, long endMillis) {
    }
}
