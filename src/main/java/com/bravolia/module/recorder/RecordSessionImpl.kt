/*
 * Runs a screen recording and screenshot session driven from an overlay view. startSession shows
 * the overlay. startRecord and startCapture get a media projection intent, either the one cached
 * in the companion's projectionIntent or a new grant through the permission requester, and pass it
 * to startRecording or to the capture controller. startRecording checks the mic, can set up
 * shake-to-stop and a screen-off receiver, and feeds a VirtualDisplay into a MediaRecorder
 * surface. recordState (idle, running, paused) and sessionStatus guard each entry point, and
 * setRecordState is the only writer of recordState and tells the listeners of each change.
 * stopRecording and releaseRecording tear everything down, and endSession runs that teardown
 * before hiding the overlay.
 */
package com.bravolia.module.recorder

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.Sensor
import android.hardware.SensorManager
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.MediaRecorder
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.net.Uri
import android.os.Build
import android.os.Vibrator

import androidx.lifecycle.LifecycleOwner

import app.lib.base.core.inject.Injector
import app.lib.base.core.projection.ProjectionAdapter
import app.lib.base.core.service.ServiceBuilder
import app.lib.base.core.util.Logger
import app.lib.base.record.PermissionResultCallback
import app.lib.base.record.RecordConfig
import app.lib.base.record.StartRecordAction
import app.lib.base.record.api.CaptureCallback
import app.lib.base.record.api.OverlayProvider
import app.lib.base.record.api.PermissionRequester
import app.lib.base.record.api.RecordCallback
import app.lib.base.record.api.RecordSession
import app.lib.base.record.api.RecordStateListener
import app.lib.base.record.api.SessionCallback
import app.lib.base.record.settings.RecordSettings
import app.lib.base.record.settings.RecordViewModel
import app.lib.base.record.shake.ShakeListener
import app.lib.base.record.capture.CaptureController
import app.lib.base.record.capture.CaptureControllerImpl
import app.lib.base.record.capture.CaptureException
import app.lib.base.record.capture.CaptureListener

import java.io.File

import n.b0.u_2

/**
 * Default implement of [RecordSession]
 */
class RecordSessionImpl(
    private val context: Context,
    private val onSessionEndCallback: () -> Unit,
    recordViewModel: RecordViewModel,
    lifecycleOwner: LifecycleOwner,
) : RecordSession, ShakeListener.Listener {
    /**
     * Its flags decide whether there is a countdown, whether mic permission is asked, whether a
     * dry run skips the MediaRecorder entirely, and whether shake and screen-off stop the
     * recording.
     */
    private val recordSettings = Injector.get(RecordSettings::class.java)

    private val permissionRequester = ServiceBuilder.create(PermissionRequester::class.java)
        .build()

    /**
     * Receives every record event: prepare, start (true when resuming), pause, info, interrupt,
     * finish and error.
     */
    private val recordCallback = ServiceBuilder.create(RecordCallback::class.java)
        .bindLifecycle(lifecycleOwner)
        .bindContext(context)
        .build()

    @Suppress("RemoveExplicitTypeArguments")
    private val captureCallback = ServiceBuilder.create(CaptureCallback::class.java)
        .bindLifecycle(lifecycleOwner)
        .bindContext(context)
        .build()

    private val sessionCallback = ServiceBuilder.create(SessionCallback::class.java)
        .bindLifecycle(lifecycleOwner)
        .build()

    /**
     * Built during construction with this session passed in, so the overlay must not call back
     * into the session here: properties declared below, such as mediaProjectionManager, listeners
     * and captureController, are still uninitialized.
     */
    private val overlayView = ServiceBuilder.create(OverlayProvider::class.java)
        .build().getOverlayView(context, this)

    private val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private val mediaProjectionManager =
        context.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager

    /**
     * Stays null in dry-record mode, so the ?. calls in pause, resume and stop do nothing there.
     */
    private var mediaRecorder: MediaRecorder? = null
    private var mediaProjection: MediaProjection? = null
    private var virtualDisplay: VirtualDisplay? = null
    /**
     * Reset to null when startRecording begins and set to the config only after recording is under
     * way; stopRecording builds the finish Uri from its file.
     */
    private var recordFile: RecordConfig? = null
    private var shakeSensor: ShakeListener? = null

    /**
     * 0 before start, then SESSION_STARTED, then SESSION_ENDED; the >= checks mean an ended
     * session (2) can never be started again, since 2 >= SESSION_STARTED.
     */
    private var sessionStatus = 0
    private var recordState = STATE_IDLE

    private val listeners = mutableSetOf<RecordStateListener>()

    /**
     * Registered only while recording with isKeepRecordWhenScreenOff false; it calls stopRecording
     * directly, skipping the idle check in stopRecordFrom.
     */
    private val screenReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                Intent.ACTION_SCREEN_OFF -> {
                    stopRecording("ScreenOff")
                }
            }
        }
    }

    /**
     * Maps capture events to captureCallback; both completion and error hide the panel that
     * startCapture revealed.
     */
    private val captureController: CaptureController = CaptureControllerImpl(
        context = context, recordViewModel = recordViewModel,
        listener = object : CaptureListener {
            override fun onStart() {
                Logger.debug(TAG, "capture start")
                captureCallback.onCaptureStart()
            }

            override fun onComplete(uri: Uri) {
                Logger.debug(TAG, "capture completed %s", uri)
                overlayView.setPanelHidden(true)
                captureCallback.onCaptureFinish(uri)
            }

            override fun onError(e: Throwable) {
                // A CaptureException drops the shared cached projection intent, so the next
                // request goes back to the permission requester instead of reusing it.
                if (e is CaptureException)
                    projectionIntent = null
                Logger.error(TAG, e, "capture failed")
                overlayView.setPanelHidden(true)
                captureCallback.onCaptureError(-1, e)
            }
        })

    /**
     * start record session and present the overlay view.
     */
    override fun startSession() {
        if (sessionStatus >= SESSION_STARTED) {
            Logger.debug(TAG, "session already start: %s", sessionStatus)
            return
        }
        Logger.debug(TAG, "session start")
        sessionStatus = SESSION_STARTED
        sessionCallback.onRecordSessionStart()
        overlayView.show()

    }

    /**
     * end record session, release all resource and stop presenting overlay view.
     * note that session maybe end from different record state, so
     * make sure all operation will not cause a crash.
     */
    override fun endSession(force: Boolean) {
        // Teardown order: the recording is stopped first so its finish or error is reported while
        // the overlay still exists. Listeners are cleared last, so they still hear the final
        // change to idle.
        if (sessionStatus >= SESSION_ENDED) {
            Logger.debug(TAG, "session already end: %s", sessionStatus)
            return
        }
        Logger.debug(TAG, "session end")
        stopRecordFrom("SessionEnd")
        overlayView.hide()
        captureController.dispose()
        onSessionEndCallback.invoke()
        sessionCallback.onRecordSessionEnd(force)
        sessionStatus = SESSION_ENDED
        listeners.clear()
    }

    override fun startCapture(timeout: Int) {
        // Panel is shown before the projection request; every failure path hides it again.
        overlayView.setPanelHidden(false)

        captureCallback.onCapturePrepare()

        // fromCache true shortens the wait to 500; for example, with timeout 3000 a cached grant
        // from the requester starts capture with 500, while a fresh grant uses 3000. The cached
        // companion intent arrives through requestProjection with false, so it uses timeout.
        val onSuccess: (Intent, Boolean) -> Unit = { intent, fromCache ->
            captureController.start(intent, -1, if (fromCache) 500 else timeout)
        }
        val onFail: (String?) -> Unit = { reason ->
            Logger.debug(TAG, "capture failed by: $reason")
            overlayView.setPanelHidden(true)
            captureCallback.onCaptureError(ERROR_REQUEST_FAILED, RuntimeException(reason))
        }
        requestProjection(onSuccess, onFail)
    }

    /**
     * start record when idle, or resume it when paused.
     * the record options are read from [RecordSettings]
     */
    override fun startRecord() {
        @Suppress("MoveVariableDeclarationIntoWhen")
        val recordStatus = recordState
        // RUNNING has no branch, so calling startRecord while recording does nothing.
        when (recordStatus) {
            STATE_IDLE -> {
                Logger.debug(TAG, "startRecord")
                recordCallback.onRecordPrepare()

                overlayView.setPanelHidden(false)

                // fromCache is ignored here. With a countdown of 3 the overlay counts down 3
                // before running the action; a countdown of 0 or less runs the action at once.
                val onSuccess: (Intent, Boolean) -> Unit = { intent, _ ->
                    val action = StartRecordAction(this, intent)
                    if (recordSettings.countdown > 0) {
                        Logger.debug(TAG, "startRecord, count down: %s", recordSettings.countdown)
                        overlayView.showCountdown(recordSettings.countdown, action)
                    } else {
                        Logger.debug(TAG, "startRecord, count down < 0")
                        action()
                    }
                }
                val onFail: (String?) -> Unit = { reason ->
                    Logger.debug(TAG, "startRecord, failed: %s", reason)
                    overlayView.setPanelHidden(true)
                    recordCallback.onRecordError(ERROR_REQUEST_FAILED, RuntimeException(reason))
                }
                // Audio recording needs the mic permission first; its grant only chains into
                // requestProjection with the same callbacks, so a denial and a projection refusal
                // both end in ERROR_REQUEST_FAILED.
                if (recordSettings.isRecordAudio) {
                    Logger.debug(TAG, "startRecord, require audio permission")
                    val onGranted: (Intent, Boolean) -> Unit = { _, _ ->
                        requestProjection(onSuccess, onFail)
                    }
                    permissionRequester.requestAudioRecord(
                        context, PermissionResultCallback(onFail, onGranted)
                    )
                } else {
                    Logger.debug(TAG, "startRecord, no need audio")
                    requestProjection(onSuccess, onFail)
                }
            }
            STATE_PAUSED -> {
                // MediaRecorder.resume needs API 24 (N); below it the call does nothing and the
                // state stays paused.
                if (Logger.isSdkAtLeast(Build.VERSION_CODES.N)) {
                    Logger.debug(TAG, "resumeRecord")
                    // A dry run has no recorder but still reports the resume and moves to running.
                    if (!recordSettings.isDryRecord) {
                        mediaRecorder?.resume()
                    }
                    recordCallback.onRecordStart(true)
                    setRecordState(STATE_RUNNING)
                }
            }
        }
    }

    /**
     * pause a running record, or resume a paused one.
     */
    override fun toggleRecord() {
        // IDLE has no branch, so toggling never starts a new recording.
        when (recordState) {
            STATE_RUNNING -> pauseRecord()
            STATE_PAUSED -> startRecord()
        }
    }

    /**
     * pause record, only while recording on Android N or above.
     */
    override fun pauseRecord() {
        if (recordState != STATE_RUNNING) return
        // As with resume, pausing below API 24 is a no-op and no pause event is sent.
        if (Logger.isSdkAtLeast(Build.VERSION_CODES.N)) {
            Logger.debug(TAG, "pauseRecord")
            if (!recordSettings.isDryRecord) {
                mediaRecorder?.pause()
            }
            setRecordState(STATE_PAUSED)
            recordCallback.onRecordPause()
        }
    }

    /**
     * stop record unless idle, [fromWhat] tells the reason.
     */
    override fun stopRecordFrom(fromWhat: String) {
        // The only idle guard before stopRecording; endSession relies on it so that ending an idle
        // session reports no finish.
        if (recordState == STATE_IDLE) return
        stopRecording(fromWhat)
    }

    override fun isRecording(): Boolean {
        return recordState == STATE_RUNNING
    }

    override fun addListener(listener: RecordStateListener?) {
        listener?.let {
            listeners.add(it)
        }
    }

    override fun removeListener(listener: RecordStateListener?) {
        listener?.let {
            listeners.remove(it)
        }
    }

    override fun onShake() {
        // Stops at once, skipping the idle check, then vibrates for 500 ms as feedback.
        stopRecording("Shake")
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(500)
    }

    /**
     * start record after media projection is granted
     */
    fun startRecording(data: Intent, requireMicFallback: Boolean) {
        Logger.debug(TAG, "startRecording")
        // onRecordStart(false) fires before any hardware setup, so it is sent even when the mic
        // check or recorder setup later fails.
        recordCallback.onRecordStart(false)
        recordFile = null
        try {
            var config =
                RecordConfig.build(context, requireMicFallback = requireMicFallback)
            // check whether the mic can be used
            if (config.sourceType == MediaRecorder.AudioSource.MIC) {
                try {
                    // try to start a short mic record, it fails when the mic is taken
                    val recorder = MediaRecorder()
                    recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
                    recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT)
                    recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT)
                    recorder.setOutputFile(File(context.cacheDir, "MediaUtil#micAvailTestFile").absolutePath)
                    var available = false
                    try {
                        recorder.prepare()
                        recorder.start()
                        available = true
                    } catch (e: Exception) {
                        // mic not available
                    }
                    recorder.release()
                    // On failure the caller gets a retry lambda that restarts with
                    // requireMicFallback true, which is passed to RecordConfig.build; the state
                    // stays idle until then.
                    if (!available) {
                        recordCallback.onRecordInterrupt(INTERRUPT_MIC_NOT_AVAILABLE) {
                            startRecording(data, true)
                        }
                        return
                    }
                } catch (e: Exception) {
                    Logger.debug(TAG, "check mic failed: ${e.message}")
                }
            }

            // Dry-record mode skips sensors, receiver, projection and recorder, yet still sets
            // recordFile and moves to running.
            if (!recordSettings.isDryRecord) {
                // shake to stop record
                if (recordSettings.isShakeToStopRecord) {
                    // Any earlier shake listener is stopped before a new one replaces it.
                    shakeSensor?.stop(true)
                    val listener = ShakeListener(
                        context, this
                    )
                    val sensorManager = listener.sensorManager
                    // Uses the listener's own sensor, or else the default accelerometer, which is
                    // stored back on the listener. If neither exists the listener is kept but
                    // never registered.
                    if (sensorManager != null) {
                        val sensor = listener.sensor
                        if (sensor != null) {
                            sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_FASTEST)
                        } else {
                            val defaultSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
                            listener.sensor = defaultSensor
                            if (defaultSensor != null) {
                                sensorManager.registerListener(listener, defaultSensor, SensorManager.SENSOR_DELAY_FASTEST)
                            }
                        }
                    }
                    shakeSensor = listener
                } else {
                    shakeSensor?.stop(true)
                }
                // stop recording when the screen turns off
                if (!recordSettings.isKeepRecordWhenScreenOff) {
                    val filter = IntentFilter()
                    filter.addAction(Intent.ACTION_SCREEN_OFF)
                    context.registerReceiver(screenReceiver, filter)
                }

                val recorder = config.buildRecorder()

                try {
                    // -1 equals Activity.RESULT_OK. Failures are wrapped in CaptureException so
                    // the outer catch clears the cached intent.
                    mediaProjection = mediaProjectionManager.getMediaProjection(-1, data)
                } catch (e: Exception) {
                    throw CaptureException(e)
                }

                recorder.apply {
                    setOnInfoListener { mediaRecorder, what, extra ->
                        Logger.debug(TAG, "onRecordInfo, got info: $what, extra: $extra")
                        recordCallback.onRecordInfo(what, extra)
                        // Reaching the configured size limit ends the recording the normal way,
                        // with a finish event.
                        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) stopRecordFrom(
                            "FileSizeReached"
                        )
                    }

                    // Sets idle before reporting the error, then releases, so stopRecordFrom
                    // called afterwards does nothing.
                    setOnErrorListener { mediaRecorder, what, extra ->
                        val e = RuntimeException("record got error: $what, extra: $extra")
                        Logger.error(TAG, e, e.message)
                        setRecordState(STATE_IDLE)
                        recordCallback.onRecordError(what, e)
                        if (recordFile?.file?.exists() == true) {
                            Logger.debug(TAG, "delete invalid record file: %s", recordFile!!.file)
                            u_2.r(context, recordFile!!.file)
                        }
                        releaseRecording()
                    }

                    // The recorder surface can only be used after prepare, so the virtual display
                    // is created between prepare and start.
                    prepare()

                    // The display mirrors at config width, height and dpi straight into the
                    // recorder surface.
                    virtualDisplay = checkNotNull(mediaProjection).createVirtualDisplay(
                        "ScreenRd", config.width, config.height, config.dpi,
                        DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION,
                        this.surface, null, null
                    )

                    start()
                }
                // Assigned only after start returned without throwing.
                mediaRecorder = recorder
            }

            recordFile = config
            setRecordState(STATE_RUNNING)

        } catch (e: Exception) {
            // Any setup failure ends here: the cached intent is dropped for projection errors, the
            // state goes back to idle with error code -1, and partial resources are released.
            if (e is CaptureException)
                projectionIntent = null
            Logger.error(TAG, e, "start record failed")
            setRecordState(STATE_IDLE)
            recordCallback.onRecordError(-1, e)
            if (recordFile?.file?.exists() == true) {
                Logger.debug(TAG, "delete invalid record file: %s", recordFile!!.file)
                u_2.r(context, recordFile!!.file)
            }
            releaseRecording()
        }
    }

    /**
     * stop record, report the result and release the resources
     */
    fun stopRecording(reason: String?) {
        // Has no state guard of its own; screen-off, shake and stopRecordFrom all reach it.
        Logger.debug(TAG, "stopRecording")
        try {
            val stopRecordMs: Long
            val stopRecordStart = System.currentTimeMillis()
            // MediaRecorder.stop throws a RuntimeException when no valid data was recorded, for
            // example right after start; the catch below reports that as error -1 instead of a
            // finish.
            mediaRecorder?.stop()
            stopRecordMs = System.currentTimeMillis() - stopRecordStart

            // The finish is reported after the recorder has stopped and before the projection
            // stops; both durations are only logged.
            recordCallback.onRecordFinish(Uri.fromFile(recordFile?.file), reason)

            val stopMediaMs: Long
            val stopMediaStart = System.currentTimeMillis()
            mediaProjection?.stop()
            stopMediaMs = System.currentTimeMillis() - stopMediaStart

            overlayView.setPanelHidden(true)

            Logger.debug(
                TAG, "stop record: stopRecordMs %s, stopMediaMs %s",
                stopRecordMs, stopMediaMs
            )
        } catch (e: RuntimeException) {
            Logger.error(TAG, e, "stop record failed")
            recordCallback.onRecordError(-1, e)
            if (recordFile?.file?.exists() == true) {
                Logger.debug(TAG, "delete invalid record file: %s", recordFile!!.file)
                u_2.r(context, recordFile!!.file)
            }
        }
        // Runs whether or not stop threw, so every call ends released and idle.
        releaseRecording()
        setRecordState(STATE_IDLE)
    }

    fun releaseRecording() {
        Logger.debug(TAG, "releaseRecording")
        // Each step tolerates nulls, so it can run after a partial start or a second time.
        mediaRecorder?.release()
        mediaRecorder = null
        virtualDisplay?.release()
        mediaProjection?.stop()
        mediaProjection = null
        shakeSensor?.stop(true)
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver was never
            // registered, for example with keep-on-screen-off set or in a dry run.
            context.unregisterReceiver(screenReceiver)
        } catch (e: Exception) {
            // ignore
        }
    }

    /**
     * reuse the cached projection intent, or ask for a new one
     */
    fun requestProjection(onGranted: (Intent, Boolean) -> Unit, onFail: (String?) -> Unit) {
        // A cached intent is reused without asking the user and is reported with fromCache false;
        // otherwise ProjectionCallback caches whatever is granted.
        if (projectionIntent != null) {
            onGranted.invoke(projectionIntent!!, false)
        } else {
            val callback = ProjectionCallback(onFail, onGranted)
            permissionRequester.requestMediaProjection(context, callback)
        }
    }

    fun setRecordState(recordState: Int) {
        // Listeners hear only real changes; for example, stopRecording after the error listener
        // already set idle sends nothing new.
        if (this.recordState != recordState) {
            Logger.debug(TAG, "record state change: from %s to %s", this.recordState, recordState)
            this.recordState = recordState
            listeners.forEach {
                it.onStateChanged(this.recordState)
            }
        }
    }

    /**
     * A nested rather than inner class, so it reaches only the companion's projectionIntent and
     * not the session's own state.
     */
    class ProjectionCallback(
        private val onFail: ((String?) -> Unit),
        private val onGranted: (Intent, Boolean) -> Unit
    ) : ProjectionAdapter.Callback() {

        override fun onFail(reason: String?) {
            onFail.invoke(reason)
        }

        override fun onGranted(intent: Intent, fromCache: Boolean) {
            // Caching comes before the caller's callback, so a request made inside that callback
            // already finds the intent.
            projectionIntent = intent
            onGranted.invoke(intent, fromCache)
        }

    }


    companion object {
        private const val TAG = "RecordSession"

        /**
         * recordState values; listeners receive these raw ints through onStateChanged.
         */
        private const val STATE_IDLE = 0
        private const val STATE_RUNNING = 1
        private const val STATE_PAUSED = 2

        private const val SESSION_STARTED = 1
        private const val SESSION_ENDED = 2

        /**
         * Codes passed to the callbacks; -1 is used for errors that have no code of their own.
         */
        private const val ERROR_REQUEST_FAILED = 2100
        private const val INTERRUPT_MIC_NOT_AVAILABLE = 2200

        /**
         * Shared by every session instance and kept after endSession; only the CaptureException
         * paths clear it.
         */
        var projectionIntent: Intent? = null

    }
}
