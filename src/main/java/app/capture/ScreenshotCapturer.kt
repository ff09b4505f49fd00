/*
 * Takes one screenshot in a coroutine on the main thread. It first waits for any requested delay,
 * then prepares a reader and captures a bitmap on the IO dispatcher. The bitmap goes to the
 * listener, is saved on IO, and the saved info is reported. Any throwable is passed to onError,
 * and the executor is destroyed whether the capture succeeds or fails.
 */
package app.capture

import android.media.projection.MediaProjectionManager
import android.view.WindowManager
import app.capture2.CaptureUtilsKt.saveCapture
import app.screencapture.ScreenCaptureSyncExecutor
import capture.CaptureParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 截屏 throwable 异常返回模式
 */
class ScreenshotCapturer : Capturer {
    /**
     * Set by start and cleared by stop, so isRunning is false once stop has run.
     */
    private var job: Job? = null

    companion object {
        private const val TAG = "ScreenshotCapturer"
    }

    override fun start(
        wm: WindowManager,
        mpm: MediaProjectionManager,
        params: CaptureParams,
        callback: Capturer.Listener
    ) {
        job = MainScope().launch {
            if (params.delayMillis > 0L) {
                delay(params.delayMillis)
            }
            // A fresh executor is made for each capture and released in finally, on success,
            // failure or cancellation alike.
            val executor = ScreenCaptureSyncExecutor()
            try {
                val reader = executor.prepareReader(wm, mpm, params)
                val bitmap = withContext(Dispatchers.IO) {
                    params.prepare()
                    executor.captureWithRetry(reader, params.transformer)
                }
                // The listener gets the bitmap on the main thread before it is written to storage.
                callback.onBitmap(bitmap)

                val captureInfo = withContext(Dispatchers.IO) {
                    saveCapture(bitmap, params)
                }
                callback.onResult(captureInfo)
            } catch (t: Throwable) {
                // Because this catches Throwable, a cancellation from stop during delay or
                // withContext also reaches onError.
                callback.onError(t)
            } finally {
                executor.destroy()
            }
        }
    }

    override fun isRunning() = job?.isActive == true

    override fun stop() {
        job?.cancel()
        job = null
    }

    /**
     * Yields "ScreenshotCapturer1".
     */
    override fun getName() = TAG + "1"
}
