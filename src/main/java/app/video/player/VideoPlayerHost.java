package app.video.player;

import android.content.Context;

import androidx.lifecycle.Observer;

import fragment.ToolFragment;
import app.video2.Renderer;

import db.MediaItem;

/**
 * What a player screen needs from its host: media items, context, renderer, controller and
 * lifecycle owner. It also shows and removes the tool fragments and the player controls.
 */
public interface VideoPlayerHost {
  public abstract MediaItem getMediaItem();
  public abstract MediaItem getClonedSource();
  public abstract Context getContext();
  public abstract Renderer getRenderer();
  public abstract VideoPlayerController getPlayerController();
  public abstract androidx.lifecycle.LifecycleOwner getLifecycleOwner();
  public abstract void setControlsVisible(boolean visible, boolean bottomVisible);
  public abstract void observeProgress(androidx.lifecycle.LifecycleOwner owner, Observer<Float> observer);
  public abstract boolean hasFragment(String tag);
  public abstract boolean popBackStack(String tag);
  public abstract void openToolFragment(ToolFragment toolFragment);
}
