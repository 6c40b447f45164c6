package com.networkbench.agent.impl.instrumentation;

/** Stand-in for the NBS (networkbench) monitoring SDK hook of the same name: it does no tracing. */
public class NBSTraceEngine {
    public static void startTracing(String name) {
    }

    public static void startTracingInFragment(String name) {
    }
}
