package analytics2;

import android.os.Bundle;

import i8.f_2;

import j8.b_2;
import j8.c_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import r9.a_2;

/**
 * A class to manage Firebase Analytics API connectivity.
 */
public class AnalyticsHandler {
    private final a_2<c8.a_2> connectorProvider;
    private volatile i8.a_2 eventLogger;
    private volatile b_2 listener;
    // This list will only be used temporarily, until deferredConnector becomes available
    private final List<j8.a_2> pendingListeners;

    /**
     * Constructs a {@code AnalyticsHandler} that fronts the given deferred
     * analytics connector.
     *
     * @param deferredConnector A deferred provider for the
     *        app's analytics connector.
     */
    public AnalyticsHandler(a_2<c8.a_2> deferredConnector) {
        this(deferredConnector, new c_2(), new f_2());
    }

    /**
     * Constructs a {@code AnalyticsHandler} with the specified
     * deferred connector provider, listener and event logger.
     *
     * @param deferredConnector A deferred provider for the
     *        app's analytics connector.
     * @param listener The {@link b_2} to begin with.
     * @param logger The {@link i8.a_2} for logging
     *        Firebase Analytics events.
     */
    public AnalyticsHandler(
            a_2<c8.a_2> deferredConnector,
            b_2 listener,
            i8.a_2 logger) {
        this.connectorProvider = deferredConnector;
        this.listener = listener;
        pendingListeners = new ArrayList<>();
        eventLogger = logger;

        // The callback reads listener and pendingListeners, so it is registered only after every
        // field is assigned.
        registerWithConnector();
    }

    private void registerWithConnector() {
        connectorProvider.a(deferred -> onConnectorAvailable(deferred));
    }

    private void forwardEvent(String name, Bundle params) {
        eventLogger.a(name, params);
    }

    private void addListener(j8.a_2 listener) {
        synchronized (this) {
            // While the listener is still the c_2 placeholder, listeners are also kept here so
            // they can be replayed onto the proxy. The lock shared with onConnectorAvailable keeps
            // one from being lost during the swap.
            if (this.listener instanceof c_2) {
                pendingListeners.add(listener);
            }
            this.listener.a(listener);
        }
    }

    /**
     * Runs when the deferred connector resolves. It registers the router first, then under the
     * lock replays pending listeners and swaps in the proxy and the new logger.
     */
    private void onConnectorAvailable(r9.b_2 deferred) {
        h8.f_2.f().b("AnalyticsConnector now available.");
        c8.a_2 connector = (c8.a_2) deferred.get();
        i8.e_2 eventLogger= new i8.e_2(connector);
        AnalyticsMessageRouter router = new AnalyticsMessageRouter();
        // If neither origin accepts the router, the placeholders stay in place and nothing is
        // swapped.
        if (registerCrashlyticsListener(connector, router) == null) {
            h8.f_2.f().k(
                    "Could not register Firebase Analytics listener; a listener is already registered.");
            return;
        }
        h8.f_2.f().b("Registered Firebase Analytics listener.");
        i8.d_2 listenerProxy = new i8.d_2();
        i8.c_2 logger = new i8.c_2(eventLogger, 500, TimeUnit.MILLISECONDS);

        synchronized (this) {
            for (j8.a_2 pendingListener : pendingListeners) {
                listenerProxy.a(pendingListener);
            }
            router.setDefaultListener(listenerProxy);
            router.setCrashlyticsListener(logger);

            this.listener = listenerProxy;
            this.eventLogger = logger;
        }
    }

    // Tries the Crashlytics origin first, then falls back to the legacy "crash" origin.
    private static c8.a_2.a_3 registerCrashlyticsListener(
            c8.a_2 connector, AnalyticsMessageRouter router) {
        c8.a_2.a_3 listener = connector.a("clx", router);
        if (listener == null) {
            h8.f_2.f().b("Could not register AnalyticsConnectorListener with Crashlytics origin.");
            listener = connector.a("crash", router);
            if (listener != null) {
                h8.f_2.f().k(
                        "A new version of the Google Analytics for Firebase SDK is now "
                                + "available. For improved performance and compatibility with "
                                + "Crashlytics, please update to the latest version.");
            }
        }
        // Null only when both the "clx" and the "crash" registration fail.
        return listener;
    }

    public i8.a_2 getEventLogger() {
        // The returned view always forwards to the current eventLogger field, so callers keep
        // seeing the logger swapped in by onConnectorAvailable.
        return this::forwardEvent;
    }

    public b_2 getListenerAdapter() {
        // Same indirection as getEventLogger: callers keep reaching whichever listener is current.
        return this::addListener;
    }
}
