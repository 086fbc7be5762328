package app.core;

/**
 * Stand-in for the app store's billing service: no store is reached and every purchase answers
 * unpaid. Nothing in the app sets paid; only a test's own call may.
 */
public final class Billing {
    public interface Listener {
        void onPurchaseResult(String sku, boolean paid);
    }

    public static boolean paid;

    private Billing() {
    }

    public static void purchase(String sku, Listener listener) {
        listener.onPurchaseResult(sku, paid);
    }
}
