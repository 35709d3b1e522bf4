/*
 * Wraps a given name string in a Koin StringQualifier.
 */
package app.naming;

import kotlin.jvm.internal.Intrinsics;
import org.koin.core.qualifier.StringQualifier;

/**
 * Simple class to create name holders.
 */
public final class NameFactory {

    public static final StringQualifier create(final String name) {
        // A null name throws here, before any qualifier is built.
        Intrinsics.checkNotNullParameter(name, "name");
        return new StringQualifier(name);
    }
}
