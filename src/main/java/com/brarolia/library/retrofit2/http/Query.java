package com.brarolia.library.retrofit2.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Query parameter appended to the URL. */
@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface Query {
  /** The query parameter name. */
  String value();
  /** Specifies whether the parameter {@linkplain #value() name} and value are already URL encoded. */
  boolean encoded() default false;
}
