package app.core;

/**
 * Holds the dispatcher that CallbackRunner hands its key and value to; null means nothing is
 * dispatched.
 */
public class CallbackHost {
    public Dispatcher dispatcher;

    public CallbackHost(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * The owner must not be null; the dispatcher it returns may be.
     */
    public static Dispatcher getDispatcher(CallbackHost owner) {
        return owner.dispatcher;
    }
}
