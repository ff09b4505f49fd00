/*
 * Receives the CallResult of an asynchronous call, success or failure alike.
 */
package common;

public interface ResultCallback<T> {
    void onResult(CallResult<T> result);
}
