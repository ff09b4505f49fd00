package core;

/**
 * Base of every extension point: the kit creates each registered extension once per scope, calls
 * onInitialized, and onFinalized when the scope's owner is destroyed.
 */
public interface ModuleListener {

    void onInitialized();

    void onFinalized();

    /** Creates an extension instance; null means: use the no-argument constructor. */
    interface Factory {
        ModuleListener create(Class<? extends ModuleListener> extensionClass);
    }
}
