package com.dormevio.zhiyue.android.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.gyf.barlibrary.ImmersionBar;

/**
 * Base of the app's screens. {@link #initImmersionBar()} is the hook where a screen sets its
 * status bar; it runs once at create.
 */
public class ZhiyueActivity extends FragmentActivity {
    protected ImmersionBar immersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses reach this through their super.onCreate, so it runs before any field they set
        // in their own create hooks.
        initImmersionBar();
    }

    public void initImmersionBar() {
    }

    /**
     * Returns this screen, so code can call getActivity() on a screen as on a fragment.
     */
    public FragmentActivity getActivity() {
        return this;
    }
}
