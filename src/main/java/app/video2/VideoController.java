/*
 * Plays a playlist of media items onto a renderer surface taken from a host, and in VIDEO_PLAYER
 * mode can run a second player on the current item's uri while the video is muted. The caller sets
 * the playlist and then calls attachRenderer. That call fetches the surface, installs a RenderInfo
 * that reads this controller's fields, creates and prepares the PlaylistPlayer, and prepares the
 * music player. Player callbacks route back into the on* methods, which store the video size and
 * forward events to the PlayerListener. start, pause and the seek methods drive both players
 * together and switch the host between continuous and on-demand rendering.
 */
package app.video2;

import android.annotation.TargetApi;
import android.content.Context;

import db.MediaItem;
import app.playlist.ItemProvider;
import params.RenderParams;
import app.util.Logger;
import app.video.AbstractVideoPlayer;
import app.video.ExoVideoPlayer;
import app.video.PlaylistPlayer;
import videorender.RenderInfo;
import videorender.VideoRenderer;

import java.util.List;

public class VideoController {

	/**
	 * The mode picks the PlaylistPlayer constructor argument (1 for VIDEO_PLAYER, 2 for
	 * VIDEO_SAVER) and decides whether prepareMusic may build a music player.
	 */
	public enum PlayerMode {
		VIDEO_PLAYER,
		VIDEO_SAVER;
		/**
		 * Builds a new array on every call, holding both constants in declaration order.
		 */
		public static PlayerMode[] all() {
			return new PlayerMode[] {
				VIDEO_PLAYER, 
				VIDEO_SAVER, 
			};
		}
	}

	//input
	public Context context;
	public PlayerMode mode;

	//data
	public PlaylistSource playlist = null;

	//host
	public Renderer host;

	//implementation
	public VideoRenderer surface = null;

	//media
	public PlaylistPlayer player = null;
	/**
	 * Stays null except in VIDEO_PLAYER mode after prepareMusic finds a current item with a uri;
	 * releasePlayer clears it again.
	 */
	public ExoVideoPlayer musicPlayer = null;
	public MediaItem currentItem = null;
	/**
	 * Set by onVideoSizeChanged; while still 0 at prepare time, onPrepared fills it from the
	 * player.
	 */
	public int videoWidth = 0;
	public int videoHeight = 0;
	public int videoRotation = 0;

	//settings
	public int sizeMode = 0;
	public int scaleMode = 0;
	public int displayRotation = 0;
	public float playbackSpeed = 1f;

	//state
	public boolean playing = false;
	/**
	 * Chooses between resyncing music and marking a frame drop when onInfoEvent sees info 8193;
	 * nothing shown here assigns it.
	 */
	public boolean musicMode = false;
	public PlayerListener listener = null;

	/**
	 * Feeds the ItemProvider given to the player and the renderer's scale type; a null
	 * getRenderParams result makes the renderer receive new RenderParams(1).
	 */
	public interface PlaylistSource {
		List<MediaItem> getItems();
		MediaItem getCurrentItem();
		RenderParams getRenderParams();
	}
	public interface PlayerListener {
		public void onPrepared();
		public void onInfo(int what, int extra);
		public void onError(int what, int extra);
		public void onCompletion();
		public void onSeekComplete();
	}

	public VideoController(Context context, Renderer host, PlayerMode mode) {
		this.context = context;
		this.host = host;
		this.mode = mode;
	}

	/**
	 * The surface must be assigned before createPlayer runs, because createPlayer passes
	 * surface.getSurface() to the new player.
	 */
	public void attachRenderer() {
		if (host == null || playlist == null) {
			throw new IllegalStateException("no media display or loader");
		}
		surface = host.getRender();
		// Each getter reads the controller on every call, so later setters and size changes reach
		// the renderer without reinstalling it; getFloatAt returns sizeMode whatever the index.
		surface.setRenderInfo(new RenderInfo() {
			@Override
			public int getHeight() {
				return VideoController.getVideoHeight(VideoController.this);
			}
			@Override
			public int getWidth() {
				return VideoController.getVideoWidth(VideoController.this);
			}
			@Override
			public int getFitMode() {
				return getDisplayRotation(VideoController.this);
			}
			@Override
			public RenderParams getScaleType() {
				RenderParams params = getPlaylist(VideoController.this).getRenderParams();
				return (params == null) ? new RenderParams(1) : params;
			}
			@Override
			public int getExtraRotation() {
				return getVideoRotation(VideoController.this);
			}
			@Override
			public int getMirror() {
				return getScaleMode(VideoController.this);
			}
			@Override
			public float getFloatAt(int index) {
				return getSizeMode(VideoController.this);
			}
		});
		// prepareMusic reads playlist.getCurrentItem() at this moment, after the video player
		// exists.
		createPlayer();
		prepareMusic();
	}

	/**
	 * The host is cleared after destroy, so a second release only repeats releasePlayer.
	 */
	public void release() {
		releasePlayer();
		if (host != null) {
			host.destroy();
			host = null;
		}
	}

	/**
	 * Clearing surface means a later attachRenderer fetches it again from the host before a new
	 * player is built.
	 */
	public void releasePlayer() {
		if (musicPlayer != null) {
			musicPlayer.release();
			musicPlayer = null;
		}
		if (player != null) {
			player.release();
			player = null;
		}
		playing = false;
		surface = null;
	}

	/**
	 * The video seeks only when the time passes its own check, the music player always seeks, and
	 * the redraw shows the new frame while paused.
	 */
	public void seekTo(int time) {
		if (player != null) {
			player.seekToIfValid(time);
		}
		if (musicPlayer != null) {
			musicPlayer.seekTo(time);
		}
		if (host != null) {
			host.redraw();
		}
	}

	public void setPlaylist(PlaylistSource playlist) {
		this.playlist = playlist;
	}

	public void setListener(PlayerListener l) {
		listener = l;
	}

	public void setDisplayRotation(int rot) {
		displayRotation = rot;
	}

	public void setScaleMode(int val) {
		scaleMode = val;
	}

	public void setSizeMode(int val) {
		sizeMode = val;
	}

	@TargetApi(23)
	public void setPlaybackSpeed(float speed) {
		// The speed is stored only when it differs and a player exists; setting 2f before
		// attachRenderer leaves playbackSpeed at 1f.
		if (playbackSpeed != speed && player != null) {
			playbackSpeed = speed;
			player.setPlaybackSpeed(speed);
			if (musicPlayer != null) {
				musicPlayer.setPlaybackSpeed(speed);
			}
		}
	}

	/**
	 * These static accessors are how the anonymous RenderInfo and ItemProvider read controller
	 * state.
	 */
	public static PlaylistSource getPlaylist(VideoController client) {
		return client.playlist;
	}
	public static int getVideoWidth(VideoController client) {
		return client.videoWidth;
	}
	public static int getVideoHeight(VideoController client) {
		return client.videoHeight;
	}
	public static int getVideoRotation(VideoController client) {
		return client.videoRotation;
	}
	public static int getDisplayRotation(VideoController client) {
		return client.displayRotation;
	}
	public static int getSizeMode(VideoController client) {
		return client.sizeMode;
	}
	public static int getScaleMode(VideoController client) {
		return client.scaleMode;
	}

	public final boolean onInfoEvent(AbstractVideoPlayer p, int arg1, int arg2) {
		if (listener != null) {
			// info 8193 is passed on to the listener as 4097
			if (arg1 == 8193) {
				// In music mode the music player jumps to the position the video player resolves
				// from arg2, keeping the two in step.
				if (musicMode) {
					if (musicPlayer != null) {
						musicPlayer.seekTo(player.resolvePosition(arg2, false));
					}
				} else if (surface != null) {
					surface.setFrameDropPending(true);
				}
				listener.onInfo(4097, arg2);
			} else {
				listener.onInfo(arg1, arg2);
			}
		}
		// Returns true whether or not a listener is set.
		return true;
	}

	public final void onSeekComplete(AbstractVideoPlayer p) {
		if (listener != null) {
			listener.onSeekComplete();
		}
	}

	public final void setMuted(boolean value) {
		if (player != null) {
			Logger.e("mute video: %s", value);
			player.setVolume(value ? 0f : 1f);
		}
	}

	/**
	 * The playing flag only turns true when a video player exists, but music starts regardless,
	 * and playMusic mutes the video.
	 */
	public void start() {
		if (player != null) {
			player.start();
			playing = true;
		}
		playMusic();
		if (host != null) {
			host.renderContinuously();
		}
	}

	public void pause() {
		if (player != null) {
			player.pause();
			playing = false;
		}
		pauseMusic();
		if (host != null) {
			host.renderOnDemand();
		}
	}

	public final void pauseMusic() {
		if (musicPlayer != null) {
			Logger.e("pause music");
			musicPlayer.pause();
		}
	}

	public final void playMusic() {
		if (musicPlayer != null) {
			Logger.e("play music");
			// Muting the video leaves the music player as the only audio source.
			setMuted(true);
			musicPlayer.start();
		}
	}

	/**
	 * Unlike seekTo, this does not redraw, and the music player gets the time cast to int.
	 */
	public void seekToPosition(long time) {
		if (player != null) {
			player.seekToPositionMs(time);
		}
		if (musicPlayer != null) {
			musicPlayer.seekTo((int) time);
		}
	}

	public void onReset() {
		if (host != null) {
			host.redraw();
		}
	}

	public int getCurrentPosition() {
		return (player != null) ? player.getCurrentPosition() : 0;
	}

	public MediaItem getCurrentItem() {
		if (player != null) {
			return player.getItemAt(player.getCurrentIndex());
		}
		return null;
	}

	public int getDuration() {
		return (player != null) ? (int) player.getDuration() : 0;
	}

	public int getLastIndex() {
		// Gives the end position of the last playlist item; for three items that is item 2's end
		// position.
		return (player != null) ? player.getItemAt(playlist.getItems().size() - 1).getEndPosition() : 0;
	}

	public int getFirstIndex() {
		// Gives the start position of item 0.
		return (player != null) ? player.getItemAt(0).getStartPosition() : 0;
	}

	public int getDisplayRotationValue() {
		return displayRotation;
	}

	public int getScaleModeValue() {
		return scaleMode;
	}

	public int getSizeModeValue() {
		return sizeMode;
	}

	public float getPlaybackSpeedValue() {
		return playbackSpeed;
	}

	public final void prepareMusic() {
		currentItem = playlist.getCurrentItem();
		// Only VIDEO_PLAYER mode builds music, once, from the item's start position with -1 as the
		// last argument; with no current item the video is unmuted instead.
		if (mode == PlayerMode.VIDEO_PLAYER) {
			if (musicPlayer == null && currentItem != null && currentItem.getUri() != null) {
				Logger.e("prepare music");
				musicPlayer = new ExoVideoPlayer(context);
				musicPlayer.setDataSource(currentItem.getUri(), currentItem.getStartPosition(), -1);
				musicPlayer.prepare();
			} else if (currentItem == null) {
				setMuted(false);
			}
		}
	}

	public final void createPlayer() {
		// This is a no-op when a player already exists; the listeners are registered before
		// prepare() so events raised while preparing reach this controller.
		if (player == null) {
			if (PlayerMode.VIDEO_PLAYER == mode) {
				player = new PlaylistPlayer(context, 1);
			} else if (PlayerMode.VIDEO_SAVER == mode) {
				player = new PlaylistPlayer(context, 2);
			} else {
				throw new IllegalStateException("invalid mode: " + mode);
			}
			player.setItemProvider(new ItemProvider() {
				@Override
				public MediaItem getItem(int index) {
					// Returns null for a negative index, a missing playlist or an index past the
					// end; with two items, index 2 gives null.
					return (index < 0 || getPlaylist(VideoController.this) == null || index >= getPlaylist(VideoController.this).getItems().size()) ? null : getPlaylist(VideoController.this).getItems().get(index);
				}
				@Override
				public int getCount() {
					return getPlaylist(VideoController.this) != null ? getPlaylist(VideoController.this).getItems().size() : 0;
				}
			});
			player.setSurface(surface.getSurface());
			player.setVideoSizeListener((p, width, height, rotation) -> onVideoSizeChanged(p, width, height, rotation));
			player.setPreparedListener(p -> onPrepared(p));
			player.setEndListener(p -> onCompletion(p));
			player.setErrorListener((p, arg1, arg2) -> onErrorEvent(p, arg1, arg2));
			player.setInfoListener((p, arg1, arg2) -> onInfoEvent(p, arg1, arg2));
			player.setSeekListener(p -> onSeekComplete(p));
			player.prepare();
		}
	}

	public final void onVideoSizeChanged(AbstractVideoPlayer p, int width, int height, int rotation) {
		videoWidth = width;
		videoHeight = height;
		videoRotation = rotation;
	}

	public final void onPrepared(AbstractVideoPlayer p) {
		// The listener hears onPrepared before the zero-size fallback below fills videoWidth and
		// videoHeight.
		if (listener != null) {
			listener.onPrepared();
		}
		if (videoHeight == 0) {
			videoHeight = player.getVideoHeight();
		}
		if (videoWidth == 0) {
			videoWidth = player.getVideoWidth();
		}
	}

	public final void onCompletion(AbstractVideoPlayer p) {
		// Only the music is paused here; the video player and the playing flag are left as they
		// are.
		pauseMusic();
		if (listener != null) {
			listener.onCompletion();
		}
	}

	public final boolean onErrorEvent(AbstractVideoPlayer p, int arg1, int arg2) {
		// Pausing first stops both players and switches to on-demand rendering before the listener
		// hears the error.
		pause();
		if (listener != null) {
			listener.onError(arg1, arg2);
		}
		return true;
	}

}
