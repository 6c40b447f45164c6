package com.brarolia.library.retrofit2.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A map of multi-part elements to be used as multipart/form-data POST parameters.
 *
 * @see Part
 */
@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface PartMap {
  /**
   * The {@code Content-Transfer-Encoding} of this part.
   */
  String encoding() default "binary";
}
