/*
 * Wraps a cause with its ModuleType, prefixing the module to the cause's message.
 */
package media.pipeline;

public class ModuleException extends Exception {
    public final ModuleType module;

    public ModuleException(ModuleType module, Exception e) {
        super("module=" + module + ", " + e.getMessage(), e);
        this.module = module;
    }
}
