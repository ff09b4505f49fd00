/*
 * The recording back ends to choose from; all() returns a fresh array.
 */
package screenrecord;

public enum RecordEngine {
    System,
    VideoCRE;

    RecordEngine() {
    }

    public static RecordEngine[] all() {
        return new RecordEngine[]{System, VideoCRE};
    }
}
