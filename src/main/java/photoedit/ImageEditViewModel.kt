/*
 * Loads an image for editing and exports the edited result, reporting both through observable
 * state and a save listener. loadImage decodes a UriSize on a background dispatcher, stores the
 * LoadResult and posts LOADING and then SUCCESS or FAILED events to loadState. saveImage needs
 * that stored result and asks for write permission. Only when permission is granted does it run
 * doSaveImage, which reports staged progress and then sends the image through decode, crop, draw
 * and label steps off the main thread. Edits on the view reach onEdit through the listener
 * registered at construction.
 */
package photoedit

import android.Manifest
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.editor2.EditMode
import common.Event
import app.image.event.ImageLoadEvent
import app.image.event.SaveListener
import app.permission.PermissionRequester
import app.util.AnalyticsUtils
import app.util.AppProcess
import app.util.Logger
import app.util.ToastUtils
import com.bravolia.module.kernel.widget.StateView
import com.bravolia.module.photoedit.widget.ImageEditView
import imageio.DecodeRequest
import imageio.IndexedLabel
import imageio.SizedUri
import imageio.UriSize
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.service.ServiceLocator as ListenerRegistry
import callback.PermissionCallback
import photoedit.model.LoadResult
import pipeline.CropStep
import pipeline.DecodeStep
import pipeline.DrawStep
import pipeline.ImageDecoder
import pipeline.LabelStep
import ui.annotation.ServiceLocator
import ui.photoedit.UnRedoViewModel

class ImageEditViewModel(
        private val imageEditor: PhotoEditHost
) : UnRedoViewModel(imageEditor.imageEditView), ImageEditView.EditListener {
    /**
     * Each loadImage call posts LOADING and then exactly one of FAILED or SUCCESS; only the
     * SUCCESS event carries the LoadResult.
     */
    val loadState = MutableLiveData<Event<ImageLoadEvent>>()
    var progressDialog: AlertDialog? = null

    /**
     * Set only by a successful loadImage; saveImage refuses to save while this is null.
     */
    var loadResult: LoadResult? = null
    /**
     * Holds the latest save coroutine so that saveImage can ignore new requests while one is still
     * active.
     */
    private var saveJob: Job? = null
    private val saveListener = ListenerRegistry.forClass(SaveListener::class.java).lifecycle(imageEditor.getLifecycleOwner()).context(imageEditor.getContext()).build()
    /**
     * The millisecond timestamp makes the tag differ between instances created at different times;
     * it is passed to onSaveStart.
     */
    private val sessionTag = "ievm_" + System.currentTimeMillis()

    init {
        imageEditor.imageEditView.addEditListener(this)
    }

    private fun doSaveImage(loadResult: LoadResult, width: Int, quality: Int, imageFormat: String) {
        AnalyticsUtils.logEvent(TAG, "Save_Start")
        Logger.debug(TAG, "save start")
        saveListener.onSaveStart(sessionTag)
        // The coroutine runs in viewModelScope, so clearing the view model cancels an unfinished
        // save.
        saveJob = viewModelScope.launch {
            saveListener.onSaveProgress(5)

            val imageEditView = imageEditor.imageEditView
            val decodeStep = DecodeStep()
            // The bitmap and crop data are read here on the calling thread, before the work moves
            // to Dispatchers.Default.
            val cropStep = CropStep(imageEditView.bitmap, imageEditView.cropData)
            val drawStep = DrawStep(imageEditView)
            val labelStep = LabelStep(IndexedLabel(quality, imageFormat))
            // Progress is paced by delays, not by the pipeline. With 5 steps it reports 5, 20, 40,
            // 60 and 80, because i=0 gives 0 and max raises it to 5. With 2 steps it reports 5 and
            // 50.
            val totalStep = if (AppProcess.isLowEnd()) 2 else 5
            delay(500)
            for (i in 0 until totalStep) {
                val progress = Math.max(5, (i.toFloat() / totalStep * 100).toInt())
                saveListener.onSaveProgress(progress)
                delay(100)
            }
            val decodeRequest = DecodeRequest(loadResult.uri, loadResult.bitmap, width,
                    loadResult.height, loadResult.scale, loadResult.rotation,
                    loadResult.cropWidth, loadResult.cropHeight)
            // The pipeline runs off the main thread; a failure comes back as the Throwable itself
            val result = withContext(Dispatchers.Default) {
                try {
                    val decodeData = decodeStep.process(decodeRequest)

                    val cropData = cropStep.process(decodeData)
                    val drawData = drawStep.process(cropData)

                    labelStep.process(drawData)
                } catch (e: Throwable) {
                    e
                }
            }

            // Only a SizedUri from the label step counts as success; any other value is taken to
            // be the Throwable caught above, which the cast below relies on.
            if (result is SizedUri) {
                AnalyticsUtils.logEvent(TAG, "Save_Success")
                saveListener.onSaveComplete(result.uri)
            } else {
                AnalyticsUtils.logEvent(TAG, "Save_Failed_Unknown")
                val e = result as Throwable
                Logger.error(TAG, e, "save error")
                saveListener.onSaveFailed(e)
            }
        }
    }

    fun loadImage(editInfo: UriSize) {
        loadState.value = Event(ImageLoadEvent(StateView.State.LOADING, null))

        viewModelScope.launch {
            // A null uri fails at once, without decoding.
            if (editInfo.uri == null) {
                loadState.value = Event(ImageLoadEvent(StateView.State.FAILED, null))
            } else {
                try {
                    val result = withContext(Dispatchers.Default) {
                        // Decoding runs on Dispatchers.Default, while the LiveData writes after
                        // withContext run back on viewModelScope's main dispatcher.
                        ImageDecoder().process(editInfo)
                    }
                    loadResult = result
                    loadState.value = Event(ImageLoadEvent(StateView.State.SUCCESS, result))
                } catch (e: Throwable) {
                    AnalyticsUtils.logEvent(TAG, "Load_Failed_Unknown")
                    Logger.error(TAG, e, "load error")
                    loadState.value = Event(ImageLoadEvent(StateView.State.FAILED, null))
                }
            }
        }
    }

    fun saveImage(width: Int, quality: Int, format: String) {
        // Repeated requests during a running save are dropped; a finished or cancelled job allows
        // a new save.
        if (saveJob?.isActive == true) {
            return
        }
        // The local copy allows the smart cast and fixes the result captured by the callback, even
        // if loadImage replaces the field later.
        val loadResult = this.loadResult
        if (loadResult == null) {
            ToastUtils.showToast(ErrorMessages.NO_MEDIA)
            AnalyticsUtils.logEvent(TAG, "Save_Failed_NoMedia")
            Logger.error(TAG, null, "save error: null loadResult")
            return
        } else {
            ServiceLocator.get(PermissionRequester::class.java).requestPermission(
                    imageEditor.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE, Bundle.EMPTY, object : PermissionCallback {
                override fun onPermissionGranted(intent: Intent?, jumpToSettings: Boolean) {
                    doSaveImage(loadResult, width, quality, format)
                }

                override fun onPermissionDenied(message: String) {
                    AnalyticsUtils.logEvent(TAG, "Save_Failed_NoPermission")
                    Logger.error(TAG, null, "save error: no write permission")
                    // A denial goes through the same onSaveFailed path as pipeline errors, with
                    // the permission message wrapped.
                    saveListener.onSaveFailed(IllegalStateException(message))
                }
            })
        }
    }

    override fun onEdit(index: Int, op: EditMode?) {
        // Every edit callback triggers the inherited refreshState, whatever its index or mode.
        refreshState()
    }

    fun onDismiss() {
        // Does nothing when no dialog has been set.
        progressDialog?.dismiss()
    }

    companion object {
        private const val TAG = "ImageEdit"
    }
}
