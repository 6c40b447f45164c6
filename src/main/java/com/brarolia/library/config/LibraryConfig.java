/*
 * Holds a compile-time debug flag that is fixed to false.
 */
package com.brarolia.library.config;

/**
 * 库的编译期开关
 */
public class LibraryConfig {
    public static final boolean DEBUG = false;
}
