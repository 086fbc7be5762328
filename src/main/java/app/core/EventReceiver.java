/*
 * On any broadcast, reports diagnostics and then passes only the context to Logger.handleEvent;
 * the constructor arguments and the intent are unused.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class EventReceiver extends BroadcastReceiver {
    public EventReceiver(Dispatcher dispatcher, EventSource eventSource) {
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Diagnostics.report();
        Logger.handleEvent(context);
    }
}
