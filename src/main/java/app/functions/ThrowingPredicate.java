/*
 * Tests one value, and the test may throw any checked exception.
 */
package app.functions;

public interface ThrowingPredicate<T> {
    boolean test(T t) throws Exception;
}
