package com.dormevio.zhiyue.android.view.activity.article;

import android.view.View;
import android.view.ViewStub;

import com.dormevio.zhiyue.android.R;

/**
 * The view of a failed load: its stub is inflated the first time a load fails, and its retry
 * button calls the listener.
 */
public class LoadFailedHelper {
    private final ViewStub stub;
    private final View.OnClickListener retryListener;
    private View failedView;

    public LoadFailedHelper(ViewStub stub, View.OnClickListener retryListener) {
        this.stub = stub;
        this.retryListener = retryListener;
    }

    /**
     * The stub is inflated only on the first failure, since a ViewStub can be inflated once. Later
     * calls show the same view again.
     */
    public void showLoadFailed() {
        if (failedView == null) {
            failedView = stub.inflate();
            failedView.findViewById(R.id.btn_load_failed_retry).setOnClickListener(retryListener);
        }
        failedView.setVisibility(View.VISIBLE);
    }

    public void hideLoadFailed() {
        // Before any failure there is nothing to hide.
        if (failedView != null) {
            failedView.setVisibility(View.GONE);
        }
    }
}
