/*
 * Stands in for a Firebase AnalyticsConnector that only becomes available later through a
 * Deferred. Until the connector arrives, logging and user-property calls are dropped, while
 * listener registrations return a DeferredAnalyticsListener that queues event names and hands them
 * to the real handle once the connector appears. Both classes keep one volatile field that moves
 * from a placeholder to the real object, and read it once into a local so that a type check and
 * the cast after it see the same value.
 */
package app.di2;

import android.os.Bundle;

import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DeferredAnalyticsConnector implements AnalyticsConnector {

  // The pending Deferred until the connector is available, then the connector itself
  private volatile Object delegate;

  public DeferredAnalyticsConnector(Deferred<AnalyticsConnector> deferred) {
    // The field is written only here and in setDelegate, so once it holds the connector it keeps
    // it.
    delegate = deferred;
    deferred.whenAvailable(provider -> this.setDelegate(provider));
  }

  private void setDelegate(Provider<AnalyticsConnector> provider) {
    delegate = provider.get();
  }

  private AnalyticsConnector getDelegate() {
    if (delegate instanceof AnalyticsConnector) {
      return (AnalyticsConnector)delegate;
    } else {
      return null;
    }
  }

  @Override
  public AnalyticsConnector.AnalyticsConnectorHandle registerAnalyticsConnectorListener(String breadcrumbHandler, AnalyticsConnector.AnalyticsConnectorListener listener) {
    Object localDelegate = delegate;
    // Before the connector arrives the field still holds the Deferred, so the cast in the second
    // branch relies on it holding only one of these two types.
    return localDelegate instanceof AnalyticsConnector
      ? ((AnalyticsConnector)localDelegate).registerAnalyticsConnectorListener(breadcrumbHandler, listener)
      : new DeferredAnalyticsListener(breadcrumbHandler, listener, (Deferred<AnalyticsConnector>) localDelegate);
  }

  @Override
  public void logEvent(String origin, String name, Bundle params) {
    // getDelegate returns null until setDelegate has run, so events logged earlier are dropped,
    // not buffered.
    AnalyticsConnector connector = getDelegate();
    if (connector != null) {
      connector.logEvent(origin, name, params);
    }

  }

  @Override
  public List<AnalyticsConnector.ConditionalUserProperty> getConditionalUserProperties(String origin, String propertyNamePrefix) {
    return Collections.emptyList();
  }

  @Override
  public void setUserProperty(String origin, String name, Object value) {
    AnalyticsConnector connector = getDelegate();
    if (connector != null) {
      connector.setUserProperty(origin, name, value);
    }

  }

  @Override
  public Map<String, Object> getUserProperties(boolean includeInternal) {
    return Collections.emptyMap();
  }

  @Override
  public int getMaxUserProperties(String origin) {
    return 0;
  }

  @Override
  public void clearConditionalUserProperty(String userPropertyName, String clearEventName, Bundle clearEventParams) {
  }

  @Override
  public void setConditionalUserProperty(AnalyticsConnector.ConditionalUserProperty property) {
  }

  private static class DeferredAnalyticsListener implements AnalyticsConnector.AnalyticsConnectorHandle {

    /**
     * Once stored in delegate, it marks the handle as unregistered, and initDelegate and
     * registerEventNames then do nothing.
     */
    private static final Object sentinel = new Object();
    /**
     * null while waiting for the connector, then the real handle, or sentinel after unregister.
     */
    private volatile Object delegate;
    // Event names registered before the connector became available
    private Set<String> pendingNames;

    private void initDelegate(String origin, AnalyticsConnector.AnalyticsConnectorListener listener, Provider<AnalyticsConnector> provider) {
      // If unregister ran before the connector arrived, no real listener is registered.
      if (delegate == sentinel) {
        return;
      }

      AnalyticsConnector.AnalyticsConnectorHandle handle = ((AnalyticsConnector)provider.get()).registerAnalyticsConnectorListener(origin, listener);
      delegate = handle;
      // Flushing under the lock pairs with registerEventNames: names queued there under the lock
      // before this point are forwarded here, and later calls see the non-null delegate and
      // forward directly.
      synchronized(this) {
        if (!pendingNames.isEmpty()) {
          handle.registerEventNames(pendingNames);
          pendingNames = new HashSet<>();
        }

      }
    }

    @Override
    public void registerEventNames(Set<String> names) {
      Object localDelegate = delegate;
      if (localDelegate == sentinel) {
        return;
      }

      if (localDelegate != null) {
        ((AnalyticsConnector.AnalyticsConnectorHandle)localDelegate).registerEventNames(names);
      } else {
        // Rechecking under the lock keeps a name from landing in pendingNames after initDelegate
        // has already flushed them.
        synchronized(this) {
          localDelegate = delegate;
          if (localDelegate == sentinel) {
            return;
          }
          if (localDelegate != null) {
            ((AnalyticsConnector.AnalyticsConnectorHandle)localDelegate).registerEventNames(names);
          } else {
            pendingNames.addAll(names);
          }
        }
      }
    }

    @Override
    public void unregisterEventNames() {
      synchronized(this) {
        Object localDelegate = delegate;
        if (localDelegate instanceof AnalyticsConnector.AnalyticsConnectorHandle) {
          ((AnalyticsConnector.AnalyticsConnectorHandle)localDelegate).unregisterEventNames();
        } else if (localDelegate == null) {
          pendingNames.clear();
        }
      }
    }

    @Override
    public void unregister() {
      Object localDelegate = delegate;
      // Storing sentinel first stops a connector callback that runs afterwards from registering a
      // listener.
      delegate = sentinel;
      if (localDelegate instanceof AnalyticsConnector.AnalyticsConnectorHandle) {
        ((AnalyticsConnector.AnalyticsConnectorHandle)localDelegate).unregister();
      }
      synchronized(this) {
        pendingNames.clear();
      }
    }

    private DeferredAnalyticsListener(String origin, AnalyticsConnector.AnalyticsConnectorListener listener, Deferred<AnalyticsConnector> deferred) {
      pendingNames = new HashSet<>();
      deferred.whenAvailable(
        provider -> initDelegate(origin, listener, provider)
      );
    }
  }
}
