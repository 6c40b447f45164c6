/*
 * Serializable holder for one int field, toastPA, read and written through its getter and setter.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import java.io.Serializable;

public class StartupOnOff implements Serializable {

    int toastPA;

    public int getToastPA() {
        return toastPA;
    }

    public void setToastPA(int toastPA) {
        this.toastPA = toastPA;
    }
}
