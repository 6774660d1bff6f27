// Stand-in for ActiveAndroid's @Table annotation (com.activeandroid.annotation), which no registry serves.
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
    String name();

    /** Name of the row id column. */
    String id() default "Id";
}
