/*
 * Exposes a single accessor that returns a Stream of the element type.
 */
package app.functional;

import rx.Stream;

public interface SourceProvider<T> {
  Stream<T> getSource();
}
