/*
 * Observes a lifecycle on behalf of a VideoEditViewModel and ties its video player to it. The
 * player pauses on ON_STOP. On ON_DESTROY it is reset, the view model is removed from its
 * listeners and the view model's reference is dropped.
 */
package com.bravolia.module.videoedit;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.internal.Intrinsics;

import app.video.player.VideoPlayerController;

import org.jetbrains.annotations.NotNull;

public final class VideoEditViewModel$initVideoSession$2 implements LifecycleEventObserver {
  public final VideoEditViewModel viewModel;

  public VideoEditViewModel$initVideoSession$2(VideoEditViewModel videoEditViewModel) {
    viewModel = videoEditViewModel;
  }

  @Override
  public void onStateChanged(@NotNull LifecycleOwner source, @NotNull Lifecycle.Event event) {
    Intrinsics.checkNotNullParameter(source, "source");
    Intrinsics.checkNotNullParameter(event, "event");
    VideoPlayerController videoSession;
    if (event == Lifecycle.Event.ON_STOP) {
      videoSession = viewModel.videoSession;
      if (videoSession != null) {
        videoSession.pause();
      }
    } else if (event == Lifecycle.Event.ON_DESTROY) {
      videoSession = viewModel.videoSession;
      if (videoSession != null) {
        videoSession.reset();
      }
      // Reread after reset; the null assignment below makes later events skip the player entirely.
      videoSession = viewModel.videoSession;
      if (videoSession != null) {
        videoSession.listeners.remove(viewModel);
      }
      viewModel.videoSession = null;
    }
  }
}
