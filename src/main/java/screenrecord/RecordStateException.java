/*
 * Checked exception for an illegal recording state, keeping its numeric code in stateCode.
 */
package screenrecord;

public final class RecordStateException extends Exception {
    public final int stateCode;
    public RecordStateException(int errorCode) {
        super("record illegal state: " + errorCode);
        this.stateCode = errorCode;
    }
}
