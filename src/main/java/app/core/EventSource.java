package app.core;

/**
 * Marks the source that registers an EventReceiver.
 */
public interface EventSource {
}
