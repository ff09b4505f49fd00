package app.editor;

import listener.EditorListener;

/**
 * What a tool button does when it is tapped.
 */
public interface EditorAction extends EditorListener {

    void run();

    @Override
    default void onTap() {
        run();
    }
}
