/*
 * Method marker readable through reflection at runtime; type() carries one of the two constants,
 * TO_LOGIN or NOT_TO_LOGIN.
 */
package com.sylenia.base_libary.aop.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)//注解保留到运行是期
        @Target({ElementType.METHOD})
public @interface NeedLogin {
    public static final int TO_LOGIN = 0;//需要登录
    public static final int NOT_TO_LOGIN = 1;//不需要登录
    public abstract int type();//类型
}
