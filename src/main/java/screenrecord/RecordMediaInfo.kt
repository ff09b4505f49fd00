package screenrecord

import android.content.Context
import android.content.res.Configuration
import android.media.MediaRecorder.AudioEncoder
import android.media.MediaRecorder.OutputFormat
import android.media.MediaRecorder.VideoEncoder
import android.media.MediaRecorder.VideoSource
import android.net.Uri
import android.os.StatFs
import android.util.DisplayMetrics
import android.view.WindowManager
import service.AppInfo
import app.locale.MediaType
import app.util.FileUtil
import app.util.Logger
import app.util.MediaUtil
import java.io.File
import ui.annotation.ServiceLocator

/**
 * Capture settings for one screen recording. Build it with create(); toString lists every field
 * because this is not a data class.
 */
class RecordMediaInfo(
    val width: Int,
    val height: Int,
    val frameRate: Int,
    val density: Int,
    val bitRate: Int,
    val outputFile: File,
    val outputMaxSize: Long,
    val outputFormat: Int,
    val videoEncoder: Int,
    val videoSource: Int,
    val audioEncoder: Int,
    val audioSource: AudioSource,
    val audioChannel: Int,
    val audioSamplingRate: Int,
    val audioEncodingBitRate: Int,
    val audioNoiseReduction: Boolean,
    val audioMicVolume: Float,
    val audioInternalVolume: Float,
) {

    companion object {
        private val tag = "RecordMediaInfo"

        // 分辨率 - 码率
        private val resolutionBitrates = linkedMapOf(
            1080 to 10000,
            720 to 5000,
            540 to 2000,
            480 to 1200,
            360 to 900,
            240 to 580,
        )

        /**
         * 缩放为 16 的倍数
         */
        private fun scaleToMultipleOf16(value: Int, ratio: Float): Int {
            // Floors to a multiple of 16. A product under 16 is returned unchanged, since flooring
            // it would give 0. Example: 720 * (2340/1080) ≈ 1560, floored to 97 * 16 = 1552.
            return (value * ratio).toInt().let {
                val n = it / 16
                if (n != 0) {
                    n * 16
                } else {
                    it
                }
            }
        }

        /**
         * 宽高比
         */
        private fun aspectRatio(width: Float, height: Float): Float {
            // Always long side over short side, so the result is at least 1.
            return if (width > height) {
                width / height
            } else {
                height / width
            }
        }

        /**
         * 磁盘空间
         */
        private fun availableBytes(file: File): Long {
            // Free space on the volume that holds the output file's parent directory.
            return StatFs(file.parent).availableBytes
        }

        /**
         * In region mode the microphone is never recorded.
         */
        fun create(context: Context, regionMode: Boolean = false): RecordMediaInfo {
            val profile = ServiceLocator.get(RecordProfile::class.java)
            val display = DisplayMetrics().apply {
                val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                // Real metrics cover the whole display, including system bar areas.
                wm.defaultDisplay.getRealMetrics(this)
            }
            val width = display.widthPixels
            val height = display.heightPixels
            val density = display.densityDpi

            // 2: 横屏
            var landscape = profile.getVideoOrientation() == 2

            // A device that is currently landscape records landscape even if the profile asks for
            // portrait.
            if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                landscape = true
            }

            // 修正录屏分辨率
            val ratioXY = aspectRatio(width.toFloat(), height.toFloat())
            var resolution = profile.getVideoResolution()

            // The configured resolution is the short side. The long side is scaled by the screen's
            // aspect ratio.
            val recordWidth = if (landscape) {
                scaleToMultipleOf16(resolution, ratioXY)
            } else {
                resolution
            }
            val recordHeight = if (landscape) {
                resolution
            } else {
                scaleToMultipleOf16(resolution, ratioXY)
            }
            // 帧率
            var frameRate = if (profile.getVideoFps() == 0) 30 else profile.getVideoFps()
            // 码率
            val quality = profile.getVideoQuality()
            // Table values are in kbps. A resolution missing from the table uses 3500.
            val bitrate = resolutionBitrates[resolution] ?: 3500
            // Quality 1 raises the rate by half, quality 3 lowers it by a third. Example: 720 at
            // quality 1 gives 5000 * 1.5 = 7500 kbps, i.e. 7,500,000 bps.
            val videoBitrate = when (quality) {
                1 -> bitrate * 1.5f
                3 -> bitrate / 1.5f
                else -> bitrate
            }.toLong() * 1000

            // 文件和录屏大小限制
            val outputFile = FileUtil.getSaveFile(MediaType.MP4.extension())
            // The size cap is the free disk space measured before recording starts.
            val outputMaxSize = availableBytes(outputFile)

            val audioMicVolume = profile.getAudioSourceVolume(AudioSource.Mic)
            // The profile's internal-audio volume is halved.
            val audioInternalVolume = profile.getAudioSourceVolume(AudioSource.Internal) / 2f
            val audioSource: AudioSource
            val audioNoiseReduction: Boolean

            if (profile.getRecordEngine() == RecordEngine.VideoCRE) {
                audioNoiseReduction = profile.isAudioNoiseReduction()
                // In region mode mic+internal keeps only internal audio, and mic alone becomes
                // mute.
                audioSource = profile.getAudioSource().let {
                    if (regionMode) {
                        when (it) {
                            AudioSource.MicInternal -> AudioSource.Internal
                            AudioSource.Mic -> AudioSource.Mute
                            else -> it
                        }
                    } else {
                        it
                    }
                }
            } else {
                // Other engines support no noise reduction and only mic or mute.
                audioNoiseReduction = false
                audioSource = if (profile.isRecordAudio() && !regionMode) {
                    AudioSource.Mic
                } else {
                    AudioSource.Mute
                }
            }

            return RecordMediaInfo(
                width = recordWidth,
                height = recordHeight,
                frameRate = frameRate,
                density = density,
                bitRate = videoBitrate.toInt(),

                outputFile = outputFile,
                outputMaxSize = outputMaxSize,
                outputFormat = OutputFormat.MPEG_4,

                videoEncoder = VideoEncoder.H264,
                videoSource = VideoSource.SURFACE,

                audioEncoder = AudioEncoder.AAC,
                audioSource = audioSource,

                audioChannel = 1,
                audioSamplingRate = 44100,
                audioEncodingBitRate = 96000,
                audioNoiseReduction = audioNoiseReduction,
                audioMicVolume = audioMicVolume,
                audioInternalVolume = audioInternalVolume,
            )
        }

    }

    // 录制文件不超过 10KB 则认为录制无效, 删除文件
    fun deleteInvalidFile() {
        // Files up to 10 KiB count as a failed recording and are deleted through MediaUtil.
        val invalidSize = 10 * 1024L
        if (outputFile.exists() && outputFile.length() <= invalidSize) {
            Logger.log(tag, "delete invalid record file: %s", outputFile)
            val appInfo = ServiceLocator.get(AppInfo::class.java)
            MediaUtil.deleteMedia(appInfo.getApplicationContext(), listOf(Uri.fromFile(outputFile)), MediaType.MP4, null)
        }
    }

    override fun toString(): String {
        return "RecordMediaInfo(width=$width, height=$height, frameRate=$frameRate, density=$density, " +
            "bitRate=$bitRate, outputFile=$outputFile, outputMaxSize=$outputMaxSize, " +
            "outputFormat=$outputFormat, videoEncoder=$videoEncoder, videoSource=$videoSource, " +
            "audioEncoder=$audioEncoder, audioSource=$audioSource, audioChannel=$audioChannel, " +
            "audioSamplingRate=$audioSamplingRate, audioEncodingBitRate=$audioEncodingBitRate, " +
            "audioNoiseReduction=$audioNoiseReduction, audioMicVolume=$audioMicVolume, " +
            "audioInternalVolume=$audioInternalVolume)"
    }

}
