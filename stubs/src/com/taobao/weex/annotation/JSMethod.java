/** Stand-in for the Weex SDK, which can't be had here: marks a module method that JS may call. */
package com.taobao.weex.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface JSMethod {
    /**
     * Lacks the alias element that Weex's JSMethod has.
     */
    boolean uiThread() default true;
}
