package kitcore;

import androidx.lifecycle.LifecycleOwner;

import java.util.List;

import core.ModuleListener;

/**
 * One extension class bound to the points it serves; a detach class scopes its instances to
 * owners of that class, destroyed with them.
 */
public final class ExtensionSpec {
    private final List<? extends Class<? extends ModuleListener>> points;
    private final Class<? extends ModuleListener> extension;
    private final Class<? extends LifecycleOwner> detachClass;

    public ExtensionSpec(List<? extends Class<? extends ModuleListener>> points, Class<? extends ModuleListener> extension,
                         Class<? extends LifecycleOwner> detachClass) {
        this.points = points;
        this.extension = extension;
        this.detachClass = detachClass;
    }

    public List<? extends Class<? extends ModuleListener>> getPoints() {
        return points;
    }

    public Class<? extends ModuleListener> getExtension() {
        return extension;
    }

    public Class<? extends LifecycleOwner> getDetachClass() {
        return detachClass;
    }
}
