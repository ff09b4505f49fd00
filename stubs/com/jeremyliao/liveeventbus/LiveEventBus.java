// Stand-in for LiveEventBus (io.github.jeremyliao:live-event-bus, which can't be had here): a bus of
// lifecycle-aware channels by key. A value posted on a channel reaches the observers that were
// observing when it was posted, on the main thread, while their owner is active.
package com.jeremyliao.liveeventbus;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

public final class LiveEventBus {
    private static final Map<String, Observable<?>> CHANNELS = new HashMap<>();

    private LiveEventBus() {
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> Observable<T> get(String key, Class<T> type) {
        Observable<?> channel = CHANNELS.get(key);
        if (channel == null) {
            channel = new Observable<T>();
            CHANNELS.put(key, channel);
        }
        return (Observable<T>) channel;
    }

    public static final class Observable<T> {
        private final MutableLiveData<Posted<T>> liveData = new MutableLiveData<>();
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private int sequence;

        public void post(T value) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                liveData.setValue(new Posted<>(++sequence, value));
            } else {
                mainHandler.post(() -> post(value));
            }
        }

        /** Values posted before this call are not delivered to the observer. */
        public void observe(LifecycleOwner owner, Observer<T> observer) {
            final int since = sequence;
            liveData.observe(owner, posted -> {
                if (posted.sequence > since) {
                    observer.onChanged(posted.value);
                }
            });
        }
    }

    private static final class Posted<T> {
        final int sequence;
        final T value;

        Posted(int sequence, T value) {
            this.sequence = sequence;
            this.value = value;
        }
    }
}
