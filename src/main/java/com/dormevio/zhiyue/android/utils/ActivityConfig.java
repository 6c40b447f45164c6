package com.dormevio.zhiyue.android.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A screen's window setting: the soft input mode ({@code WindowManager.LayoutParams.SOFT_INPUT_*})
 * that {@code FrameActivityBase.setupWindow()} applies.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ActivityConfig {
    int value();
}
