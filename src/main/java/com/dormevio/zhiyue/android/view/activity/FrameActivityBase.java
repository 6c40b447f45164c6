package com.dormevio.zhiyue.android.view.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.MotionEvent;

import com.dormevio.zhiyue.android.utils.ActivityConfig;

/**
 * Base of the framed screens. At create, after the window setup, each hook runs once in this
 * order: {@link #onInit}, {@link #initActivity}, {@link #initStatusBar}, {@link #setupStatusBar}.
 * With slide back enabled, a drag from the left edge over a third of the width closes the screen.
 */
public class FrameActivityBase extends ZhiyueActivity {
    private boolean slideBackEnabled;
    private float slideStartX = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initImmersionBar has already run inside this call, before setupWindow and every hook
        // below.
        super.onCreate(savedInstanceState);
        // The soft input mode is set before onInit, so it is in place when a screen sets its
        // content there.
        setupWindow();
        onInit(savedInstanceState);
        initActivity(savedInstanceState);
        initStatusBar();
        setupStatusBar();
    }

    protected void onInit(Bundle savedInstanceState) {
    }

    protected void initActivity(Bundle savedInstanceState) {
    }

    public void initStatusBar() {
    }

    public void setupStatusBar() {
    }

    /** Applies the screen's {@link ActivityConfig} soft input mode. */
    public void setupWindow() {
        // Screens without the annotation keep the window's default mode.
        ActivityConfig config = getClass().getAnnotation(ActivityConfig.class);
        if (config != null) {
            getWindow().setSoftInputMode(config.value());
        }
    }

    public void setSlideBackEnabled(boolean enabled) {
        slideBackEnabled = enabled;
    }

    /** Shows or hides the screen's header (the action bar). */
    public void setHeaderEnabled(boolean enabled) {
        ActionBar bar = getActionBar();
        if (bar != null) {
            if (enabled) {
                bar.show();
            } else {
                bar.hide();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (slideBackEnabled) {
            // The edge band is 24 dp in pixels, e.g. 48 px at density 2.0.
            float edge = 24 * getResources().getDisplayMetrics().density;
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // Only a press inside the edge band arms the slide; -1 means unarmed.
                slideStartX = ev.getX() < edge ? ev.getX() : -1;
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && slideStartX >= 0) {
                // The drag must cover more than a third of the window's width, e.g. over 360 px on
                // a 1080 px window. The start is reset either way, so each press is judged once.
                boolean slid = ev.getX() - slideStartX > getWindow().getDecorView().getWidth() / 3f;
                slideStartX = -1;
                if (slid) {
                    finish();
                    // The up event is consumed, so the views under the finger don't also get it.
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
