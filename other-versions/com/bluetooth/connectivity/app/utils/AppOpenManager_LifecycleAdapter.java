package com.bluetooth.connectivity.app.utils;

import b.o.d_2;
import b.o.e_2;
import b.o.i;
import b.o.n;

/**
 * Dispatches lifecycle events to the annotated methods of {@link AppOpenManager}.
 */
public class AppOpenManager_LifecycleAdapter implements d_2 {

    public final AppOpenManager appOpenManager;

    public AppOpenManager_LifecycleAdapter(AppOpenManager receiver) {
        this.appOpenManager = receiver;
    }

    @Override
    public void a(i owner, e_2.a_2 event, boolean onAny, n logger) {
        boolean hasLogger = logger != null;
        // Only ON_START is handled, so calls made for any-event observers do nothing here.
        if (onAny) {
            return;
        }
        if (event == e_2.a_2.ON_START) {
            if (hasLogger) {
                // Skip the call if this method was already invoked for the event
                Integer calledMask = logger.a.get("onActivityForegrounded");
                // Bit 1 records that onActivityForegrounded already ran for this logger. A
                // repeated dispatch sharing the logger skips it, and the first call sets the bit.
                int mask = calledMask != null ? calledMask : 0;
                boolean alreadyCalled = (mask & 1) != 0;
                logger.a.put("onActivityForegrounded", mask | 1);
                if (alreadyCalled) {
                    return;
                }
            }
            appOpenManager.onActivityForegrounded();
        }
    }
}
