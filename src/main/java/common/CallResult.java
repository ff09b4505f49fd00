package common;

/**
 * The outcome of an asynchronous call: a value, or the error that stopped it.
 */
public final class CallResult<T> {
    private final T value;
    private final Throwable error;

    private CallResult(T value, Throwable error) {
        this.value = value;
        this.error = error;
    }

    public static <T> CallResult<T> success(T value) {
        return new CallResult<>(value, null);
    }

    public static <T> CallResult<T> failure(Throwable error) {
        return new CallResult<>(null, error);
    }

    /** The value when the call succeeded with one, else def. */
    public T successOr(T def) {
        return error == null && value != null ? value : def;
    }
}
