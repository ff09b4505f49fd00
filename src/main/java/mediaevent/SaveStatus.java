package mediaevent;

/**
 * Where one save shown on the save screen stands: still being done (the editor's export, then the
 * copy into the save folder), saved there, or failed.
 */
public enum SaveStatus {
    SAVING, SAVED, FAILED;

    /** The status of a save whose work is still being done. */
    public static SaveStatus done() {
        return SAVING;
    }

    public static SaveStatus saved() {
        return SAVED;
    }

    public static SaveStatus failed() {
        return FAILED;
    }
}
