package input;

/**
 * Listener a VideoInput may be given; the surface inputs in the tree take it and call nothing on it.
 */
public interface InputCallback {
}
