/*
 * Lets an object report which ModuleType it belongs to.
 */
package media.pipeline;

public interface ModuleProvider {
    ModuleType getModule();
}
