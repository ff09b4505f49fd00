/*
 * Reads and writes recording settings covering video output, audio capture and behaviour during a
 * recording, with a volume kept per AudioSource. Each setting has a getter and a matching setter
 * except isDryRecord, which is only read here.
 */
package screenrecord;

import ui.annotation.FeatureComponent;

public interface RecordController extends FeatureComponent {
    AudioSource getAudioSource();
    /**
     * Volume is keyed by AudioSource, so each source keeps its own level.
     */
    float getAudioSourceVolume(AudioSource audioSource);
    int getCountdown();
    RecordEngine getRecordEngine();
    int getVideoFps();
    int getVideoOrientation();
    int getVideoQuality();
    int getVideoResolution();
    boolean isAudioNoiseReduction();
    boolean isDryRecord();
    boolean isHideBubbleWhenRecord();
    boolean isKeepRecordWhenScreenOff();
    boolean isRecordAudio();
    boolean isShakeToStopRecord();
    void setAudioNoiseReduction(boolean z);
    void setAudioSource(AudioSource audioSource);
    void setAudioSourceVolume(AudioSource audioSource, float v);
    void setCountdown(int i);
    void setHideBubbleWhenRecord(boolean z);
    void setKeepRecordWhenScreenOff(boolean z);
    void setRecordAudio(boolean z);
    void setRecordEngine(RecordEngine recordEngine);
    void setShakeToStopRecord(boolean z);
    void setVideoFps(int i);
    void setVideoOrientation(int i);
    void setVideoQuality(int i);
    void setVideoResolution(int i);
}
