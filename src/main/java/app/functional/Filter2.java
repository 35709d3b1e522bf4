/*
 * Extends Filter with a test method that gives a boolean for a single value.
 */
package app.functional;

import rx.Filter;

public interface Filter2<T> extends Filter<T> {
  boolean test(T value);
}
