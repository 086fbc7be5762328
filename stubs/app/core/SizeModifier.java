package app.core;

/**
 * Part of the particle stand-in (see ParticleEffect): its values are accepted and not used, since
 * no particle physics is run.
 */
public class SizeModifier implements ParticleEffect.Initializer {
    public SizeModifier(float minSize, float maxSize, int minAngle, int maxAngle) {
    }
}
