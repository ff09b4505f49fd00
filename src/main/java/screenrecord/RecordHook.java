package screenrecord;

import core.ModuleListener;

/**
 * Extension point around a recording (extensions.RecordHookExtension); it adds nothing to the
 * lifecycle callbacks of ModuleListener.
 */
public interface RecordHook extends ModuleListener {
}
