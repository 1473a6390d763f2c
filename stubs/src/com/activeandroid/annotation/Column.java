/** Stand-in for the ActiveAndroid ORM library, which can't be had here: names the column of a Model field. */
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    /**
     * Unlike the library's Column, name is required here and no other attribute is declared.
     */
    String name();
}
