package com.networkbench.agent.impl.instrumentation;

import com.google.gson.Gson;

/** Stand-in for the NBS (networkbench) monitoring SDK hook of the same name: it does no tracing. */
public class NBSGsonInstrumentation {
    public static String toJson(Gson gson, Object value) {
        return gson.toJson(value);
    }
}
