/*
 * Runs one screen-recording and screenshot session over an abstract record engine; subclasses
 * supply its pause, resume, begin, stop and dispose steps. A start request may first ask for audio
 * permission and then needs a MediaProjection grant, reused from ProjectionCache while
 * consumeIntent still accepts it, before beginRecord runs, possibly after an overlay countdown.
 * The engine reports back through handleRecordInfo, whose codes move recordState between 0 (idle),
 * 1 (recording) and 2 (paused) and drive listener callbacks, finish handling and cleanup. A
 * separate sessionState only moves forward, from 0 to 1 (started) to 2 (ended). Screenshots run
 * through captureController, which calls back into this class as its CaptureController.Callback.
 */
package com.bravolia.module.recorder.session

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.Uri
import android.os.Vibrator
import androidx.lifecycle.LifecycleOwner
import capture.CaptureMode
import capture.CaptureParams
import app.service.ServiceLocator
import callback.PermissionCallback
import app.capture2.CaptureUtilsKt.consumeIntent
import recording.Recorder
import screencapture.CaptureController
import screencapture.ProjectionCache
import screencapture.ScreenCaptureHandler
import screenrecord.AudioSource
import screenrecord.CaptureListener
import screenrecord.OverlayProvider
import screenrecord.OverlayView
import screenrecord.PermissionRequester
import screenrecord.ProgressListener
import screenrecord.RecordController
import screenrecord.RecordEngine
import screenrecord.RecordListener
import screenrecord.RecordSessionListener
import screenrecord.RecordStateException
import ui.annotation.ServiceLocator as ServiceManager
import shake.ShakeDetector
import app.util.FeatureFlags
import app.util.Logger
import app.util.ShareException
import app.util.ThreadUtils

/**
 * The base class picks which abstract engine step to call from recordState. Subclasses are
 * expected to report progress back through handleRecordInfo and failures through handleError,
 * because recordState changes only there.
 */
abstract class RecordBaseSession(context: Context, name: String, onSessionEndCallback: () -> Unit, lifecycleOwner: LifecycleOwner)
    : Recorder, CaptureController.Callback, ShakeDetector.Listener {
    protected val context: Context = context
    private val sessionEndCallback: () -> Unit = onSessionEndCallback
    /**
     * setRecordState notifies these listeners with each new recordState value, and setActive
     * clears them when the session ends.
     */
    private val stateListeners = mutableSetOf<ProgressListener>()
    protected val recordConfig: RecordController = ServiceManager.get(RecordController::class.java)
    private val sessionName: String = name
    private val permissionRequester: PermissionRequester = ServiceLocator.forClass(PermissionRequester::class.java)
        .build() as PermissionRequester
    protected val recordListener: RecordListener = ServiceLocator.forClass(RecordListener::class.java)
        .lifecycle(lifecycleOwner)
        .withContext(context)
        .build() as RecordListener
    private val captureListener: CaptureListener = ServiceLocator.forClass(CaptureListener::class.java)
        .lifecycle(lifecycleOwner)
        .withContext(context)
        .build() as CaptureListener
    private val sessionListener: RecordSessionListener = ServiceLocator.forClass(RecordSessionListener::class.java)
        .lifecycle(lifecycleOwner)
        .build() as RecordSessionListener
    private val overlayView: OverlayView = (ServiceLocator.forClass(OverlayProvider::class.java).build() as OverlayProvider).getOverlayView(context)
    private val captureController: CaptureController = ScreenCaptureHandler(context, this)
    /**
     * 0 before startRecording, 1 after it, 2 after setActive; the guards in both methods keep it
     * from moving backwards.
     */
    private var sessionState: Int = 0
    /**
     * 0 idle, 1 recording, 2 paused. Only handleRecordInfo changes it: code 9001 sets 1, 9003 sets
     * 2 and 9004 sets 0.
     */
    private var recordState: Int = 0
    /**
     * Created only by onWorkingPrepare when shake-to-stop is on, and stopped and cleared by
     * releaseResources.
     */
    private var shakeDetector: ShakeDetector? = null
    /**
     * Registered only by onWorkingPrepare when recording should not continue with the screen off;
     * it ignores every other action.
     */
    private val screenReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (Intent.ACTION_SCREEN_OFF == intent.action) {
                setFilePath("ScreenOff")
            }
        }
    }

    companion object {
        /**
         * These values are passed as the type argument to handleError and handleFinish, and
         * TYPE_RECORD is also the only what value that handleRecordInfo acts on.
         */
        private const val TYPE_RECORD = 1
        private const val TYPE_CAPTURE = 2

        fun getSessionType(): Int = TYPE_RECORD
    }

    /**
     * Pauses only while recording (recordState 1) and only when isReady allows it; in any other
     * state it does nothing.
     */
    protected open fun pauseRecordIfNeeded() {
        ThreadUtils.assertThread()
        if (recordState == 1) {
            if (isReady()) {
                Logger.info(sessionName, "pauseRecord")
                pauseRecordEngine()
            }
        }
    }

    /**
     * Disposal is tagged with the reported code, so for example code 2300 reaches disposeRecord as
     * "Error[2300]".
     */
    private fun disposeByError(errCode: Int) {
        ThreadUtils.assertThread()
        Logger.info(sessionName, "disposeRecordByError")
        disposeRecord("Error[$errCode]")
    }

    /**
     * Listeners hear only real transitions, so reporting 9001 twice sends a single onProgress(1).
     */
    private fun setRecordState(state: Int) {
        if (recordState != state) {
            Logger.info(sessionName, "record state change: from %s to %s", recordState, state)
            recordState = state
            val iterator = stateListeners.iterator()
            while (iterator.hasNext()) {
                iterator.next().onProgress(recordState)
            }
        }
    }

    /**
     * From idle this starts a new recording, from paused it resumes, and while recording it does
     * nothing. Permission failures are passed to handleError as TYPE_RECORD with code 2300 for
     * projection and 2302 for audio.
     */
    protected fun startRecord(requestMic: Boolean) {
        ThreadUtils.assertThread()
        when (recordState) {
            0 -> {
                Logger.info(sessionName, "startRecord")
                // 通知悬浮球开始进入录屏准备状态
                overlayView.setVisible(false)
                overlayView.setTouchable(isReady())

                // For example, a countdown of 3 makes the overlay run beginRecord after that
                // delay, while a countdown of 0 calls it at once.
                val result: (Intent, Boolean) -> Unit = { data, stop ->
                    if (recordConfig.countdown > 0) {
                        Logger.info(sessionName, "startRecord, count down: %s", recordConfig.countdown)
                        overlayView.runWithDelay(recordConfig.countdown) {
                            this.beginRecord(data, requestMic)
                        }
                    } else {
                        Logger.info(sessionName, "startRecord, count down < 0")
                        beginRecord(data, requestMic)
                    }
                }

                val failed: (Int, String) -> Unit = { errCode, msg ->
                    Logger.info(sessionName, "startRecord, errCode: %s, failed: %s", errCode, msg)
                    handleError(TYPE_RECORD, errCode, null)
                }

                // If requestMic is true or isAudioEnabled is false, the audio request is skipped
                // and the flow goes straight to projection.
                if (requestMic || !isAudioEnabled()) {
                    Logger.info(sessionName, "startRecord, no need audio")
                    startProjection(result) { s: String ->
                        failed(2300, s)
                    }
                } else {
                    Logger.info(sessionName, "startRecord, require audio permission")
                    // Audio permission is asked first, and the projection request starts only once
                    // it is granted; a denial ends the flow with 2302.
                    requestAudioPermission({ _, _ ->
                        startProjection(result) { s2 ->
                            failed(2300, s2)
                        }
                    }) { s1 ->
                        failed(2302, s1)
                    }
                }
            }
            // Resuming is skipped unless isReady is true, which leaves the session paused.
            2 -> {
                // 必须准备好后才能继续录屏
                if (isReady()) {
                    Logger.info(sessionName, "resumeRecord")
                    resumeRecordEngine() }
            }
            else -> {
                //do nothing
            }
        }
        //else do nothing
    }

    /**
     * A grant with null data is passed on as an empty Intent so callers always receive a non-null
     * value.
     */
    private fun requestAudioPermission(granted: (Intent, Boolean) -> Unit, denied: (String) -> Unit) {
        permissionRequester.requestAudioRecord(context, object : PermissionCallback {
            override fun onPermissionGranted(data: Intent?, fromSystem: Boolean) {
                granted(data ?: Intent(), fromSystem)
            }

            override fun onPermissionDenied(message: String) {
                denied(message)
            }
        })
    }

    /**
     * Reuses the cached grant only when the cache holds data and consumeIntent accepts it.
     * Otherwise it asks the system, and in that path granted runs only for non-null data that
     * passes consumeIntent.
     */
    private fun startProjection(granted: (Intent, Boolean) -> Unit, denied: (String) -> Unit) {
        if (ProjectionCache.hasData() && consumeIntent(requireNotNull(ProjectionCache.getData()))) {
            val data = requireNotNull(ProjectionCache.getData())
            granted(data, false)
        } else {
            permissionRequester.requestMediaProjection(context, object : PermissionCallback {
                override fun onPermissionGranted(data: Intent?, fromSystem: Boolean) {
                    // The grant is cached before the null and consumeIntent checks; later starts
                    // take the cached branch while consumeIntent still passes, and report
                    // fromSystem as false.
                    ProjectionCache.setData(data)
                    if (data != null && consumeIntent(data)) {
                        granted(data, fromSystem)
                    } else {
                        denied("cannot got MediaProjection data")
                    }
                }

                override fun onPermissionDenied(message: String) {
                    denied(message)
                }
            })
        }
    }

    /**
     * For VideoCRE, audio needs permission only when the source includes the microphone and the
     * Mic volume is above 0. For example, MicInternal with Mic volume 0 gives false, so no audio
     * permission is requested. Other engines use isRecordAudio.
     */
    private fun isAudioEnabled(): Boolean {
        return if (recordConfig.recordEngine == RecordEngine.VideoCRE) {
            // 在VideoCRE中只有麦克风音量>0需要授权
            val audioSource = recordConfig.audioSource
            (audioSource == AudioSource.Mic || audioSource == AudioSource.MicInternal) &&
                    recordConfig.getAudioSourceVolume(AudioSource.Mic) > 0f
        } else {
            recordConfig.isRecordAudio
        }
    }

    /**
     * Stops recording through setFilePath, which does nothing when idle, and always vibrates for
     * 500 ms.
     */
    private fun handleShake() {
        setFilePath("Shaking")
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(500)
    }

    private fun stopCapture() {
        captureController.stop()
    }

    /**
     * A ShareException is always reported as 2301. Both that case and an explicit 2301 clear
     * ProjectionCache, so the next start has to ask for a fresh grant. Capture errors only notify
     * the capture listener and show the overlay, while record errors also dispose the recording.
     */
    protected fun handleError(type: Int, errCode: Int, e: Throwable?) {
        val what = if (e is ShareException) {
            ProjectionCache.clear() // 录屏错误，需要重新申请MediaProjection权限
            2301
        } else if (errCode == 2301) {
            ProjectionCache.clear()
            errCode
        } else {
            errCode
        }
        Logger.error(sessionName, e, "handelErrorEvent by $type, what=$what")
        overlayView.setVisible(true)
        if (type == TYPE_CAPTURE) {
            captureListener.onCaptureError(what, e)
        } else {
            // While recording, the listener gets a RecordStateException built from errCode rather
            // than from what. Otherwise it gets the original throwable, which may be null.
            recordListener.onRecordError(what, if (isActive()) RecordStateException(errCode) else e)
            disposeByError(what)
        }
    }

    /**
     * Shows the overlay again before notifying the listener, matching how handleError restores it.
     */
    private fun handleFinish(type: Int, result: Uri?, extra: String?) {
        Logger.info(sessionName, "handeFinishEvent by $type, result: $result, from: $extra")
        overlayView.setVisible(true)
        if (type == TYPE_CAPTURE) {
            captureListener.onCaptureFinish(result)
        } else {
            recordListener.onRecordFinish(result, extra)
        }
    }

    /**
     * Codes arriving with any what other than TYPE_RECORD are ignored. Code 9002 changes no state,
     * so recordState returns to 0 only when 9004 arrives.
     */
    protected fun handleRecordInfo(what: Int, extraCode: Int, extra: String?, result: Any?) {
        if (what == TYPE_RECORD) {
            when (extraCode) {
                9000 -> {
                    Logger.info(sessionName, "onRecordInfo prepared")
                    recordListener.onRecordPrepare()
                }
                9001 -> {
                    Logger.info(sessionName, "onRecordInfo started")
                    setRecordState(1)
                    recordListener.onRecordStart()
                }
                9003 -> {
                    Logger.info(sessionName, "onRecordInfo paused")
                    setRecordState(2)
                    recordListener.onRecordPause()
                }
                9002 -> {
                    Logger.info(sessionName, "onRecordInfo stopped")
                    //do nothing
                }
                // A result that is not a Uri is passed on as null. Cleanup runs after the finish
                // callback.
                9004 -> {
                    Logger.info(sessionName, "onRecordInfo disposed")
                    setRecordState(0)
                    handleFinish(TYPE_RECORD, (result as? Uri), extra)
                    releaseResources()
                }
                // Reaching the file size limit stops recording with a tag such as
                // "FileReached[x]", where x is extra.
                3000 -> {
                    Logger.info(sessionName, "onRecordInfo reach max file size")
                    setFilePath("FileReached[$extra]")
                }
                8000 -> {
                    Logger.info(sessionName, "onRecordInfo working prepare")
                    onWorkingPrepare()
                }
                else -> {
                    Logger.info(sessionName, "onRecordInfo, got info: $extraCode, extra: $extra")
                    recordListener.onRecordInfo(extraCode, extra)
                }
            }
        }
    }

    /**
     * Android throws when unregistering a receiver that was never registered, which happens when
     * screen-off stopping was not enabled; the catch absorbs that case.
     */
    private fun releaseResources() {
        shakeDetector?.stop(true)
        shakeDetector = null
        try {
            context.unregisterReceiver(screenReceiver)
        } catch (ignored: Exception) {
            // ignore
        }
    }

    /**
     * Applies the per-recording overlay, shake and screen-off settings once the engine reports
     * code 8000.
     */
    private fun onWorkingPrepare() {
        // 是否在屏幕录制时隐藏悬浮球
        val hideBubble = recordConfig.isHideBubbleWhenRecord
        Logger.info(sessionName, "hideBubbleWhenRecord: %s", hideBubble)
        overlayView.setVisible(!hideBubble)
        // 是否在摇晃手机时停止录屏
        shakeDetector?.stop(true)
        if (recordConfig.isShakeToStopRecord) {
            Logger.info(sessionName, "onShakeToStopRecord: %s", true)
            shakeDetector = ShakeDetector(context, this).apply {
                start()
            }
        }
        // 是否在关屏时停止录屏
        if (!recordConfig.isKeepRecordWhenScreenOff) {
            Logger.info(sessionName, "stopRecordWhenScreenOff: %s", true)
            val filter = IntentFilter()
            filter.addAction(Intent.ACTION_SCREEN_OFF)
            context.registerReceiver(screenReceiver, filter)
        }
    }

    /**
     * VideoCRE is always ready; other engines depend on FeatureFlags.isSupported(24).
     */
    override fun isReady(): Boolean {
        return if (recordConfig.recordEngine == RecordEngine.VideoCRE) true else FeatureFlags.isSupported(24)
    }

    protected abstract fun pauseRecordEngine()

    protected abstract fun resumeRecordEngine()

    protected abstract fun beginRecord(data: Intent, requestMic: Boolean)

    protected abstract fun stopRecord(fromWhat: String)

    protected abstract fun disposeRecord(fromWhat: String)

    /* Control Recorder */
    override fun getRecordEngine(): RecordEngine {
        return recordConfig.recordEngine
    }

    /**
     * Starts only the session and records nothing. The guard also blocks a restart after the
     * session has ended, because sessionState stays at 2.
     */
    override fun startRecording() {
        if (sessionState >= 1) { // is started
            Logger.info(sessionName, "session already start: %s", sessionState)
            return
        }
        Logger.info(sessionName, "startSession")
        sessionState = 1
        sessionListener.onRecordSessionStart()
    }

    override fun isActive(): Boolean {
        return recordState == 1
    }

    /**
     * This can also end a session that never started. The engine is stopped first, then capture,
     * then the end callback and the listener, and only then is the state marked ended and the
     * listeners dropped.
     */
    override fun setActive(cancelByUser: Boolean) {
        if (sessionState >= 2) { // is ended
            Logger.info(sessionName, "session already end: %s", sessionState)
            return
        }
        Logger.info(sessionName, "endSession")
        setFilePath("SessionEnd")
        stopCaptureFlow()
        sessionEndCallback.invoke()
        sessionListener.onRecordSessionEnd(cancelByUser)
        sessionState = 2
        stateListeners.clear()
    }

    /**
     * Subclasses that override this should keep the call to stopCapture, since setActive relies on
     * it to stop screen capture.
     */
    protected open fun stopCaptureFlow() {
        Logger.info(sessionName, "stopCapture")
        // 通知悬浮球录屏截图状态
        overlayView.setVisible(true)
        // 停止幕后录屏服务
        stopCapture()
    }

    /**
     * With recordState 0 this starts a new recording without microphone priority; with 2 it
     * resumes.
     */
    override fun flush() {
        startRecord(false)
    }

    /**
     * Toggles the recording: recording pauses, paused resumes through flush, and idle does
     * nothing.
     */
    override fun release() {
        ThreadUtils.assertThread()
        when (recordState) {
            1 -> pauseRecordIfNeeded()
            2 -> flush()
        }
    }

    override fun onShake() {
        // setFilePath calls ThreadUtils.assertThread, so shake handling goes through
        // ThreadUtils.run instead of running inside the detector callback.
        ThreadUtils.run(Runnable { this.handleShake() })
    }

    /**
     * Every stop request in this class, from screen-off, shake, size limit or session end, comes
     * through here with a tag, and it does nothing when idle.
     */
    override fun setFilePath(fromWhat: String) {
        ThreadUtils.assertThread()
        if (recordState != 0) {
            Logger.info(sessionName, "stopRecord， fromWhat=$fromWhat")
            stopRecord(fromWhat)
        }
    }

    /**
     * Starts a screenshot: duration is used as the capture delay, or 250 ms if the grant came
     * fresh from the system dialog. A cached grant reports fromSystem as false, so it uses
     * duration.
     */
    override fun setOrientation(duration: Int) {
        Logger.info(sessionName, "startCapture")
        // 通知悬浮球开始进入截屏读秒状态
        overlayView.setVisible(false)
        // 通知截屏准备开始
        captureListener.onCapturePrepare()
        startProjection(result@{ data: Intent, fromSystem: Boolean ->
            // 申请成功，开始截屏
            callSaveDoubleCapture(if (fromSystem) 250L else duration.toLong(), data)
        }) { s: String ->
            Logger.info(sessionName, "capture failed by: $s")
            handleError(TYPE_CAPTURE, 2300, null)
        }
    }

    override fun onCaptureStart(mode: CaptureMode) {
        captureListener.onCaptureStart()
    }

    /**
     * The capture mode name is passed as the extra value to the capture listener.
     */
    override fun onCaptureFinish(bitmap: Bitmap?, uri: Uri?, mode: CaptureMode) {
        handleFinish(TYPE_CAPTURE, uri, mode.name)
    }

    /**
     * Capture errors always use code -1 unless the throwable is a ShareException, which
     * handleError turns into 2301.
     */
    override fun onCaptureError(mode: CaptureMode?, e: Throwable?) {
        handleError(TYPE_CAPTURE, -1, e)
    }

    /**
     * Builds a SAVE_DOUBLE capture with the given delay and showResult turned off.
     */
    private fun callSaveDoubleCapture(delayMillis: Long, intent: Intent) {
        captureController.startCapture(CaptureParams.Builder(CaptureMode.SAVE_DOUBLE, intent).apply {
            flag = true
            delay = delayMillis
            showResult = false
        }.build())
    }
    /* ends */
}
