/*
 * Defers a key/value dispatch as a Runnable that, when run, asks CallbackHost for the owner's
 * dispatcher and dispatches the pair only if one exists.
 */
package app.core;

public final class CallbackRunner implements Runnable {
    public final CallbackHost owner;
    public final String key;
    public final String value;

    public CallbackRunner(CallbackHost owner, String key, String value) {
        this.owner = owner;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void run() {
        // The dispatcher is looked up at run time, so its state then, not at construction, decides
        // whether the pair is delivered or dropped.
        if (CallbackHost.getDispatcher(this.owner) != null) {
            CallbackHost.getDispatcher(this.owner).dispatch(this.key, this.value);
        }
    }
}
