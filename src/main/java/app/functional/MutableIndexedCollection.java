package app.functional;

import core.Collection;

/**
 * Joins IndexedSource with core.Collection and adds no members of its own.
 */
public interface MutableIndexedCollection<T> extends IndexedSource<T>, Collection {}
