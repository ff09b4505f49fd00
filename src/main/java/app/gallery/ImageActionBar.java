/*
 * A RelativeLayout bar whose delete, share and edit buttons act on the Uri at selectedIndex in
 * uris. The constructor inflates the layout and registers the bar itself as the click listener of
 * all three buttons. onClick looks up the selected Uri and hands it to the callback that matches
 * the button; each callback is a no-op default until its setter replaces it. setUris pulls
 * selectedIndex down when the new list is shorter, so the list and the index can be set in either
 * order.
 */
package app.gallery;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import kotlin.Unit;

import java.util.List;

import res.Ids;
import res.Layouts;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ImageActionBar extends RelativeLayout implements View.OnClickListener {
    /**
     * Null until setUris is called; clicks are ignored until then.
     */
    public List<? extends Uri> uris;
    public Function1<? super Uri, Unit> onDeleteEvent = DefaultDeleteListener.INSTANCE;
    public Function1<? super Uri, Unit> onShareEvent = DefaultShareListener.INSTANCE;
    public Function1<? super Uri, Unit> onEditEvent = DefaultEditListener.INSTANCE;
    /**
     * -1 means nothing is selected, and clicks do nothing until the index is set inside the list.
     */
    public int selectedIndex = -1;

    public ImageActionBar(Context context) {
        // Mask 6 sets bits 2 and 4, so attributeSet becomes null and defStyleAttr becomes 0.
        this(context, null, 0, 6, null);
    }

    public ImageActionBar(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Bit 2 of the mask swaps attributeSet for null and bit 4 swaps defStyleAttr for 0.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public final void setUris(List<? extends Uri> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        this.uris = list;
        // The index is only lowered: index 5 with a 3-item list becomes 2, and an empty list gives
        // -1. Indices below the size, including -1, are kept.
        if (this.selectedIndex >= list.size()) {
            this.selectedIndex = list.size() - 1;
        }
    }

    /**
     * There is no range check here; onClick ignores an index outside the list.
     */
    public final void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public final Function1<Uri, Unit> getOnDeleteEvent() {
        return (Function1<Uri, Unit>) onDeleteEvent;
    }

    public final Function1<Uri, Unit> getOnEditEvent() {
        return (Function1<Uri, Unit>) onEditEvent;
    }

    public final Function1<Uri, Unit> getOnShareEvent() {
        return (Function1<Uri, Unit>) onShareEvent;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        List<? extends Uri> list = this.uris;
        // A click acts only when the list is set, is non-empty, and the index lies in [0, size).
        if (list != null && (!list.isEmpty()) && this.selectedIndex < this.uris.size() && this.selectedIndex >= 0) {
            if (view.getId() == Ids.deleteButton) {
                Function1<? super Uri, Unit> deleteListener = this.onDeleteEvent;
                Uri uri = this.uris.get(this.selectedIndex);
                deleteListener.invoke(uri);
            } else if (view.getId() == Ids.shareButton) {
                Function1<? super Uri, Unit> shareListener = this.onShareEvent;
                Uri uri = this.uris.get(this.selectedIndex);
                shareListener.invoke(uri);
            } else if (view.getId() == Ids.editButton) {
                Function1<? super Uri, Unit> editListener = this.onEditEvent;
                Uri uri = this.uris.get(this.selectedIndex);
                editListener.invoke(uri);
            }
        }
    }

    public final void setOnDeleteEvent(Function1<? super Uri, Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "<set-?>");
        this.onDeleteEvent = listener;
    }

    public final void setOnEditEvent(Function1<? super Uri, Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "<set-?>");
        this.onEditEvent = listener;
    }

    public final void setOnShareEvent(Function1<? super Uri, Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "<set-?>");
        this.onShareEvent = listener;
    }

    public ImageActionBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        // Inflating into this view makes the buttons its children, which the findViewById calls
        // below rely on.
        View.inflate(context, Layouts.imageActionBar, this);
        setFitsSystemWindows(true);
        findViewById(Ids.deleteButton).setOnClickListener(this);
        findViewById(Ids.editButton).setOnClickListener(this);
        findViewById(Ids.shareButton).setOnClickListener(this);
    }
}
