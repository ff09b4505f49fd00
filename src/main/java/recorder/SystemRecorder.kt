/*
 * Records the screen with the platform MediaRecorder. prepare obtains a MediaProjection, sets the
 * recorder to write to a file descriptor, and mirrors the screen into a VirtualDisplay that draws
 * onto the recorder's surface. Only the Mic source records audio; any other audio source gives
 * video only. On API 29+ a recording callback watches whether mic capture has been silenced and
 * reports it once. start, stop, pause and resume throw IllegalStateException until prepare
 * completes, and release tears down each resource in its own try block so one failure does not
 * skip the rest.
 */
package recorder

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.AudioManager
import android.media.AudioRecordingConfiguration
import android.media.MediaRecorder
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Build
import app.util.FileUtil
import app.util.hasAudioPermission
import app.util.isAtLeast
import app.util.logError
import app.util.logInfo
import java.io.Closeable
import java.io.FileDescriptor
import java.io.FileNotFoundException
import screenrecord.AudioSource
import screenrecord.RecordMediaInfo

class SystemRecorder(private val context: Context) :
    Recorder, MediaRecorder.OnInfoListener, MediaRecorder.OnErrorListener {

    companion object {
        private const val TAG = "MediaSystemRecorder"
    }

    private var mediaRecorder: MediaRecorder? = null
    private var mediaProjection: MediaProjection? = null
    private var mediaDisplay: VirtualDisplay? = null
    /**
     * Kept open from prepare until stop or release because the recorder writes through its file
     * descriptor.
     */
    private var outputStream: Closeable? = null
    private val mediaProjectionManager =
        context.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
    private var listener: Recorder.Listener? = null
    /**
     * Only set when the source is Mic, so the recording callback is registered and removed only in
     * that case.
     */
    private var audioManager: AudioManager? = null
    private val recordingCallback by lazy { RecordingConfigCallback() }
    private val systemCallback = SystemCallback()
    /**
     * Reset to false on each prepare and turned true at most once per recording; see setSilenced.
     */
    private var silenced = false // 是否被silenced

    override fun release() {
        try {
            mediaRecorder?.release()
        } catch (e: Exception) {
            logError(TAG, e, "release mediaRecorder failed")
        }
        closeOutputStream()
        try {
            mediaProjection?.unregisterCallback(systemCallback)
            mediaDisplay?.release()
            mediaProjection?.stop()
        } catch (e: Exception) {
            logError(TAG, e, "release mediaDisplay failed")
        }
        try {
            if (isAtLeast(Build.VERSION_CODES.Q)) {
                audioManager?.unregisterAudioRecordingCallback(recordingCallback)
            }
        } catch (e: Exception) {
            logError(TAG, e, "unregister recording callback failed")
        }
        mediaRecorder = null
        this.mediaDisplay = null
    }

    override fun setListener(listener: Recorder.Listener?) {
        this.listener = listener
    }

    override fun pause(): Boolean {
        checkNotNull(mediaRecorder)
        mediaRecorder!!.pause()
        return true
    }

    inner class RecordingConfigCallback : AudioManager.AudioRecordingCallback() {
        override fun onRecordingConfigChanged(configs: List<AudioRecordingConfiguration>?) {
            // Returns early once silenced, so later configuration changes produce no further
            // reports; a null active configuration is ignored.
            if (silenced) {
                return
            }
            val config = mediaRecorder?.activeRecordingConfiguration
            config ?: return
            // Shadows the field of the same name; only a true value is acted on, so the flag never
            // goes back to false here.
            val silenced = config.isClientSilenced
            if (silenced) {
                setSilenced(true)
            }
        }
    }

    class SystemCallback : MediaProjection.Callback() {
        override fun onStop() {
            logInfo(TAG, "mediaProjection onStop")
        }
    }

    override fun prepare(mediaInfo: RecordMediaInfo, mediaProjectionData: Intent): Boolean {
        var granted = false
        var mediaProjection: MediaProjection?
        try {
            mediaProjection = mediaProjectionManager.getMediaProjection(
                Activity.RESULT_OK,
                mediaProjectionData
            )
            this.mediaProjection = mediaProjection
            mediaProjection?.registerCallback(systemCallback, null)
            granted = true
        } catch (e: Exception) {
            // Failure is reported as 2301 and prepare returns false; no projection callback has
            // been registered in that case.
            listener?.onError(2301, 0, e)
        }
        if (!granted) {
            return false
        }
        // get audioRecord configuration
        if (mediaInfo.audioSource == AudioSource.Mic) {
            val permitted = hasAudioPermission(context)
            if (!permitted) {
                // 录屏没有开启麦克风权限
                listener?.onError(2200, 0, null)
                this.mediaProjection?.unregisterCallback(systemCallback)
                this.mediaProjection?.stop()
                return false
            }
            audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        }
        setSilenced(false) // reset
        // MediaRecorder requires this order: sources, then output format, then encoders and their
        // parameters, then output file and prepare. Sampling and bit rates of 0 or less are
        // skipped so the recorder keeps its defaults.
        val recorder = MediaRecorder()
        if (mediaInfo.audioSource == AudioSource.Mic) {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
        }
        recorder.setVideoSource(mediaInfo.videoSource)
        recorder.setOutputFormat(mediaInfo.outputFormat)
        if (mediaInfo.audioSource == AudioSource.Mic) {
            recorder.setAudioEncoder(mediaInfo.audioEncoder)
            recorder.setAudioChannels(mediaInfo.audioChannel)
            if (mediaInfo.audioSamplingRate > 0) {
                recorder.setAudioSamplingRate(mediaInfo.audioSamplingRate)
            }
            if (mediaInfo.audioEncodingBitRate > 0) {
                recorder.setAudioEncodingBitRate(mediaInfo.audioEncodingBitRate)
            }
        }
        recorder.setVideoFrameRate(mediaInfo.frameRate)
        recorder.setVideoEncodingBitRate(mediaInfo.bitRate)
        recorder.setVideoSize(
            mediaInfo.width,
            mediaInfo.height
        )
        recorder.setVideoEncoder(mediaInfo.videoEncoder)
        // Reaching or nearing this size produces max-file-size info events, handled in onInfo.
        recorder.setMaxFileSize(mediaInfo.outputMaxSize)
        try {
            // A missing stream or descriptor becomes FileNotFoundException, so it takes the same
            // cleanup path below.
            val stream = FileUtil.openOutputStream(context, mediaInfo.outputFile)
            outputStream = stream
            val fd: FileDescriptor? = stream?.fd
            if (fd == null) {
                throw FileNotFoundException("file not exits: ${mediaInfo.outputFile}")
            }
            recorder.setOutputFile(fd)
            recorder.setOnErrorListener(this@SystemRecorder)
            recorder.setOnInfoListener(this@SystemRecorder)
            recorder.prepare()
        } catch (e: Exception) {
            recorder.release()
            closeOutputStream()
            this.mediaProjection?.unregisterCallback(systemCallback)
            this.mediaProjection?.stop()
            throw e
        }
        // Configure VirtualDisplay
        // Create a virtual display, and mediaRecorder.getSurface() is bound
        this.mediaDisplay = this.mediaProjection?.createVirtualDisplay(
            "Display-MediaSystemRecorder",
            mediaInfo.width,
            mediaInfo.height,
            mediaInfo.density,
            DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION,
            recorder.surface,
            null, null
        )
        // Assigned last, so start, stop, pause and resume fail their null check after any failed
        // prepare.
        this.mediaRecorder = recorder
        return true
    }

    override fun resume(): Boolean {
        checkNotNull(mediaRecorder)
        mediaRecorder!!.resume()
        return true
    }

    override fun start(): Boolean {
        checkNotNull(mediaRecorder)

        // The recording callback is registered only after recording begins, and only when
        // audioManager was set for Mic.
        mediaRecorder!!.start()
        if (isAtLeast(Build.VERSION_CODES.Q)) {
            audioManager?.apply {
                registerAudioRecordingCallback(recordingCallback, null)
            }
        }
        return true
    }

    override fun stop(): Boolean {
        checkNotNull(mediaRecorder)
        // Closes the stream and stops the projection after the recorder, but leaves releasing the
        // recorder to release.
        mediaRecorder!!.stop()
        closeOutputStream()
        checkNotNull(mediaProjection)
        mediaProjection!!.stop()

        if (isAtLeast(Build.VERSION_CODES.Q)) {
            audioManager?.apply {
                unregisterAudioRecordingCallback(recordingCallback)
            }
        }
        return true
    }

    private fun closeOutputStream() {
        try {
            outputStream?.close()
        } catch (e: Exception) {
            logError(TAG, e, "close outputStream failed")
        }
        outputStream = null
    }

    private fun setSilenced(silence: Boolean) {
        // 这个监听类似于做了一个节流控制
        if (silenced != silence) {
            silenced = silence
            if (silenced) {
                listener?.onError(2201, 0, null)
            }
        }
    }

    override fun onInfo(mediaRecorder: MediaRecorder?, what: Int, extra: Int) {
        // Both max-file-size events map to 3000 with extra as text; any other code passes through
        // with extra as a string.
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED ||
            what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_APPROACHING
        ) {
            listener?.onInfo(3000, extra.toString(), null)
        } else {
            listener?.onInfo(what, extra.toString(), null)
        }
    }

    override fun onError(mediaRecorder: MediaRecorder?, what: Int, extra: Int) {
        // Recorder errors pass through unchanged, with no exception attached.
        listener?.onError(what, extra, null)
    }
}
