package ui.annotation;

/**
 * Marks a component interface that ServiceLocator hands out. The implementation is the one
 * registered through ProxyRegistry, else the class named by the interface's @ClassRef.
 */
public interface FeatureComponent {
}
