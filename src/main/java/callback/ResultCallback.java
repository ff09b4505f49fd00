package callback;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A result receiver that travels to a request activity as an intent extra. The activity runs in
 * the app's process, so the parcel carries a number under which the sender's instance waits;
 * reading it back gives that same instance, which is let go once a result reaches it.
 */
public abstract class ResultCallback implements Parcelable {

    private static final Map<Integer, ResultCallback> waiting = new ConcurrentHashMap<>();
    private static final AtomicInteger nextId = new AtomicInteger();

    private int id = -1;

    protected abstract void onGranted(Intent data, boolean result);

    protected abstract void onDenied(String message);

    public final void onSuccess(Intent data, boolean result) {
        waiting.remove(id);
        onGranted(data, result);
    }

    public final void onFailure(String message) {
        waiting.remove(id);
        onDenied(message);
    }

    public final void deliverResult(Intent data, boolean result) {
        onSuccess(data, result);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id < 0) {
            id = nextId.incrementAndGet();
        }
        waiting.put(id, this);
        dest.writeInt(id);
    }

    public static final Creator<ResultCallback> CREATOR = new Creator<ResultCallback>() {
        @Override
        public ResultCallback createFromParcel(Parcel source) {
            return waiting.get(source.readInt());
        }

        @Override
        public ResultCallback[] newArray(int size) {
            return new ResultCallback[size];
        }
    };
}
