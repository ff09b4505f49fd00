/*
 * Callbacks for an editing job's start, stop, readiness, error with its exception, and completion.
 */
package video.callback;

public interface EditorCallback {

    void onStart();

    void onStop();

    void onReady();

    void onError(Exception e);

    void onComplete();

}
