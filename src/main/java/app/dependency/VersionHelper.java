package app.dependency;

import cg.g_2;

public final class VersionHelper {

    // Returns null when the version class is not available at runtime.
    public static String getVersion() {
        try {
            // Reading the field loads its class, so a missing class fails here with
            // NoClassDefFoundError.
            return g_2.m.toString();
        } catch (NoClassDefFoundError e) {
            return null;
        }
    }
}
