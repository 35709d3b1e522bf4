/*
 * Static null checks for injection code: three throw NullPointerException through
 * Objects.requireNonNull, and checkBuilderRequirement throws IllegalStateException.
 */
package inject;

import java.util.Objects;

/**
 * Static null checks for references, returned values and builder requirements.
 */
public final class Preconditions {
    /**
     * Returns the reference unchanged so a call can wrap an assignment; a null throws without a
     * message.
     */
    public static <T> T checkNotNull(T reference) {
        return Objects.requireNonNull(reference);
    }

    public static <T> T checkNonNullComponent(T reference) {
        return Objects.requireNonNull(
                reference,
                "Cannot return null from a non-@Nullable component method");
    }

    public static <T> T checkNonNullProvides(T reference) {
        return Objects.requireNonNull(
                reference,
                "Cannot return null from a non-@Nullable @Provides method");
    }


    /**
     * The message is the class's canonical name plus " must be set".
     */
    public static <T> void checkBuilderRequirement(T instance, Class<T> cls) {
        if (instance == null) {
            throw new IllegalStateException(cls.getCanonicalName() + " must be set");
        }
    }
}
