/*
 * Forwards lifecycle events to the StartApplication receiver: an ON_START event calls
 * onMoveToForeground, and it does nothing for any other event or for a pass made on behalf of
 * any-event observers.
 */
package com.ad;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

//generated adapter
public class StartApplication_LifecycleAdapter implements GeneratedAdapter {

    final StartApplication mReceiver;

    StartApplication_LifecycleAdapter(StartApplication receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
                            boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // When a logger is supplied, its approveCall decides whether onMoveToForeground runs
            // for this event; with no logger the call always runs.
            if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
                mReceiver.onMoveToForeground();
            }
        }
    }
}
