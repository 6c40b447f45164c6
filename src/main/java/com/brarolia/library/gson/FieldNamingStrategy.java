package com.brarolia.library.gson;

import java.lang.reflect.Field;

/**
 * A naming convention for Fields.
 */
public interface FieldNamingStrategy {
  /**
   * @param f The field to translate
   * @return the translated name of the field
   */
  public String translateName(Field f);
}
