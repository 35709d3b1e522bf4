package app.naming;

import runtime.Intrinsics;

/**
 * Simple class to create name holders.
 */
public final class NameFactory {

    public static final NameHolder create(final String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        // Every call builds a new holder, so equal names never share one.
        return new NameHolder(name);
    }
}
