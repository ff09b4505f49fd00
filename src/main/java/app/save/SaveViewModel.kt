/*
 * Holds the state of one media item on a save-and-share screen, with eventData as the single
 * source that the failed, idle and done flags are derived from. Incoming events go through
 * onEventChanged, which either reports the error or starts a copy into the save directory.
 * saveToDir runs that copy on the IO dispatcher and posts a saved or failed event back into
 * eventData. Preview, share and saveIfIdle read the latest uri and type from eventData, so after a
 * successful save they act on the saved copy. savedPath and saveJob together stop a second save
 * from starting.
 */
package app.save

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.editor.tools.ImageSaveSettings
import app.locale.MediaType
import app.util.AnalyticsUtils
import app.util.AppProcess
import app.util.FileUtil
import app.util.Logger
import app.util.MediaUtil
import app.util.NoMemoryException
import app.util.ResourceUtil
import app.util.ShareHelper
import app.util.StorageUtil
import app.util.ToastUtils
import com.melmevan.screenrecorder.R
import com.melmevan.screenrecorder.ui.preview.MediaPreviewActivity
import app.image.ImageLoader
import imageviewer.ImageViewer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mediaevent.EventMessage
import media.MediaItem
import mediaevent.SaveStatus
import mediaevent.StatusUtils
import screenrecorder.ads.AdsUtils
import ui.annotation.ServiceLocator

class SaveViewModel : ViewModel() {

    /**
     * Set only after a successful save; once it is non-null, saveToDir repeats the saved-to toast
     * instead of copying again.
     */
    private var savedPath: String? = null
    /**
     * Kept so that a call made while a copy is still running is ignored rather than launching a
     * second one.
     */
    private var saveJob: Job? = null
    val eventData = MutableLiveData<EventMessage>()

    /**
     * Each flag is recomputed from every new event; until the first event they stay null, which
     * the == false checks below treat as not blocked.
     */
    val failed: LiveData<Boolean> = eventData.map { StatusUtils.isSame(it.status, SaveStatus.failed()) }
    val idle: LiveData<Boolean> = eventData.map { StatusUtils.isSame(it.status, SaveStatus.saved()) }
    val done: LiveData<Boolean> = eventData.map { StatusUtils.isSame(it.status, SaveStatus.done()) }
    /**
     * Picks the message by cause: a no-space error first, then NoMemoryException, otherwise a
     * generic failure; each branch logs the throwable under the same tag.
     */
    private fun showSaveError(error: Throwable?) {
        if (StorageUtil.isNoSpaceError(error)) {
            ToastUtils.showText(
                ResourceUtil.getString4(R.string.kn_save_fail)
                    + ": " + ResourceUtil.getString4(R.string.kn_no_available_space)
            )
            Logger.error("SaveShare", error, "no space")
        } else if (error is NoMemoryException) {
            ToastUtils.showText(ResourceUtil.getString4(R.string.kn_no_enough_meo))
            Logger.error("SaveShare", error, "no memory")
        } else {
            ToastUtils.showRes(R.string.kn_save_fail)
            Logger.error("SaveShare", error, "unknown error")
        }
    }

    /**
     * The event is published before any reaction, so observers see it even when a save starts; an
     * event that is not failed and has no uri only updates the flags.
     */
    fun onEventChanged(context: Context, event: EventMessage) {
        eventData.value = event
        if (StatusUtils.isSame(event.status, SaveStatus.failed())) {
            showSaveError(event.error)
        } else if (event.uri != null) {
            saveToDir(context)
        }
    }

    fun openPreview(view: View) {
        // Both lookups return silently when there is no event or its uri or type is missing.
        val uri = eventData.value?.uri ?: return
        val type = eventData.value?.type ?: return
        if (MediaType.isVideo(type)) {
            MediaPreviewActivity.Companion.startDefault(MediaPreviewActivity.Companion, view.context, MediaItem(uri, type), false, false, 8, null)
        } else if (MediaType.isImage(type)) {
            // The save_image view is passed to the viewer as the image view for the zoom
            // transition.
            ImageViewer.Builder(view.context, arrayListOf(uri)) { image, uri -> loadThumbnail(view, image, uri) }
                .setImageView(view.findViewById<ImageView>(R.id.save_image))
                .setZoomable(true)
                .setTransitionEnabled(true)
                .show()
        }
    }

    private fun loadThumbnail(view: View, image: ImageView, uri: Uri) {
        ImageLoader.load(view.context)
            .load(uri)
            .into(image)
    }

    fun saveIfIdle(context: Context) {
        // Continues when idle is null (no event yet) or true (already saved), and stops only when
        // the latest event has another status.
        if (idle.value == false) {
            return
        }
        saveToDir(context)
    }

    private fun saveToDir(context: Context) {
        savedPath?.let {
            ToastUtils.showText(ResourceUtil.getString4(R.string.kn_saved_to) + " " + it)
            return
        }
        if (saveJob?.isActive == true) {
            return
        }
        val uri = eventData.value?.uri
        val mode = eventData.value?.type
        if (uri == null || uri.path == null || mode == null) {
            ToastUtils.showRes(R.string.kn_save_fail)
            Logger.error("SaveShare", IllegalStateException("save failed"), "null uri or mimeType")
            return
        }
        // Identity check: only the JPEG type takes the configured image save format, and every
        // other type uses its own extension.
        val ext = if (mode === MediaType.JPEG) {
            ServiceLocator.get(ImageSaveSettings::class.java).imageSaveFormat
        } else mode.extension()

        saveJob = viewModelScope.launch {
            try {
                val dstUri = withContext(Dispatchers.IO) {
                    MediaUtil.saveMedia(context, uri,
                        Uri.fromFile(FileUtil.getSaveFile(ext)), mode)
                }
                // Replacing the event with the destination uri makes later previews and shares use
                // the saved file and turns idle true.
                savedPath = dstUri.path
                eventData.value = EventMessage(SaveStatus.saved(), uri = dstUri, type = mode)
                ToastUtils.showText(ResourceUtil.getString4(R.string.kn_saved_to) + " " + savedPath)
                if (AppProcess.isMainProcess()) {
                    AdsUtils.onSaved(context)
                }
            } catch (e: Exception) {
                showSaveError(e)
                AdsUtils.reportError(context, "SaveShare", -1, e)
                // The failed event carries no uri, so idle becomes false and later shareTo and
                // saveIfIdle calls return early.
                eventData.value = EventMessage(SaveStatus.failed(), error = e, type = mode)
            }
        }
    }

    fun share(context: Context) {
        shareTo(context)
    }

    fun shareTo(context: Context, packageName: String? = null, appName: String? = null) {
        if (idle.value == false) {
            return
        }
        val uri = eventData.value?.uri
        val mimeType = eventData.value?.type
        if (uri == null) {
            ToastUtils.showRes(R.string.kn_share_failed)
            Logger.error("SaveShare", IllegalStateException("null uri"), "share failed")
            return
        }
        // With no package name the system share sheet is used; otherwise the media goes straight
        // to that app.
        if (packageName == null) {
            ShareHelper.shareMedia(context, mimeType, uri)
            AnalyticsUtils.logEvent("SaveShare", "Share_" + mimeType!!.name + "_System")
        } else {
            ShareHelper.shareToPackage(context, appName, packageName, uri, mimeType)
            AnalyticsUtils.logEvent("SaveShare", "Share_" + mimeType!!.name + "_" + packageName)
        }
    }

    companion object

}
