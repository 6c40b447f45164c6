/*
 * Mutable holder for a key code and a key property, both plain ints exposed through getters and
 * setters.
 */
package com.brarolia.library.module;

public class KeyInfo {

    private int keyCode;
    private int keyProperty;

    public int getKeyCode() {
        return keyCode;
    }

    public void setKeyCode(int keyCode) {
        this.keyCode = keyCode;
    }

    public int getKeyProperty() {
        return keyProperty;
    }

    public void setKeyProperty(int keyProperty) {
        this.keyProperty = keyProperty;
    }
}
