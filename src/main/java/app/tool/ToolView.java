/*
 * Base for editor tools that each own a single view. The constructor builds that view once through
 * createView, before any subclass field is assigned. attach and detach add the view to, or remove
 * it from, an ImageEditView.
 */
package app.tool;

import android.content.Context;
import android.view.View;

import com.bravolia.module.photoedit.widget.ImageEditView;

import photoedit.PhotoEditHost;

public abstract class ToolView<T extends View> {

    public final PhotoEditHost imageEditor;
    public final T view;

    public ToolView(PhotoEditHost imageEditor) {
        this.imageEditor = imageEditor;
        view = createView(imageEditor.getContext());
    }

    public abstract T createView(Context context);

    public final PhotoEditHost getImageEditor() {
        return imageEditor;
    }

    public final T getView() {
        return view;
    }

    /**
     * Removing first keeps a repeated attach from adding the view twice.
     */
    public void attach(ImageEditView editView) {
        editView.removeView(view);
        editView.addView(view);
    }

    public void detach(ImageEditView editView) {
        editView.removeView(view);
    }
}
