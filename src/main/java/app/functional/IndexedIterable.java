package app.functional;

import reactive.Iterable;

/**
 * Joins IndexedSource with the reactive Iterable type and adds no members of its own.
 */
public interface IndexedIterable<T> extends IndexedSource<T>, Iterable {}
