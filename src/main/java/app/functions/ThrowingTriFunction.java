/*
 * Three-argument function whose apply may throw any checked exception.
 */
package app.functions;

public interface ThrowingTriFunction<T1, T2, T3, R> {
    R apply(T1 arg1, T2 arg2, T3 arg3) throws Exception;
}
