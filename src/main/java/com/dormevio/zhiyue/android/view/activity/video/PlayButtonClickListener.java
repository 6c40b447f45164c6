/*
 * Handles the audio play button of a VideoAdapter row. It first stops all adapter playback and
 * records how the hosting activity's video should resume, then acts on whichever of the start,
 * resume or pause buttons is visible. Starting plays a local file or downloads the remote URL
 * through an async task. Resume and pause look the player up in the adapter's player queue by the
 * audio's local path.
 */
package com.dormevio.zhiyue.android.view.activity.video;

import android.os.AsyncTask;
import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.audio.AudioPlayer;
import com.dormevio.zhiyue.android.view.task.LocalAudioTask;
import com.dormevio.zhiyue.android.view.task.RemoteAudioTask;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;

@NBSInstrumented
class PlayButtonClickListener implements View.OnClickListener {

    final VideoAdapter.ViewHolder holder;

    PlayButtonClickListener(VideoAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // holder states: 1 downloading, 2 playing, 3 paused
        int index = 0;
        holder.adapter.stopAll();
        // In the detail activity the previous keepPlaying value becomes wasPlaying and is cleared
        // before the player refresh. The list activity turns autoplay off and always records
        // wasPlaying as true.
        if (holder.adapter.activity instanceof VideoDetailActivity) {
            holder.adapter.resumeOnPlay = true;
            holder.adapter.wasPlaying = ((VideoDetailActivity) holder.adapter.activity).keepPlaying;
            ((VideoDetailActivity) holder.adapter.activity).keepPlaying = false;
            ((VideoDetailActivity) holder.adapter.activity).refreshPlayer();
        } else if (holder.adapter.activity instanceof VideoListShowActivity) {
            ((VideoListShowActivity) holder.adapter.activity).setAutoPlay(false);
            holder.adapter.resumeOnPlay = true;
            holder.adapter.wasPlaying = true;
        }
        if (holder.startButton.getVisibility() == View.VISIBLE) {
            // With more than three players queued, for example four, the click shows a toast and
            // stops. The trace exit is called before every early return so that enter and exit
            // stay paired.
            if (holder.adapter.playerQueue.size() > 3) {
                ToastUtils.showToast(holder.adapter.activity, "你打开太多语音播放了");
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            // A local file that still exists wins over the remote URL. Its path is copied to
            // localPath so that later resume and pause clicks can find the player.
            if (holder.audio.audioFile != null && new File(holder.audio.audioFile).exists()) {
                holder.audio.localPath = holder.audio.audioFile;
                holder.setState(2);
                index = 2;
                LocalAudioTask localTask = new LocalAudioTask(new File(holder.audio.audioFile), holder.adapter.playerQueue).setCallback(holder.audio.getLocalCallback());
                Void[] params = new Void[0];
                // An AsyncTask is started through the instrumentation wrapper, and any other task
                // type is executed directly.
                if (!(localTask instanceof AsyncTask)) {
                    localTask.execute(params);
                } else {
                    NBSAsyncTaskInstrumentation.execute((AsyncTask) localTask, params);
                }
            } else if (holder.audio.remoteUrl != null && !holder.audio.remoteUrl.equals("-1") && !holder.audio.failed) {
                holder.setState(1);
                index = 1;
                // The download goes into the application's download directory, and state 1 is set
                // before the task starts.
                RemoteAudioTask remoteTask = new RemoteAudioTask(((ZhiyueApplication) holder.adapter.activity.getApplicationContext()).getDownloadDir(), holder.audio.remoteUrl).setCallback(holder.audio.getRemoteCallback());
                Void[] params = new Void[0];
                if (!(remoteTask instanceof AsyncTask)) {
                    remoteTask.execute(params);
                } else {
                    NBSAsyncTaskInstrumentation.execute((AsyncTask) remoteTask, params);
                }
            } else {
                ToastUtils.showToast(holder.adapter.activity, "本地数据已被删除");
            }
        } else if (holder.resumeButton.getVisibility() == View.VISIBLE) {
            // Resume needs a known local path and a queued player that reports paused; otherwise
            // the click does nothing. Pause likewise requires a playing player.
            if (StringUtils.isBlank(holder.audio.localPath)) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            AudioPlayer player = holder.adapter.playerQueue.findPlayer(holder.audio.localPath);
            if (player == null || !player.isPaused()) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            player.resume();
            index = 2;
            holder.setState(2);
        } else if (holder.pauseButton.getVisibility() == View.VISIBLE) {
            if (StringUtils.isBlank(holder.audio.localPath)) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            AudioPlayer player = holder.adapter.playerQueue.findPlayer(holder.audio.localPath);
            if (player == null || !player.isPlaying()) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            player.pause();
            index = 3;
            holder.setState(3);
        }
        // The UI is refreshed here only when index stayed 0 or became 3. The start and resume
        // paths skip it.
        if (!(index == 1 || index == 2)) {
            holder.updateUi();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
