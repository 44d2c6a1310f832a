/*
 * Declares a method-level marker annotation with no elements, kept at runtime so reflection can
 * read it.
 */
package com.evrerel.shop.process.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})  
@Retention(RetentionPolicy.RUNTIME)  
public @interface NoRepeatSubmit {

}
