package app.video.player;

import android.content.Context;

import androidx.lifecycle.Observer;

import app.host.HostCallback;
import app.video2.Renderer;

import db.MediaItem;

/**
 * What a player screen needs from its host: media items, context, renderer, controller and
 * lifecycle owner. It also covers the occlusion, observer, caller, name and callback hooks.
 */
public interface VideoPlayerHost {
  public abstract MediaItem getMediaItem();
  public abstract MediaItem getSourceMediaItem();
  public abstract Context getContext();
  public abstract Renderer getRenderer();
  public abstract VideoPlayerController getVideoPlayerController();
  public abstract androidx.lifecycle.LifecycleOwner getLifecycleOwner();
  public abstract void setOcclusionEnabled(boolean occlusionEnabled, boolean animated);
  public abstract void observeValue(androidx.lifecycle.LifecycleOwner owner, Observer<Float> observer);
  public abstract boolean isCallerAllowed(String callerPackage);
  public abstract boolean checkName(String name);
  public abstract void setCallback(HostCallback callback);
}
