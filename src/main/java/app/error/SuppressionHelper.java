package app.error;

import dg.l_2;

import java.lang.reflect.Method;

import pg.k_2;

public class SuppressionHelper {

    /**
     * Does nothing when no addSuppressed method was found. Any failure, including one from the
     * reflective call, is rethrown unchecked.
     */
    public void suppress(Throwable cause, Throwable exception) {
        try {
            k_2.f(cause, "cause");
            k_2.f(exception, "exception");
            
            Method addSuppressedMethod = SuppressedMethodHolder.addSuppressedMethod;
            if (addSuppressedMethod != null) {
                addSuppressedMethod.invoke(cause, exception);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public tg.c_2 createStrategy() {
        return new tg.b_2();
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Always throws. The RuntimeException return type only lets callers write throw
        // sneakyThrow(...) so the compiler treats that path as ending.
        throw (T) thrown;
    }

    /**
     * The lookup runs in this holder's static initializer, so it happens once, on the first call
     * to suppress.
     */
    private static final class SuppressedMethodHolder {
        public static final Method addSuppressedMethod;

        static {
            new SuppressedMethodHolder();
            Method[] throwableMethods = Throwable.class.getMethods();
            k_2.e(throwableMethods, "throwableMethods");
            Method suppressed = null;
            // Keeps the first public addSuppressed that passes the parameter-type test against
            // Throwable. The result stays null when none does.
            for (Method it : throwableMethods) {
                if (k_2.a(it.getName(), "addSuppressed")
                        && k_2.a(
                        l_2.W(it.getParameterTypes()), Throwable.class)) {
                    suppressed = it;
                    break;
                }
            }
            addSuppressedMethod = suppressed;

            Method getSuppressed = null;
            Method[] methods = throwableMethods;
            int count = methods.length;
            for (int index = 0; index < count; ++index) {
                Method it = methods[index];
                if (k_2.a(it.getName(), "getSuppressed")) {
                    getSuppressed = it;
                    break;
                }
            }
        }
    }
}
