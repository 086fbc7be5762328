package app.core;

/**
 * Marks the state an AttachStateListener hands to AttachHelper with each attach.
 */
public interface ViewTracker {
}
