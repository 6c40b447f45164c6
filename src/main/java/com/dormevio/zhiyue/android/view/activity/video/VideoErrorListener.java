/*
 * On a player error for a CustomVideoView, runs a ReplayRunnable built from this listener through
 * a DelayedTask with zero delay.
 */
package com.dormevio.zhiyue.android.view.activity.video;

import android.os.AsyncTask;

import cn.jzvd.JZVideoPlayer;

import com.dormevio.zhiyue.android.utils.DelayedTask;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class VideoErrorListener implements JZVideoPlayer.a_2 {

    final CustomVideoView videoView;

    VideoErrorListener(CustomVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onError(int i) {
        DelayedTask task = new DelayedTask(new ReplayRunnable(this), 0L);
        Void[] params = new Void[0];
        // An AsyncTask goes through the instrumentation wrapper and any other task type is
        // executed directly. The error code itself is not used.
        if (!(task instanceof AsyncTask)) {
            task.execute(params);
        } else {
            NBSAsyncTaskInstrumentation.execute((AsyncTask) task, params);
        }
    }
}
