/*
 * Runs one screen capture at a time. startCapture picks a capturer and tells the callback that
 * capture has started. It gets media projection permission through the permission requester when
 * needed, then launchCapture passes a listener to the capturer. The listener sends errors to
 * handleFailure and final results to handleSuccess. It also saves or previews intermediate
 * bitmaps, depending on the mode. The capturer field is shared state: it is created on the first
 * start, reused while it is non-null, and cleared by stop.
 */
package screencapture

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.projection.MediaProjectionManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import app.capture.Capturer
import app.capture.ProjectionCapturer
import app.capture.ScreenshotCapturer
import capture.CaptureMode
import capture.CaptureParams
import capture.CaptureResult
import app.capture2.CaptureUtilsKt.consumeIntent
import app.capture2.CaptureUtilsKt.requiresMediaProjectionPermission
import app.permission.PermissionRequester
import callback.PermissionCallback
import app.save.ImageSaver
import app.save.PreviewSaver
import app.util.Logger
import java.io.File
import ui.annotation.ServiceLocator

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class ScreenCaptureHandler(private val context: Context, private var callback: CaptureController.Callback?) : CaptureController {
    private val windowManager: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private val projectionManager: MediaProjectionManager = context.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
    /**
     * Null before the first startCapture and after stop; launchCapture returns quietly while it is
     * null.
     */
    private var capturer: Capturer? = null

    override fun stop() {
        capturer?.stop()
        capturer = null
    }

    override fun startCapture(params: CaptureParams) {
        // A local copy, so the null check and the isRunning read apply to the same object.
        val capturer = capturer
        if (capturer != null && capturer.isRunning) {
            Logger.d(TAG, "inCapturing, ignore this: %s", capturer.name)
            return
        }
        // Because an existing capturer is reused, a later call with a different isVirtual flag
        // still gets the kind chosen first, until stop clears it.
        if (this.capturer == null) {
            this.capturer = if (params.isVirtual) ProjectionCapturer() else ScreenshotCapturer()
        }
        // This runs before the permission check, so a denied permission gives onCaptureStart
        // followed by onCaptureError.
        callback?.onCaptureStart(params.mode)
        Logger.d(TAG, logTag + ": begin capture, mode: " + params.mode)

        // Permission is requested only when all three hold: the params ask for it,
        // requiresMediaProjectionPermission is true, and consumeIntent rejects the params' own
        // intent; otherwise capture starts at once.
        if (params.needsPermission && requiresMediaProjectionPermission() && !consumeIntent(params.intent)) {
            Logger.d(TAG, "$logTag: require mp permission")
            ServiceLocator.get(PermissionRequester::class.java).requestPermission(context, "android.permission.MEDIA_PROJECT", Bundle.EMPTY, object : PermissionCallback {
                override fun onPermissionDenied(message: String?) {
                    handleFailure(params.mode, IllegalStateException(message))
                }

                override fun onPermissionGranted(data: Intent?, granted: Boolean) {
                    if (data != null) {
                        consumeIntent(data)
                        // The granted intent is turned into new params built from it and the
                        // original params, so the capturer gets the granted data.
                        launchCapture(CaptureParams.fromIntent(data, params))
                    } else {
                        // A grant that carries no result data is handled as a denial and reaches
                        // handleFailure.
                        onPermissionDenied("no invalid mp data")
                    }
                }
            })
        } else {
            launchCapture(params) //截屏
        }
    }

    private fun handleFailure(mode: CaptureMode, e: Throwable) {
        Logger.e(TAG, e, logTag + ": %s capture failed", mode)
        callback?.onCaptureError(mode, e)
    }

    /**
     * file may be null, and the callback then gets a null Uri next to the bitmap.
     */
    private fun handleSuccess(file: File?, bitmap: Bitmap, mode: CaptureMode, start: Long) {
        Logger.d(TAG, logTag + ": capture success, cost: %s", (System.currentTimeMillis() - start))
        callback?.onCaptureFinish(bitmap, file?.let { Uri.fromFile(it) }, mode)
    }

    private fun launchCapture(params: CaptureParams) {
        // Timed from here, so the logged cost leaves out any time spent waiting for permission.
        val start = System.currentTimeMillis()
        // If stop ran while permission was pending, this returns without any callback.
        val capturer = capturer ?: return
        val listener = object : Capturer.Listener {
            override fun onError(exception: Throwable) {
                handleFailure(params.mode, exception)
            }

            override fun onResult(result: CaptureResult) {
                handleSuccess(result.file, result.bitmap, params.mode, start)
            }

            // Save is checked before share, so a mode with both flags only saves; a mode with
            // neither does nothing with the bitmap.
            override fun onBitmap(bitmap: Bitmap) {
                when {
                    params.mode.isSave -> {
                        val saver = ImageSaver(context, params.options)
                        saver.save(bitmap, null, true, true)
                    }
                    params.mode.isShare -> {
                        val previewPopup = PreviewSaver(context)
                        previewPopup.show(bitmap)
                    }
                }
            }
        }
        capturer.start(windowManager, projectionManager, params, listener)
    }

    /**
     * Falls back to TAG when no capturer exists.
     */
    val logTag: String
        get() = capturer?.name ?: TAG

    companion object {
        private const val TAG = "ScreenCaptureHandler"
    }
}
