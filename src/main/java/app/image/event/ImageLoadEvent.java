/*
 * Pairs a required StateView state with an optional LoadResult, and builds equality, hash code and
 * text from both fields. Two events with the same state and equal results, including two null
 * results, compare equal and hash alike.
 */
package app.image.event;

import com.bravolia.module.kernel.widget.StateView;

import photoedit.model.LoadResult;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Description:
 *  ImageLoadEvent
 */
public final class ImageLoadEvent {
    /**
     * Public and not final, so it can be reassigned after construction. It may be null, and equals
     * and hashCode both allow for that.
     */
    public LoadResult result;
    public final StateView.State what;

    public final LoadResult getResult() {
        return this.result;
    }

    public final StateView.State getWhat() {
        return this.what;
    }

    public ImageLoadEvent(StateView.State what, LoadResult result) {
        // what is required: a null value makes the check throw before any field is set.
        Intrinsics.checkNotNullParameter(what, "what");
        this.what = what;
        this.result = result;
    }

    // The result defaults to null when bit 2 of the mask is set.
    public ImageLoadEvent(StateView.State what, LoadResult result, int mask, DefaultConstructorMarker marker) {
        // Example: mask 2 or mask 3 both ignore the passed result and store null, while mask 0 or
        // 1 keeps it. The marker argument is never read.
        this(what, (mask & 2) != 0 ? null : result);
    }

    public boolean equals(Object other) {
        if(this == other) {
            return true;
        } else if(!(other instanceof ImageLoadEvent)) {
            return false;
        } else {
            ImageLoadEvent event = (ImageLoadEvent)other;
            // The states are compared by identity, not by equals, while the results go through the
            // null-safe areEqual.
            if(this.what != event.what) {
                return false;
            } else if(!Intrinsics.areEqual(this.result, event.result)) {
                return false;
            } else {
                return true;
            }
        }
    }

    public int hashCode() {
        int result1 = this.what.hashCode();
        int resultHash = 0;
        if (this.result != null) {
            resultHash = this.result.hashCode();
        }

        // A null result contributes 0, so such an event hashes to what.hashCode() * 31. The 31
        // multiplier mixes the two parts so that swapped values rarely collide.
        return result1 * 31 + resultHash;
    }

    public String toString() {
        return "ImageLoadEvent(what=" + this.what + ", result=" + this.result + ')';
    }
}
