package com.networkbench.agent.impl.instrumentation;

import android.view.View;

/** Stand-in for the NBS (networkbench) monitoring SDK hook of the same name: it does no tracing. */
public class NBSActionInstrumentation {
    public static void onKeyDownAction(int keyCode, String name) {
    }

    public static void onClickEventEnter(View view, Object listener) {
    }

    public static void onClickEventExit() {
    }
}
