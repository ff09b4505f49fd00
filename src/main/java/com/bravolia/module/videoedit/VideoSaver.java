/*
 * Encodes the media item into a temporary MP4 with VideoEncoder and reports to a VideoSaveListener
 * that is bound to the host's context and lifecycle. save reads the display mode, speed and
 * background colour from the controller and renderer, sizes the output with calculateSize and
 * starts the encoder with this object as its listener. The encoder callbacks clear the saving flag
 * and forward the result. A save can be cancelled by cancel() or by a "stop" message on the
 * EventBus channel named by tag, which save hands to the listener through onSaveStart.
 */
package com.bravolia.module.videoedit;

import android.graphics.Color;
import android.net.Uri;
import android.util.Size;

import db.MediaItem;

import app.video.player.VideoPlayerController;
import app.video.player.VideoPlayerHost;

import scale.ShaderScaleType;
import encode.VideoCodec;

import eventbus.EventBus;

import media.events.VideoSaveListener;

import filter.ImageFilter;

import kotlin.jvm.internal.Intrinsics;

import app.service.ServiceLocator;

import render.VideoEncoder;

import app.util.AnalyticsUtils;
import app.util.FileUtil;
import app.util.Logger;

public final class VideoSaver implements VideoEncoder.EncodeListener {
    public static final VideoSaverCompanion companion = new VideoSaverCompanion();
    /**
     * Null until save builds an encoder, which is why cancel checks it first.
     */
    public VideoEncoder encoder;
    public final VideoPlayerHost editor;
    public final VideoSaveListener listener;
    public final MediaItem mediaSource;
    public final VideoPlayerController renderSettings;
    /**
     * Set just before the encoder is built. Any end callback or cancel clears it. volatile makes
     * each write visible to reads on other threads.
     */
    public volatile boolean saving;
    /**
     * Unique per instance through the creation time. It names the EventBus channel that carries
     * cancel messages.
     */
    public final String tag;

    public VideoSaver(VideoPlayerHost videoPlayerHost, MediaItem mediaItem, VideoPlayerController videoPlayerController) {
        this.editor = videoPlayerHost;
        this.mediaSource = mediaItem;
        this.renderSettings = videoPlayerController;
        this.listener = (VideoSaveListener) ServiceLocator.instance.of(VideoSaveListener.class).context(videoPlayerHost.getContext()).lifecycle(videoPlayerHost.getLifecycleOwner()).create();
        this.tag = "vss_" + System.currentTimeMillis();
        // The observer is tied to the host's lifecycle, so it stops with the host.
        EventBus.get(this.tag, String.class).observe(videoPlayerHost.getLifecycleOwner(), message -> onCancelMessage(this, message));
    }

    /**
     * Only the exact string "stop" cancels; null and any other message are ignored.
     */
    public static final void onCancelMessage(VideoSaver videoSaver, String str) {
        if (Intrinsics.areEqual(str, "stop")) {
            videoSaver.cancel();
        }
    }

    @Override
    public void onProgress(double d) {
        // The fraction is turned into a percent and truncated, so 0.456 reports 45.
        this.listener.onSaveProgress((int) (d * 100.0d));
    }

    @Override
    public void onCanceled() {
        this.saving = false;
    }

    @Override
    public void onFailed(Exception exc) {
        this.saving = false;
        // A null exception is replaced so the listener always gets one. The logger still gets the
        // value as it came.
        this.listener.onSaveFailed(exc == null ? new IllegalStateException("Unknown Error") : exc);
        Logger.error("VideoEdit", exc, "save failed");
        AnalyticsUtils.logEvent("VideoEdit", "Save_Failed");
    }

    @Override
    public void onCompleted(Uri uri) {
        this.saving = false;
        this.listener.onSaveComplete(uri);
        Logger.info("VideoEdit", "save success");
        AnalyticsUtils.logEvent("VideoEdit", "Save_Success");
    }

    /**
     * The flag is cleared before the encoder is told to cancel. With no encoder yet, only the log
     * and analytics event happen.
     */
    public final void cancel() {
        this.saving = false;
        VideoEncoder videoEncoder = this.encoder;
        if (videoEncoder != null) {
            videoEncoder.cancel();
        }
        Logger.info("VideoEdit", "save cancel");
        AnalyticsUtils.logEvent("VideoEdit", "Save_Cancel");
    }

    public final boolean isSaving() {
        return this.saving;
    }

    public final void save(float ratio, int width) {
        // onSaveStart comes first, so the listener learns the cancel tag even when the setup below
        // fails.
        this.listener.onSaveStart(this.tag);
        try {
            MediaItem mediaItem = this.mediaSource;
            if (mediaItem == null) {
                throw new IllegalStateException("Required value was null.");
            }
            VideoPlayerController settings = this.renderSettings;
            if (settings == null) {
                throw new IllegalStateException("Required value was null.");
            }
            int displayMode = settings.getDisplayMode();
            settings.getVideoWidth();
            settings.getBlurLevel();
            int renderColor = this.editor.getRenderer().getRenderColor();
            float speed = settings.getPlaybackSpeed();
            // Display mode 1 crops to fill the frame, and any other mode fits the whole frame
            // inside it.
            ShaderScaleType scaleType = displayMode == 1 ? ShaderScaleType.PRESERVE_ASPECT_CROP : ShaderScaleType.PRESERVE_ASPECT_FIT;
            ImageFilter imageFilter = new ImageFilter();
            Size calculateSize = companion.calculateSize(ratio, width, mediaItem);
            if (displayMode != 0) {
                // Each colour channel is scaled to 0..1 and alpha is fixed at 1. For example, a
                // channel value of 128 gives 128/255 ≈ 0.502. Display mode 0 keeps the filter's
                // default background.
                imageFilter.setBackgroundColor(Color.red(renderColor) / 255.0f, Color.green(renderColor) / 255.0f, Color.blue(renderColor) / 255.0f, 1.0f);
            }
            this.saving = true;
            // Writes AVC to a new temporary mp4 path and trims to the item's trim range, using the
            // calculated size. Any exception here, including the null checks above, reaches
            // onFailed through the catch.
            this.encoder = new VideoEncoder(mediaItem.getSource(), FileUtil.getTempFile("mp4").getPath(), this.editor.getContext()).speed(speed).scaleType(scaleType).codec(VideoCodec.AVC).filter(imageFilter).trim(mediaItem.getTrimStart(), mediaItem.getTrimEnd()).size(calculateSize.getWidth(), calculateSize.getHeight()).listener(this).start();
        } catch (Exception e) {
            onFailed(e);
        }
    }

    public static final class VideoSaverCompanion {
        public VideoSaverCompanion() {
        }

        // Height for the given width and ratio, rounded down to a multiple of 16 when at least 16.
        public final Size calculateSize(float ratio, int width, MediaItem mediaSource) {
            // The division truncates. With width 720 and ratio 1.7778 the height is 405, which
            // makes 25 blocks and so 400. With width 10 and ratio 1 the height is 10, there are 0
            // blocks and the height stays 10.
            int height = (int) (width / ratio);
            int blocks = height / 16;
            int alignedHeight = blocks != 0 ? blocks * 16 : height;
            return new Size(width, alignedHeight);
        }
    }
}
