/*
 * The guide's birthday page: its content is a plain DatePicker, and getMonth and getDay read it
 * once onCreateView has built it.
 */
package com.dormevio.zhiyue.android.view.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

/**
 * The guide's birthday page: a month and a day.
 */
public class FragmentGuideDate extends FragmentGuideBase {
    DatePicker datePicker;

    @Override
    String title() {
        return "你的生日";
    }

    @Override
    View createContent(LayoutInflater inflater, ViewGroup parent) {
        datePicker = new DatePicker(getActivity());
        return datePicker;
    }

    /** 1 to 12 */
    public int getMonth() {
        // DatePicker counts months from 0, so January's 0 becomes 1 and December's 11 becomes 12.
        return datePicker.getMonth() + 1;
    }

    public int getDay() {
        return datePicker.getDayOfMonth();
    }
}
