package edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.delegate.BaseFragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.video.player.VideoPlayerController;
import app.video.player.VideoPlayerHost;

import db.MediaItem;

import fragments.TabFragment;

/**
 * Base of the video editor's tool panels. The hosting activity is the VideoPlayerHost; the panels'
 * view models are built with it. Ranges are in ms.
 */
public abstract class BaseEditFragment extends BaseFragment implements TabFragment {

    public static final class Range {
        private final int start;
        private final int end;

        public Range(int start, int end) {
            this.start = start;
            this.end = end;
        }

        public int start() {
            return start;
        }

        public int end() {
            return end;
        }

        public int duration() {
            return end - start;
        }
    }

    public VideoPlayerHost player() {
        return (VideoPlayerHost) requireActivity();
    }

    public VideoPlayerController trimController() {
        return player().getPlayerController();
    }

    // The trimmed range of the clip being edited.
    public Range trimRange() {
        MediaItem item = player().getMediaItem();
        return item == null ? null : new Range(item.getTrimStart(), item.getTrimEnd());
    }

    // The whole length of the clip as loaded.
    public Range sourceRange() {
        MediaItem item = player().getClonedSource();
        return item == null ? null : new Range(0, item.getDuration());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return doOnCreateView(inflater, container, savedInstanceState);
    }

    public View doOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    // View models with a VideoPlayerHost constructor get the host; others the stock factory.
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory fallback = super.getDefaultViewModelProviderFactory();
        return new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                try {
                    return modelClass.getConstructor(VideoPlayerHost.class).newInstance(player());
                } catch (NoSuchMethodException e) {
                    return fallback.create(modelClass);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException("Cannot create an instance of " + modelClass, e);
                }
            }
        };
    }
}
