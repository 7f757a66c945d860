// Stand-in for Realm's io.realm.annotations.Index: marks a field as indexed. The in-memory
// store searches every object anyway, so it has no effect.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Index {
}
