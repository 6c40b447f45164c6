/*
 * Shows one grab's result as text. onCreate starts a task that lists the grab_results rows for the
 * grab id taken from the intent. The callback writes a status line followed by one line per floor,
 * or writes a failure text instead. Only the first page, at offset 0, is requested.
 */
package com.dormevio.zhiyue.android.view.activity.grab;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.PagedList;
import com.dormevio.zhiyue.android.utils.ZhiyueTask;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;
import com.google.gson.JsonObject;

/**
 * A grab's result: who took which floor, from the backend.
 */
public class GrabResultActivity extends ZhiyueActivity {

    /**
     * id names the grab whose results are listed; a status of 1 gives the ended heading, and any
     * other value gives the ongoing one.
     */
    public static void start(Activity activity, String itemId, String id, int status) {
        activity.startActivity(new Intent(activity, GrabResultActivity.class)
                .putExtra("itemId", itemId).putExtra("id", id).putExtra("status", status));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grab_result);
        TextView result = findViewById(R.id.tv_grab_result);
        String id = getIntent().getStringExtra("id");
        new ZhiyueTask<PagedList<JsonObject>>() {
            @Override
            protected PagedList<JsonObject> fetch() throws Exception {
                return ZhiyueApplication.getInstance().getZhiyueModel().list("grab_results", JsonObject.class, 0,
                        "grabId", id);
            }
        }.setCallback(new ZhiyueTask.Callback<PagedList<JsonObject>>() {
            @Override
            public void handle(PagedList<JsonObject> page, Exception e) {
                if (e != null) {
                    result.setText("加载失败");
                    return;
                }
                // The status is read from the intent again here, and a missing extra counts as 0,
                // which gives the ongoing heading.
                StringBuilder text = new StringBuilder(getIntent().getIntExtra("status", 0) == 1 ? "已结束\n" : "进行中\n");
                for (JsonObject floor : page.getItems()) {
                    // Every row must carry both floor and name, since both are read as strings; a
                    // row with floor 3 gives a line that starts with 3楼 followed by the name.
                    text.append(floor.get("floor").getAsString()).append("楼 ").append(floor.get("name").getAsString()).append('\n');
                }
                // With no rows, the status line is followed by a note that nobody has taken a
                // floor yet.
                result.setText(page.getItems().isEmpty() ? text + "还没有人抢楼" : text.toString());
            }
        }).execute();
    }
}
