/*
 * Exposes a single accessor that returns a Flow of the element type.
 */
package app.functional;

import rx.Flow;

public interface FlowProvider<T> {
  Flow<T> getFlow();
}
