package common;

/**
 * A LiveData value meant to be handled once, such as a load result or a message: a second observer,
 * or the same one after a configuration change, finds it already handled.
 */
public class Event<T> {

    private final T content;
    private boolean handled;

    public Event(T content) {
        this.content = content;
    }

    /** The content the first time it is asked for, then null. */
    public T getContentIfNotHandled() {
        if (handled) {
            return null;
        }
        handled = true;
        return content;
    }

    public T peekContent() {
        return content;
    }
}
