package com.gyf.barlibrary;

/**
 * Stand-in for the ImmersionBar library's bar hiding modes.
 */
public enum BarHide {
    FLAG_HIDE_STATUS_BAR,
    FLAG_HIDE_NAVIGATION_BAR,
    FLAG_HIDE_BAR,
    FLAG_SHOW_BAR
}
