/*
 * Binds a CameraX Preview use case to the lifecycle owner, drawing into the given PreviewView.
 * attach fetches the process camera provider in the owner's lifecycle scope, starting with the
 * front lens. switchCamera toggles the lens and rebinds. detach unbinds every use case on the
 * provider.
 */
package preview

import android.content.Context
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.util.Logger
import kotlinx.coroutines.launch

/**
 * Shows the front or back camera in the panel's preview view while the owner's lifecycle runs.
 */
class PreviewController(
    private val context: Context,
    private val previewView: PreviewView,
    private val lifecycleOwner: LifecycleOwner,
    private val listener: Listener
) {

    interface Listener

    private var lensFacing = CameraSelector.LENS_FACING_FRONT
    /**
     * Null until the coroutine in attach resumes. A switchCamera call before then only flips
     * lensFacing, which the first bind then uses.
     */
    private var cameraProvider: ProcessCameraProvider? = null

    fun attach() {
        lifecycleOwner.lifecycleScope.launch {
            val provider = ProcessCameraProvider.awaitInstance(context)
            cameraProvider = provider
            bind(provider)
        }
    }

    fun detach() {
        cameraProvider?.unbindAll()
    }

    fun switchCamera() {
        lensFacing = if (lensFacing == CameraSelector.LENS_FACING_FRONT) {
            CameraSelector.LENS_FACING_BACK
        } else {
            CameraSelector.LENS_FACING_FRONT
        }
        cameraProvider?.let { bind(it) }
    }

    private fun bind(provider: ProcessCameraProvider) {
        // Clears earlier bindings, so switching lenses never leaves two previews bound.
        provider.unbindAll()
        val preview = Preview.Builder().build()
        preview.setSurfaceProvider(previewView.surfaceProvider)
        try {
            // If no camera has the requested lens, the error is logged and the preview stays
            // empty; lensFacing keeps the value that failed.
            provider.bindToLifecycle(lifecycleOwner, CameraSelector.Builder().requireLensFacing(lensFacing).build(), preview)
        } catch (e: IllegalArgumentException) {
            // No camera with that lens.
            Logger.logError("PreviewController", e, "bind camera failed")
        }
    }
}
