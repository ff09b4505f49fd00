/*
 * Receives progress updates as one int value per call.
 */
package screenrecord;

public interface ProgressListener {
    void onProgress(int i);
}
