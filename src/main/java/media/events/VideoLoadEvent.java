/*
 * Immutable value pairing a non-null StateView.State with an optional payload; equality, hashing
 * and text are built from both fields, so equal events collapse in hashed collections.
 */
package media.events;

import com.bravolia.module.kernel.widget.StateView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class VideoLoadEvent {
    public VideoLoadEvent(StateView.State what, Object data) {
        // Rejects a null state up front, while data may be null.
        Intrinsics.checkNotNullParameter(what, "what");
        this.what = what;
        this.data = data;
    }

    public VideoLoadEvent(StateView.State what, Object data, int mask, DefaultConstructorMarker marker) {
        // Bit 2 of mask decides whether data is dropped: mask 2 yields a null payload, and mask 0
        // keeps the one passed in.
        this(what, (mask & 2) != 0 ? null : data);
    }


    public final Object getData() {
        return this.data;
    }

    public final StateView.State getWhat() {
        return this.what;
    }


    private final StateView.State what;
    private final Object data;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof VideoLoadEvent)) {
            return false;
        } else {
            VideoLoadEvent other = (VideoLoadEvent) obj;
            // State is compared by reference and data by null-safe equals, so two events with the
            // same state and null data are equal.
            if (this.what != other.what) {
                return false;
            } else if (!Intrinsics.areEqual(this.data, other.data)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        int whatHash = this.what.hashCode();
        Object value = this.data;
        int dataHash;
        if (value == null) {
            dataHash = 0;
        } else {
            dataHash = value.hashCode();
        }
        // With null data the hash is just whatHash times 31.
        return whatHash * 31 + dataHash;
    }

    public String toString() {
        StateView.State currentWhat = this.what;
        Object currentData = this.data;
        return "VideoLoadEvent(what=" + currentWhat + ", data=" + currentData + ')';
    }
}
