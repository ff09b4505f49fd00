/*
 * Each start makes a new handler thread and executor, then a main-scope coroutine suspends until
 * the executor's frame callback fires, reports the bitmap, saves it on the IO dispatcher and
 * reports the result or the error. The job and executor fields are what isRunning and stop look
 * at. Releasing the executor and quitting the thread happen when the coroutine ends and again from
 * stop.
 */
package app.capture

import android.graphics.Bitmap
import android.media.projection.MediaProjectionManager
import android.os.Handler
import android.os.HandlerThread
import android.view.WindowManager
import app.capture2.CaptureUtilsKt.saveCapture
import app.screencapture.FrameCallback
import app.screencapture.ScreenCaptureAsyncExecutor
import capture.CaptureParams
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Takes the frame on its own handler thread through ScreenCaptureAsyncExecutor (which waits for
 * the reader's frame and times out), then saves it on IO like ScreenshotCapturer.
 */
class ProjectionCapturer : Capturer {
    private var job: Job? = null
    private var executor: ScreenCaptureAsyncExecutor? = null

    override fun start(wm: WindowManager, mpm: MediaProjectionManager, params: CaptureParams, listener: Capturer.Listener) {
        val thread = HandlerThread(TAG).apply { start() }
        val executor = ScreenCaptureAsyncExecutor(Handler(thread.looper))
        this.executor = executor
        // MainScope runs on the main dispatcher, so the three listener calls arrive on the main
        // thread.
        job = MainScope().launch {
            try {
                // Cancelling the job resumes this with a CancellationException, which the catch
                // below also passes to onError.
                val bitmap = suspendCancellableCoroutine<Bitmap> { cont ->
                    executor.takeFrame(wm, mpm, params, object : FrameCallback {
                        override fun onError(err: Throwable) = cont.resumeWithException(err)

                        override fun onSuccess(bmp: Bitmap) = cont.resume(bmp)
                    })
                }
                listener.onBitmap(bitmap)
                val result = withContext(Dispatchers.IO) {
                    params.prepare()
                    saveCapture(bitmap, params)
                }
                listener.onResult(result)
            } catch (t: Throwable) {
                listener.onError(t)
            } finally {
                executor.releaseOnHandlerThread()
                thread.quitSafely()
            }
        }
        // Also quits the thread if the job is cancelled before its body runs, since the finally
        // block then never executes.
        job?.invokeOnCompletion { thread.quitSafely() }
    }

    override fun isRunning() = job?.isActive == true

    override fun stop() {
        job?.cancel()
        job = null
        executor?.releaseOnHandlerThread()
        executor = null
    }

    override fun getName() = TAG

    companion object {
        private const val TAG = "ProjectionCapturer"
    }
}
