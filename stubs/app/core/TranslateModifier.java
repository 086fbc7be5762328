package app.core;

/**
 * Part of the particle stand-in (see ParticleEffect): its values are accepted and not used, since
 * no particle physics is run.
 */
public class TranslateModifier implements ParticleEffect.Initializer {
    public TranslateModifier(float minX, float maxX, float minY, float maxY) {
    }
}
