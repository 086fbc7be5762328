package app.core;

/**
 * Counts and logs the broadcasts EventReceiver reports.
 */
public final class Diagnostics {
    /**
     * Counts from process start and is not stored, so the first report logs #1.
     */
    public static int reports;

    private Diagnostics() {
    }

    public static void report() {
        reports++;
        Logger.i("Diagnostics report #" + reports);
    }
}
