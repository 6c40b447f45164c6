package com.brarolia.library.gson;

import com.google.gson.FieldAttributes;

/**
 * A strategy definition that is used to decide whether a specific field or class
 * should be excluded or not during Serialization or Deserialization. For
 * example, some clients of Gson may wish to exclude fields whose names start with
 * "_". To use this strategy, you can create your own class that implements this
 * interface and register it with a GsonBuilder.
 */
public interface ExclusionStrategy {

  /**
   * Returns {@code true} if the field should be ignored; otherwise {@code false}.
   * @param f the field to inspect for exclusion
   * @return true if the field should be excluded, otherwise false
   */
  public boolean shouldSkipField(FieldAttributes f);


  /**
   * Returns {@code true} if the class should be ignored; otherwise {@code false}.
   * In other words, if this strategy says that
   * this class should not be serialized or deserialized, then this method will
   * return true;
   * @param clazz the class to inspect for exclusion
   * @return true if the class should be excluded, otherwise false
   */
  public boolean shouldSkipClass(Class<?> clazz);
}
