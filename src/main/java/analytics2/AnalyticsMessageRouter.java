/*
 * Takes analytics listener messages, pulls out the event name and params Bundle, and hands the
 * event to one of two listeners chosen by the params' "_o" value. Until a setter has run, its
 * listener is null and events routed to it are dropped.
 */
package analytics2;

import android.os.Bundle;

import c8.a_2;

import h8.f_2;

import i8.b_2;

import java.util.Locale;

/** Routes events to the Crashlytics-origin listener or to the default listener. */
class AnalyticsMessageRouter implements a_2.b_2 {
    private b_2 defaultListener;
    private b_2 crashlyticsListener;

    @Override
    public void a(int messageType, Bundle message) {
        f_2.f()
                .i(
                        String.format(
                                Locale.US,
                                "Analytics listener received message. ID: %d, Extras: %s",
                                messageType,
                                message));

        // Messages that are null or lack a "name" string are logged, then ignored; missing params
        // become an empty Bundle.
        if (message == null) {
            return;
        }

        String name = message.getString("name");
        if (name == null) {
            return;
        }
        Bundle params = message.getBundle("params");
        if (params == null) {
            params = new Bundle();
        }

        dispatch(name, params);
    }

    private void dispatch(String name, Bundle params) {
        // "clx" picks the Crashlytics listener; any other value, or none, picks the default.
        b_2 listener =
            "clx".equals(
                        params.getString("_o")) ?
                crashlyticsListener : defaultListener;
        forwardToListener(listener, name, params);
    }

    private static void forwardToListener(b_2 listener, String name, Bundle params) {
        if (listener == null) {
            return;
        }
        listener.e(name, params);
    }

    public void setDefaultListener(b_2 listener) {
        defaultListener = listener;
    }

    public void setCrashlyticsListener(b_2 listener) {
        crashlyticsListener = listener;
    }
}
