package com.networkbench.agent.impl.instrumentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for the NBS (networkbench) monitoring SDK hook of the same name: it does no tracing. */
@Retention(RetentionPolicy.CLASS)
public @interface NBSInstrumented {
}
