/*
 * Lists the shops the current user has collected. onViewCreated finds the list and empty-state
 * views and binds the long-click listener. It then builds an empty OrderItemAdapter shared by the
 * list view and an OrderItemLoader, which fills it and reports to CollectedShopLoadCallback. When
 * a returned activity result carries isLiked false, the matching item is removed from the adapter.
 * The remaining lifecycle methods only add tracing hooks around the super calls.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.order.OrderItemMetas;
import com.dormevio.zhiyue.android.view.activity.order.OrderItemAdapter;
import com.dormevio.zhiyue.android.view.activity.order.OrderItemLoader;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;

@NBSInstrumented
public class MyCollectedShopFragment extends Fragment {


    private LoadMoreListView listView;
    Context context;

    ZhiyueApplication app;
    View noDataView;

    OrderItemAdapter adapter;
    OrderItemMetas orderItems = null;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.dormevio.zhiyue.android.view.activity.vip.MyCollectedShopFragment", container);
        View view = inflater.inflate(R.layout.fragment_my_collected_shop, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.dormevio.zhiyue.android.view.activity.vip.MyCollectedShopFragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        listView = (LoadMoreListView) view.findViewById(R.id.lv);
        noDataView = view.findViewById(R.id.nodata);
        app = ZhiyueApplication.getInstance();
        // Needs listView, so it must run after the lookup above.
        bindItemLongClick();
        // Starts with an empty list, which the loader created below fills.
        adapter = new OrderItemAdapter(new ArrayList<>(0), "", true, true, this, app.getDisplayConfig(), null, 0);

        listView.setAdapter(adapter);
        OrderItemLoader loader = new OrderItemLoader(app.getModel(), listView, null,
                new CollectedShopLoadCallback(this));
        // The loader and the list view share this one adapter instance, so items the loader adds
        // appear in the list.
        loader.setAdapter(adapter);
        // Loading starts only once both the list view and the loader hold the adapter.
        loader.load(true);
    }


    public  void bindItemLongClick() {
        // Long clicks are bound on the inner refreshable list rather than on the LoadMoreListView
        // wrapper.
        listView.getRefreshableView().setOnItemLongClickListener(new CollectedShopLongClickListener(this));
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Only an OK result with data is handled. A missing isLiked extra defaults to true, so an
        // item stays unless the result says it is no longer liked. For example, an orderItemId
        // with isLiked false removes that item.
        if (resultCode == Activity.RESULT_OK && data != null) {
            String orderId = data.getStringExtra("orderItemId");
            boolean liked = data.getBooleanExtra("isLiked", true);
            if (!liked) {
                adapter.remove(orderId);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stores the host context when the fragment is attached.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    /**
     * These lifecycle overrides only wrap the super calls in tracing hooks.
     */
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.dormevio.zhiyue.android.view.activity.vip.MyCollectedShopFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.dormevio.zhiyue.android.view.activity.vip.MyCollectedShopFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                "com.dormevio.zhiyue.android.view.activity.vip.MyCollectedShopFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.dormevio.zhiyue.android.view.activity.vip.MyCollectedShopFragment");
    }

}
