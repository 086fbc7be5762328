package app.core;

/**
 * Part of the particle stand-in (see ParticleEffect): its values are accepted and not used, since
 * no particle physics is run.
 */
public class RotateModifier implements ParticleEffect.Initializer {
    public RotateModifier(int minAngle, int maxAngle) {
    }
}
