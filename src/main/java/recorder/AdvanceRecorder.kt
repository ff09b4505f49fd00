/*
 * Records the screen through a pipeline of components held in one MediaCaptureSession. The video
 * capture component gets the codec input surface and the video encoder, whose output goes to a
 * media writer. Each audio capturer is merged by a mixer when there are two sources and feeds an
 * audio encoder that writes to the same writer. prepare builds and prepares the whole session and
 * must succeed before start or stop, which throw IllegalStateException while no session exists.
 * Every component reports errors and status back here, and both are forwarded to the
 * Recorder.Listener on the main thread.
 */
package recorder

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.AudioFormat
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Build
import app.capture3.MediaCaptureSession
import app.codec.AudioEncoder
import app.codec.HardwareAudioEncoderFactory
import app.codec.SoftwareFallbackCodecSelector
import app.codec.VideoEncoder
import app.media.MediaWriter
import app.media.MediaWriterAndroid
import app.media.component.AudioCaptureComponent
import app.media.component.AudioEncodeComponent
import app.media.component.Component
import app.media.component.MediaWriteComponent
import app.media.component.VideoCaptureComponent
import app.media.component.VideoEncodeComponent
import app.util.hasAudioPermission
import app.util.isAtLeast
import app.util.logError
import app.util.logInfo
import app.util.runOnMainThread
import audio.AudioSoundMixer
import audio.AudioSourceType
import capture.AudioCapturer
import capture.AudioCapturerFactory
import capture.MediaProjectionProvider
import capture.VideoCapturer
import capture.VideoCapturerFactory
import com.bravolia.module.videocre.render.RenderManager
import media.pipeline.AudioUtils
import media.pipeline.CodecInputSurface
import media.pipeline.CodecQuirks
import media.pipeline.H264Params
import media.pipeline.ModuleType as MediaModule
import media.pipeline.ModuleException
import media.pipeline.ModuleResult as SessionStatus
import media.pipeline.VideoInputFactory
import screenrecord.AudioSource
import screenrecord.RecordMediaInfo

class AdvanceRecorder(private val context: Context) :
    Recorder, Component.ErrorListener, Component.StatusListener {

    private val projectionManager: MediaProjectionManager =
        context.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
    /**
     * Passed to the video capturer factory; its onStop only logs, so a projection stopped by the
     * system is not reported to the listener.
     */
    private val projectionCallback = AdvanceCallback()
    /**
     * Null until prepare builds a pipeline, and null again after release; start and stop require
     * it.
     */
    private var session: MediaCaptureSession? = null
    private var listener: Recorder.Listener? = null

    class AdvanceCallback : MediaProjection.Callback() {
        override fun onStop() {
            logInfo(TAG, "mediaProjection onStop")
        }
    }

    /**
     * Disposes the session and forgets it; start or stop afterwards fail their null check until
     * prepare runs again.
     */
    override fun release() {
        session?.dispose()
        session = null
    }

    override fun setListener(listener: Recorder.Listener?) {
        this.listener = listener
    }

    override fun prepare(recordMediaInfo: RecordMediaInfo, mediaProjectionData: Intent): Boolean {
        val mediaProjection: MediaProjection
        try {
            // If no projection can be obtained from the permission result, prepare reports 2301
            // and returns false before anything else is built.
            mediaProjection = projectionManager.getMediaProjection(
                Activity.RESULT_OK,
                mediaProjectionData
            )
        } catch (e: Exception) {
            listener?.onError(2301, 0, e)
            return false
        }
        // Drop audio sources whose volume is zero
        var audioSource = recordMediaInfo.audioSource
        // Only MicInternal can narrow to one source, e.g. mic 0f with internal 0.6f becomes
        // Internal, and both at zero becomes Mute. A single Internal or Mic source at zero volume
        // also becomes Mute. The comparisons are exact, so 0.001f still records.
        if (audioSource == AudioSource.MicInternal) {
            when {
                // Case 1: 如果两个音频音量都为0，则无需录制任何声音
                recordMediaInfo.audioMicVolume == 0f && recordMediaInfo.audioInternalVolume == 0f -> {
                    audioSource = AudioSource.Mute
                }

                // Case 2: 如果麦克风音量为0，因为播放声音有音量，则只用播放声音
                recordMediaInfo.audioMicVolume == 0f -> {
                    audioSource = AudioSource.Internal
                }

                // Case 3: 如果播放音量为0，因为麦克风音量有音量，则只用麦克风
                recordMediaInfo.audioInternalVolume == 0f -> {
                    audioSource = AudioSource.Mic
                }

                // Case 4: 麦克风和播放音频都有音量，则进入混合模式
                // 上面的 audioSource = mediaInfo.audioSource 就是 MicInternal，无需改动
            }
        } else if (((recordMediaInfo.audioSource == AudioSource.Internal) && (recordMediaInfo.audioInternalVolume == 0F)) ||
            ((recordMediaInfo.audioSource == AudioSource.Mic) && (recordMediaInfo.audioMicVolume == 0F))
        ) {
            audioSource = AudioSource.Mute
        }
        // Mic permission check
        if (audioSource == AudioSource.Mic || audioSource == AudioSource.MicInternal) {
            val permitted = hasAudioPermission(context)
            if (!permitted) {
                // 录屏没有开启麦克风权限
                listener?.onError(2200, 0, null)
                mediaProjection.stop()
                return false
            }
        }
        val newSession = MediaCaptureSession(context)

        // The type of the audio source
        val audioSourceList = mutableListOf<AudioSourceType>()
        // Determine the AudioSourceMode
        if (audioSource == AudioSource.Mic || audioSource == AudioSource.MicInternal) {
            audioSourceList.add(AudioSourceType.MIC)
        }
        // Playback capture is only added on API 29+, so Internal alone below that leaves the list
        // empty and the file gets no audio track.
        if ((isAtLeast(Build.VERSION_CODES.Q))
            && (audioSource == AudioSource.Internal || audioSource == AudioSource.MicInternal)
        ) {
            audioSourceList.add(AudioSourceType.PLAYBACK)
        }

        // media writer
        val writerConfig = MediaWriter.WriterConfig().apply {
            path = recordMediaInfo.outputFile.absolutePath
            outputFormat = 0
            val trackList = arrayListOf("video")
            if (audioSourceList.isNotEmpty()) {
                trackList.add("audio")
            }
            tracks = trackList
        }
        val mediaWriter = MediaWriterAndroid()
        val sessionWriteComponent = MediaWriteComponent(mediaWriter, writerConfig)
        sessionWriteComponent.setStatusListener(this)
        sessionWriteComponent.setErrorListener(this)
        newSession.addSession(sessionWriteComponent)

        // video encoder
        val renderConfig = RenderManager.getInstance().config
        // API 23+ uses CodecInputSurface; older releases build the input through VideoInputFactory
        // with the render config.
        val codecInputSurface = if (isAtLeast(Build.VERSION_CODES.M)) {
            CodecInputSurface.create("MediaAdvanceRecorder")
        } else {
            VideoInputFactory.create("MediaAdvanceRecorder", renderConfig)
        }

        // video
        val videoSettings = VideoCapturer.VideoSettings()
        videoSettings.width = recordMediaInfo.width
        videoSettings.height = recordMediaInfo.height
        videoSettings.frameRate = recordMediaInfo.frameRate
        videoSettings.density = recordMediaInfo.density
        // capture -> encode -> mux
        val encodeConfig = VideoEncoder.EncoderConfig().apply {
            width = videoSettings.width
            height = videoSettings.height
            frameRate = recordMediaInfo.frameRate
            // Bit rates are divided by 1000 before reaching the encoder config, e.g. 8_000_000
            // becomes 8000; the audio bit rate below is treated the same way.
            bitRate = recordMediaInfo.bitRate / 1000
        }
        val codecSelector = SoftwareFallbackCodecSelector(
            renderConfig,
            codecInputSurface.getSurface(true),
            false,
            true
        )
        val mediaCodec = codecSelector.selectCodec(H264Params.highFormat)
        val encodeComponent = VideoEncodeComponent(mediaCodec, encodeConfig)
        encodeComponent.setStatusListener(this)
        encodeComponent.setErrorListener(this)
        // Encoded video goes to the shared media writer, the same one the audio encoder targets.
        encodeComponent.setListener(mediaWriter)
        newSession.addSession(encodeComponent)

        // create the video capture
        val videoProvider = MediaProjectionProvider(mediaProjection)
        // This same provider is later handed to every audio capturer, so video and playback
        // capture share one projection.
        val videoCapturer = VideoCapturerFactory.create(context, videoProvider, projectionCallback)
        val videoComponent =
            VideoCaptureComponent(codecInputSurface, videoCapturer, encodeComponent, videoSettings)
        videoComponent.setStatusListener(this)
        videoComponent.setErrorListener(this)
        newSession.addSession(videoComponent)

        // When there is an audio source
        if (audioSourceList.isNotEmpty()) {
            val audioSampleRate: Int = recordMediaInfo.audioSamplingRate
            // One channel count and sample rate feed both the encoder config and every capturer,
            // so the captured PCM matches what the encoder is set up for.
            val audioChannelCount: Int = AudioUtils.channelConfig(AudioFormat.CHANNEL_IN_MONO)
            // audio encode to mux
            val encoderConfig = AudioEncoder.EncoderConfig().apply {
                channelCount = audioChannelCount
                sampleRate = audioSampleRate
                bitRate = recordMediaInfo.audioEncodingBitRate / 1000
                format = AudioFormat.ENCODING_PCM_16BIT
            }
            val encoderFactory = HardwareAudioEncoderFactory()
            val audioEncoder = encoderFactory.createEncoder(AudioUtils.defaultCodec)
            val audioEncode = AudioEncodeComponent(
                audioEncoder,
                encoderConfig
            )
            audioEncode.setStatusListener(this)
            audioEncode.setErrorListener(this)
            newSession.addSession(audioEncode)
            audioEncode.setListener(mediaWriter)
            // audio mixer
            val audioSoundMixer: AudioSoundMixer? = if (audioSourceList.size > 1) {
                AudioSoundMixer()
            } else {
                null
            }
            // capture to encode
            audioSourceList.forEach { audioSourceType: AudioSourceType ->
                val audioSettings = AudioCapturer.AudioSettings()
                audioSettings.sampleRate = audioSampleRate
                audioSettings.channelCount = audioChannelCount
                audioSettings.format = AudioFormat.ENCODING_PCM_16BIT
                // Mic capture takes the mic volume and turns the single noise-reduction flag into
                // both noise suppression and echo cancellation. Playback capture sets only its own
                // volume.
                if (audioSourceType == AudioSourceType.MIC) {
                    audioSettings.volume = recordMediaInfo.audioMicVolume
                    audioSettings.noiseSuppress = recordMediaInfo.audioNoiseReduction
                    audioSettings.echoCancel = recordMediaInfo.audioNoiseReduction
                } else {
                    audioSettings.volume = recordMediaInfo.audioInternalVolume
                }
                val audioCapturer = AudioCapturerFactory.create(
                    context,
                    audioSourceType,
                    videoProvider
                )
                val audioComponent = AudioCaptureComponent(
                    audioCapturer,
                    audioSoundMixer,
                    audioEncode,
                    audioSettings
                )
                audioComponent.setStatusListener(this)
                audioComponent.setErrorListener(this)
                newSession.addSession(audioComponent)
            }
        }
        // Stored before prepare so a failed preparation can still be disposed through release; any
        // status other than OK makes prepare return false.
        session = newSession
        val status = newSession.prepare()
        return status == SessionStatus.OK
    }

    /**
     * There is no separate pause: pause calls stop and resume calls start.
     */
    override fun resume(): Boolean = start()

    override fun start(): Boolean {
        checkNotNull(session)
        val status = session!!.start()
        return status == SessionStatus.OK
    }

    override fun pause(): Boolean {
        return stop()
    }

    override fun stop(): Boolean {
        checkNotNull(session)
        val status = session!!.stop()
        return status == SessionStatus.OK
    }

    override fun onError(errorCode: Int, exception: ModuleException) {
        // Codes matched by CodecQuirks are only logged and never reach the listener.
        if (CodecQuirks.needsWorkaround(errorCode)) {
            logError(TAG, exception, "got dispose error: $errorCode")
            return
        }
        // run on the main thread
        runOnMainThread {
            // 7401 is reported as 2200 and 7403 as 2201, the same codes used for a missing mic
            // permission and for silenced capture; other codes pass through unchanged.
            when (errorCode) {
                7401 -> {
                    listener?.onError(2200, 0, exception)
                }

                7403 -> {
                    listener?.onError(2201, 0, exception)
                }

                else -> {
                    listener?.onError(errorCode, 0, exception)
                }
            }
        }
    }

    /**
     * The module is ignored; each status is posted to the main thread as info, with the status as
     * the code and an empty message.
     */
    override fun onStatus(module: MediaModule?, status: Int) {
        runOnMainThread {
            listener?.onInfo(status, "", null)
        }
    }

    companion object {
        private const val TAG = "MediaAdvanceRecorder"
    }

}
