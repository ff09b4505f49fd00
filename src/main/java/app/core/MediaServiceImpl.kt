/*
 * Keeps the app's media database and the system media scanner in step when files are inserted,
 * deleted, renamed or repaired. Each operation first calls notifyMediaScan, which broadcasts a
 * scan request and may also scan through one shared MediaScannerConnection. The deletes and
 * inserts for insert, delete and rename then run in a GlobalScope coroutine and post a
 * MediaChangedEvent. Paths requested before the connection is up wait in pendingPaths until
 * onMediaScannerConnected drains them.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import dao.MediaDao
import media.MediaItem
import provider.DatabaseProvider
import eventbus.EventBus
import app.event.MediaChangedEvent
import api.MediaService
import app.util.FeatureFlags
import app.util.Logger
import app.util.MimeTypes
import app.util.TagUtils
import app.util.ThreadUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import androidx.core.net.toFile
import ui.annotation.ServiceLocator
import java.util.LinkedList

class MediaServiceImpl(private val context: Context) : MediaService, MediaScannerConnection.MediaScannerConnectionClient {
    private val scannerConnection: MediaScannerConnection

    // Paths queued while the scanner is not connected yet
    private val pendingPaths = LinkedList<String?>()

    init {
        // The connection is opened as soon as the object is built; onMediaScannerConnected is
        // called once it is ready.
        scannerConnection = MediaScannerConnection(context, this)
        scannerConnection.connect()
    }

    /**
     * Wraps connect so that a failure is logged instead of thrown to the caller.
     */
    private fun connectScanner(connection: MediaScannerConnection) {
        try {
            connection.connect()
        } catch (e: Exception) {
            Logger.logTagged("AppMediaService", e, "connect failed")
        }
    }

    private fun notifyMediaScan(uri: Uri) {
        try {
            context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
        } catch (throwable: Throwable) {
            Logger.logError("scan", throwable)
        }
        // The direct scan below is skipped when checkApiLevel(30) is false and external storage is
        // not in legacy mode; only the broadcast above is sent then.
        if (!FeatureFlags.checkApiLevel(30) && !Environment.isExternalStorageLegacy()) return
        if (scannerConnection.isConnected) {
            // A connected scanner scans after a 100 ms delay, with the MIME type taken from the
            // file.
            ThreadUtils.runDelayed(Runnable { scanAfterDelay(uri) }, 100L)
        } else {
            connectScanner(scannerConnection)
            // The path is scanned later with a null MIME type once the connection comes up.
            pendingPaths.add(uri.path)
        }
    }

    private fun scanAfterDelay(uri: Uri) {
        // toFile accepts only file-scheme URIs and throws for any other scheme.
        val mimeType = MimeTypes.getMimeType(uri.toFile())
        scannerConnection.scanFile(uri.path, mimeType)
    }

    override fun deleteMedia(uris: List<Uri>, mimeType: String) {
        uris.forEach { notifyMediaScan(it) }
        GlobalScope.launch {
            val mediaDaoService = ServiceLocator.get(DatabaseProvider::class.java).mediaDaoService
            // Rows are matched by the URIs' string forms.
            mediaDaoService.deleteByUris(uris.map { uri -> uri.toString() })
            EventBus.get(TagUtils.tagOf(MediaDao::class.java), MediaChangedEvent::class.java).post(MediaChangedEvent(mimeType))
        }
    }

    override fun insertMedia(uri: Uri, mimeType: String) {
        notifyMediaScan(uri)
        GlobalScope.launch {
            val mediaItem = MediaItem.fromUri(uri, mimeType)
            if (mediaItem != null) {
                val mediaDaoService = ServiceLocator.get(DatabaseProvider::class.java).mediaDaoService
                mediaDaoService.insert(mediaItem)
            }
            // The event is posted even when no item could be built and nothing was inserted.
            EventBus.get(TagUtils.tagOf(MediaDao::class.java), MediaChangedEvent::class.java).post(MediaChangedEvent(mimeType))
        }
    }

    override fun onMediaScannerConnected() {
        while (pendingPaths.isNotEmpty()) {
            val path = pendingPaths.pollFirst()
            // uri.path may be null, so null entries are dropped without scanning.
            if (path != null) {
                scannerConnection.scanFile(path, null)
            }
        }
    }

    override fun onScanCompleted(path: String?, uri: Uri?) {
        Logger.logFormat("scanFile %s %s", path, uri)
    }

    override fun renameMedia(src: Uri, dist: Uri, mimeType: String) {
        notifyMediaScan(src)
        notifyMediaScan(dist)
        GlobalScope.launch {
            val mediaDaoService = ServiceLocator.get(DatabaseProvider::class.java).mediaDaoService
            // A rename is stored as removing the source row and inserting a row built from the
            // destination.
            mediaDaoService.deleteByUris(listOf(src.toString()))
            val mediaItem = MediaItem.fromUri(dist, mimeType)
            if (mediaItem != null) {
                mediaDaoService.insert(mediaItem)
            }
            EventBus.get(TagUtils.tagOf(MediaDao::class.java), MediaChangedEvent::class.java).post(MediaChangedEvent(mimeType))
        }
    }

    /**
     * Runs on the caller's thread and posts no event; returns the inserted item, or null when none
     * can be built from the URI.
     */
    fun repairMedia(uri: Uri, mimeType: String): MediaItem? {
        notifyMediaScan(uri)
        val mediaItem = MediaItem.fromUri(uri, mimeType)
        if (mediaItem != null) {
            ServiceLocator.get(DatabaseProvider::class.java).mediaDaoService.insert(mediaItem)
            return mediaItem
        }
        return null
    }
}
