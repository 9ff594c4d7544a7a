/*
 * Marker for methods, kept in class files but not visible through reflection at runtime.
 */
package com.sylenia.base_libary.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)//注解保留到编译时期
@Target({ElementType.METHOD})
public @interface Except {
}
