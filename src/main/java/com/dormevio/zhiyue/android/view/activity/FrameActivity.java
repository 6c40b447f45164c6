package com.dormevio.zhiyue.android.view.activity;

import android.view.View;

import com.dormevio.zhiyue.android.R;

/**
 * A framed screen with the common header: {@link #applyCommonSetup()}, called after the content
 * is set, makes the header's back button close the screen.
 */
public class FrameActivity extends FrameActivityBase {

    /**
     * Call after setContentView, because before that the back button isn't found and no listener
     * is set. Layouts without btn_back are left as they are.
     */
    public void applyCommonSetup() {
        View back = findViewById(R.id.btn_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }
}
