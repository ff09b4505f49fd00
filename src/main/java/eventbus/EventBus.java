package eventbus;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * App-wide bus of LiveData channels, one per key: a value posted on a key reaches every observer
 * of that key, whatever type or spelling of the lookup it came through. observe also delivers the
 * last value posted; observeEvent only the values posted after it.
 */
public final class EventBus {

    private static final Map<String, Channel<?>> channels = new HashMap<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    @SuppressWarnings("unchecked")
    public static synchronized <T> Channel<T> get(String key, Class<T> type) {
        Channel<?> channel = channels.get(key);
        if (channel == null) {
            channel = new Channel<>();
            channels.put(key, channel);
        }
        return (Channel<T>) channel;
    }

    public static <T> Channel<T> with(String key, Class<T> type) {
        return get(key, type);
    }

    public static <T> Channel<T> channel(String key, Class<T> type) {
        return get(key, type);
    }

    public static <T> Channel<T> subscribe(String key, Class<T> type) {
        return get(key, type);
    }

    public static final class Channel<T> extends MutableLiveData<T> {
        private int posted;

        /** Delivers on the main thread, at once when called there. */
        public void post(T value) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                setValue(value);
            } else {
                mainHandler.post(() -> setValue(value));
            }
        }

        @Override
        public void setValue(T value) {
            posted++;
            super.setValue(value);
        }

        public void observeEvent(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
            final int seen = posted;
            observe(owner, new Observer<T>() {
                private int last = seen;

                @Override
                public void onChanged(T value) {
                    if (posted > last) {
                        last = posted;
                        observer.onChanged(value);
                    }
                }
            });
        }
    }
}
