/*
 * Reports translucency; BaseFragment implements it and answers false by default.
 */
package app.delegate;

public interface TranslucencyAware {

    boolean isTranslucent();
}
