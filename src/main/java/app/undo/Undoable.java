package app.undo;

/**
 * An edit history that the undo and redo buttons work on.
 */
public interface Undoable {

    boolean canUndo();

    boolean canRedo();

    void undo();

    void redo();
}
