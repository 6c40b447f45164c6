/*
 * Opens the image browser from the adapter's activity on the given list, always starting at the
 * first image.
 */
package com.dormevio.zhiyue.android.view.activity.video;

import android.view.View;

import com.dormevio.zhiyue.android.view.activity.image.ImageBrowser;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
class ImageListClickListener implements View.OnClickListener {

    final VideoAdapter.ViewHolder holder;
    final List list;

    ImageListClickListener(VideoAdapter.ViewHolder holder, List list) {
        this.holder = holder;
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Differs from ImageIndexClickListener only in the fixed start index 0. The null and false
        // arguments match it.
        ImageBrowser.open(holder.adapter.activity, list, 0, null, null, null, false);
        NBSEventTraceEngine.onClickEventExit();
    }
}
