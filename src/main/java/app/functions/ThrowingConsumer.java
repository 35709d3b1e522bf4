package app.functions;

/**
 * Consumer variant that allows checked exceptions from the action.
 */
public interface ThrowingConsumer<T> {
    /**
     * Performs this operation on the given argument.
     *
     * @param t the input argument
     * @throws Exception if the action throws an error
     */
    void accept(T t) throws Exception;
}
