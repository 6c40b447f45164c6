/*
 * Runtime-visible parameter annotation that marks a method argument as one part of a multipart
 * request, carrying an optional part name and a transfer encoding that defaults to binary.
 */
package com.brarolia.library.retrofit2.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Denotes a single part of a multi-part request.
 */
@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface Part {
  String value() default "";

  String encoding() default "binary";
}
