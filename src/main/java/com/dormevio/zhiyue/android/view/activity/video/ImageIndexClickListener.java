/*
 * Opens the image browser from the adapter's activity on the given list, starting at the stored
 * index.
 */
package com.dormevio.zhiyue.android.view.activity.video;

import android.view.View;

import com.dormevio.zhiyue.android.view.activity.image.ImageBrowser;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
class ImageIndexClickListener implements View.OnClickListener {

    final VideoAdapter.ViewHolder holder;
    final List list;
    final int index;

    ImageIndexClickListener(VideoAdapter.ViewHolder holder, List list, int index) {
        this.holder = holder;
        this.list = list;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The index is passed on as given, with no bounds check here, and the remaining arguments
        // are null and false for every click.
        ImageBrowser.open(holder.adapter.activity, list, index, null, null, null, false);
        NBSEventTraceEngine.onClickEventExit();
    }
}
