/*
 * Sends a tracked event to the analytics connector as a conditional user property under a fixed
 * origin, keeping the number of stored properties below a limit that the connector reports.
 * trackEvent checks that the connector is present and passes the event to AnalyticsEvent.e. It
 * then strips the "triggerEvent" entry from the event's parameter map, rebuilds an event from what
 * remains and hands a one-item list to applyEvents. applyEvents seeds a queue with the properties
 * returned by getExistingProperties and evicts from its head before each addition. The limit is
 * fetched once and cached in maxProperties.
 */
package app.analytics;

import android.content.Context;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;

import c8.AnalyticsConnector;
import r9.DeferredHandle;

public class ConditionalPropertyTracker {
    private final DeferredHandle<AnalyticsConnector> analyticsProvider;
    private final String origin;

    private Integer maxProperties;

    public ConditionalPropertyTracker(Context context, DeferredHandle<AnalyticsConnector> analyticsProvider, String origin) {
        this.analyticsProvider = analyticsProvider;
        this.origin = origin;
        this.maxProperties = null;
    }

    private void setProperty(AnalyticsConnector.ConditionalUserProperty property) {
        analyticsProvider.get().d(property);
    }

    private void applyEvents(List<AnalyticsEvent> events) {
        // Use a deque to enable efficient popping of old properties.
        Deque<AnalyticsConnector.ConditionalUserProperty> properties =
                new ArrayDeque<>(getExistingProperties());
        int maxProperties = getMaxProperties();

        for (AnalyticsEvent event : events) {
            // Clear old properties to make room for the next ones.
            while (properties.size() >= maxProperties) {
                // Eviction is oldest-first, by the head's b field. Example: with a limit of 3 and
                // 3 existing entries, one pass clears the head and leaves 2, and the new property
                // then brings the count back to 3.
                clearProperty(properties.pollFirst().b);
            }
            AnalyticsConnector.ConditionalUserProperty property = event.c(origin);
            setProperty(property);
            // The new property is appended at the tail so that it becomes the last one evicted,
            // and later events in the same list count it toward the limit.
            properties.offer(property);
        }
    }

    private List<AnalyticsConnector.ConditionalUserProperty> getExistingProperties() {
        return analyticsProvider.get().e(origin, "");
    }

    private int getMaxProperties() {
        // The limit is only queried on the first call and reused afterwards, even if the connector
        // would later report a different value.
        if(maxProperties == null) {
            maxProperties = analyticsProvider.get().c(origin);
        }
        return maxProperties;
    }

    private void clearProperty(String propertyName) {
        analyticsProvider.get().clearConditionalUserProperty(propertyName, null, null);
    }

    private void checkAnalyticsAvailable() throws AnalyticsUnavailableException {
        // This runs before any other connector call in trackEvent, so a missing connector fails
        // fast with a checked exception instead of a null dereference later.
        if(analyticsProvider.get() == null) {
            throw new AnalyticsUnavailableException("The Analytics SDK is not available. "
                    + "Please check that the Analytics SDK is included in your app dependencies.");
        }
    }

    public void trackEvent(AnalyticsEvent event) throws AnalyticsUnavailableException {
        checkAnalyticsAvailable();
        AnalyticsEvent.e(event);

        List<AnalyticsEvent> events = new ArrayList<>();
        Map<String, String> allParams = event.d();
        // This mutates the map returned by event.d(), so the rebuilt event carries every parameter
        // except triggerEvent.
        allParams.remove("triggerEvent");

        events.add(AnalyticsEvent.a(allParams));
        applyEvents(events);
    }
}
