/*
 * Attaches one throwable to another as a suppressed exception through reflection, and builds a
 * Random. The nested holder class looks up Throwable's public addSuppressed(Throwable) method
 * once, during its static initialisation, which the JVM runs the first time suppress reads the
 * cached field. suppress then invokes that method on the cause, or does nothing if the lookup
 * found no match. Every failure inside suppress is rethrown unchanged and unchecked through
 * sneakyThrow.
 */
package app.error;

import kotlin.collections.ArraysKt;

import java.lang.reflect.Method;

import kotlin.jvm.internal.Intrinsics;

public class SuppressionHelper {

    /**
     * Both arguments must be non-null. The null checks sit inside the try block, so their
     * exceptions leave through sneakyThrow unchanged, as do reflective errors such as an
     * InvocationTargetException, which is not unwrapped.
     */
    public void suppress(Throwable cause, Throwable exception) {
        try {
            Intrinsics.checkNotNullParameter(cause, "cause");
            Intrinsics.checkNotNullParameter(exception, "exception");
            
            Method addSuppressedMethod = SuppressedMethodHolder.addSuppressedMethod;
            if (addSuppressedMethod != null) {
                addSuppressedMethod.invoke(cause, exception);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns a new FallbackThreadLocalRandom on every call; nothing is cached.
     */
    public kotlin.random.Random createStrategy() {
        return new kotlin.random.FallbackThreadLocalRandom();
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so it never throws ClassCastException. The
        // RuntimeException return type only lets callers write "throw sneakyThrow(x)"; the method
        // never returns normally.
        throw (T) thrown;
    }

    private static final class SuppressedMethodHolder {
        public static final Method addSuppressedMethod;

        static {
            new SuppressedMethodHolder();
            // getMethods returns only public methods, including inherited ones.
            Method[] throwableMethods = Throwable.class.getMethods();
            Intrinsics.checkNotNullExpressionValue(throwableMethods, "throwableMethods");
            Method suppressed = null;
            for (Method it : throwableMethods) {
                // singleOrNull yields null unless there is exactly one parameter, so only the
                // single-Throwable overload matches.
                if (Intrinsics.areEqual(it.getName(), "addSuppressed")
                        && Intrinsics.areEqual(
                        ArraysKt.singleOrNull(it.getParameterTypes()), Throwable.class)) {
                    suppressed = it;
                    break;
                }
            }
            // Stays null when no match is found, which turns suppress into a no-op.
            addSuppressedMethod = suppressed;

            Method getSuppressed = null;
            Method[] methods = throwableMethods;
            int count = methods.length;
            for (int index = 0; index < count; ++index) {
                Method it = methods[index];
                if (Intrinsics.areEqual(it.getName(), "getSuppressed")) {
                    getSuppressed = it;
                    break;
                }
            }
        }
    }
}
