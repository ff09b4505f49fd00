package ui.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Refers to a class associated with the annotated type.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({
    // Kept at runtime so the class can be read by reflection; allowed only on type declarations.
    ElementType.TYPE
})
public @interface ClassRef {
  Class<?> value();
}
