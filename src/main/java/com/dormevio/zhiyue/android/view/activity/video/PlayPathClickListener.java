/*
 * Starts playback of a fixed path in a CustomPLVideoView when clicked, first showing the loading
 * view and hiding the cover and error views.
 */
package com.dormevio.zhiyue.android.view.activity.video;

import android.text.TextUtils;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PlayPathClickListener implements View.OnClickListener {

    final CustomPLVideoView view;
    final String path;
    final int position;
    final boolean autoStart;
    final boolean looping;

    PlayPathClickListener(CustomPLVideoView view, String path, int position, boolean autoStart, boolean looping) {
        this.view = view;
        this.path = path;
        this.position = position;
        this.autoStart = autoStart;
        this.looping = looping;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A null or empty path makes the click do nothing. The mute flag is read from the view at
        // click time, while path, position, autoStart and looping are fixed at construction.
        if (!TextUtils.isEmpty(path)) {
            view.loadingView.setVisibility(View.VISIBLE);
            view.coverView.setVisibility(View.GONE);
            view.errorView.setVisibility(View.GONE);
            view.playPath(path, position, this.view.muted, autoStart, looping);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
