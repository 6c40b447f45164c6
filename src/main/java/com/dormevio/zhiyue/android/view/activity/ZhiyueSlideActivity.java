package com.dormevio.zhiyue.android.view.activity;

import android.os.Bundle;

/**
 * A framed screen that slides back: {@link #initPage} is its create hook, and
 * {@link #initContentView()}, called once the content is set, lets a drag from the left edge
 * close it.
 */
public class ZhiyueSlideActivity extends FrameActivityBase {

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        // initPage runs after onInit and before the status bar hooks. An override of initActivity
        // that skips super also skips initPage.
        super.initActivity(savedInstanceState);
        initPage(savedInstanceState);
    }

    protected void initPage(Bundle savedInstanceState) {
    }

    public void initContentView() {
        // Until this runs, drags from the edge don't close the screen.
        setSlideBackEnabled(true);
    }
}
