package app.core;

/**
 * Receives the key and value a CallbackRunner carries; the caller implements it and hands it in.
 */
public interface Dispatcher {
    /**
     * The key comes first and the value second, as the runner carries them.
     */
    void dispatch(String key, String value);
}
