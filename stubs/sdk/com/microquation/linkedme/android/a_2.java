package com.microquation.linkedme.android;

/**
 * Stand-in for the LinkedME deep-link SDK's entry object: {@code aAV()} hands out the one
 * instance, {@code dT(boolean)} records that the app was brought to the front.
 */
public class a_2 {
    private static final a_2 INSTANCE = new a_2();
    private boolean broughtToFront;

    public static a_2 aAV() {
        return INSTANCE;
    }

    public void dT(boolean broughtToFront) {
        this.broughtToFront = broughtToFront;
    }
}
