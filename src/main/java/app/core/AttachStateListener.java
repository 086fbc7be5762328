/*
 * Adapts a View attach listener so each attach passes the owner, the view, the tracker and the
 * constant 10 to AttachHelper.attach, while detach does nothing.
 */
package app.core;

import android.view.View;

public final class AttachStateListener implements View.OnAttachStateChangeListener {
    public final AttachHelper owner;
    public final ViewTracker state;

    public AttachStateListener(AttachHelper owner, ViewTracker state) {
        this.owner = owner;
        this.state = state;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        AttachHelper.attach(this.owner, view, this.state, 10);
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
    }
}
