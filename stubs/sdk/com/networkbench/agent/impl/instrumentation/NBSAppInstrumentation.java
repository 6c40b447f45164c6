package com.networkbench.agent.impl.instrumentation;

/** Stand-in for the NBS (networkbench) monitoring SDK hook of the same name: it does no tracing. */
public class NBSAppInstrumentation {
    public static void activityCreateEndIns() {
    }

    public static void activityResumeBeginIns(String name) {
    }

    public static void activityResumeEndIns() {
    }

    public static void activityRestartBeginIns(String name) {
    }

    public static void activityRestartEndIns() {
    }

    public static void activityStartEndIns() {
    }
}
