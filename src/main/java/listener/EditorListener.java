package listener;

/**
 * Tapped tool button.
 */
public interface EditorListener {

    void onTap();
}
