// Stand-in for Chromium's org.chromium.base.annotations.JNINamespace: names the native namespace
// of a class whose methods are called from native code.
package org.chromium.base.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface JNINamespace {
    String value() default "";
}
