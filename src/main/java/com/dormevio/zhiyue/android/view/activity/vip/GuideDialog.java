/*
 * Shows a paged onboarding dialog that asks the current user only for the profile details they
 * lack (location, birthday or avatar) and always ends on a success page. onCreateView inspects the
 * user once and fills list with the needed step pages, which GuideAdapter serves to the ViewPager
 * in that order. Step pages report back through the GuideStepListener callbacks onItemClick and
 * onItemNext. These map a step's fixed position (0 location, 1 date, 2 portrait) to its index in
 * the pager, store the chosen values in the fields and, at the last step, start GuideSubmitTask. A
 * step's page fragment exists only if that step was added, so code touching it must match a step
 * that was built.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.fragment.FragmentGuideBase;
import com.dormevio.zhiyue.android.view.fragment.FragmentGuideDate;
import com.dormevio.zhiyue.android.view.fragment.FragmentGuideLocation;
import com.dormevio.zhiyue.android.view.fragment.FragmentGuidePortrait;
import com.dormevio.zhiyue.android.view.fragment.FragmentGuideSuccess;
import com.dormevio.zhiyue.android.view.fragment.GuideStepListener;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class GuideDialog extends DialogFragment implements GuideStepListener {
    ViewPager viewPager;

    /**
     * Pages in display order, filled in onCreateView. It stays null when there is no logged-in
     * user, so the adapter and the step lookups rely on onCreateView having built it.
     */
    List<Fragment> list;
    /**
     * Answers collected as steps are completed. submitGuide passes the whole dialog to
     * GuideSubmitTask, and onItemNext dismisses without submitting when both location and birthday
     * are still empty.
     */
    String locationValue;
    String birthdayValue;
    String avatar;
    /**
     * Set only when the matching step was added to list, otherwise null. onItemClick reads them
     * without a check, so a step position must come from a page that was actually built.
     */
    private FragmentGuideLocation locationFragment;
    private FragmentGuideDate dateFragment;

    private FragmentGuidePortrait portraitFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every exit from this method closes the tracing span opened here, including the early
        // return below.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.dormevio.zhiyue.android.view.activity.vip.GuideDialog", container);
        View view = View.inflate(getActivity(), R.layout.activity_guide_data, null);
        viewPager = (ViewPager) view.findViewById(R.id.vp_agd);
        User me = ZhiyueApplication.getInstance().getModel().getUser();
        // Without a user no pages are built and no view is returned, so list stays null.
        if (me == null) {
            NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                    "com.dormevio.zhiyue.android.view.activity.vip.GuideDialog");
            return null;
        }
        String birth = me.getBirth();
        String portrait = me.getAvatar();
        PortalRegion location = me.getRegion();
        list = new ArrayList<>();
        // Steps are added in the fixed order location, date, portrait. For example, a user with a
        // region, no birthday and an avatar ending in .png gets [date, portrait, success], so the
        // date page sits at pager index 0 although its position is 1.
        if (location == null || StringUtils.isBlank(location.getId())) {
            //没位置
            locationFragment = (FragmentGuideLocation) FragmentGuideBase.newInstance(0, FragmentGuideLocation.class);
            list.add(locationFragment);
        }
        if (StringUtils.isBlank(birth)) {
            //没生日
            dateFragment = (FragmentGuideDate) FragmentGuideBase.newInstance(1, FragmentGuideDate.class);
            list.add(dateFragment);
        }
        // An avatar path ending in .png is handled the same as no avatar.
        if (StringUtils.isBlank(portrait) || portrait.endsWith(".png")) {
            //没头像
            portraitFragment = (FragmentGuidePortrait) FragmentGuideBase.newInstance(2, FragmentGuidePortrait.class);
            list.add(portraitFragment);
        }
        FragmentGuideSuccess successFragment = FragmentGuideSuccess.newInstance(3);
        list.add(successFragment);
        viewPager.setAdapter(new GuideAdapter(getChildFragmentManager()));
        viewPager.setCurrentItem(0);
        // Clears the window background so only the inflated layout is drawn, and stops a tap
        // outside the dialog from closing it.
        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
        getDialog().setCanceledOnTouchOutside(false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.dormevio.zhiyue.android.view.activity.vip.GuideDialog");
        return view;
    }




    @Override
    public void onItemClick(View v, int position) {
        // A click arriving after the dialog is detached just closes it.
        if (!isAdded()) {
            dismiss();
        } else {
            // Moves to the page after the clicked step's index, then copies that step's answer.
            // The portrait step stores its avatar without moving the pager.
            int index = findFragmentIndex(position);
            if (position == 0) {
                viewPager.setCurrentItem(index + 1, true);
                locationValue = locationFragment.getLocation();
            } else if (position == 1) {
                viewPager.setCurrentItem(index + 1, true);
                // For example, month 5 and day 12 give "5-12".
                birthdayValue = dateFragment.getMonth() + "-" + dateFragment.getDay();
            }
            else if (position == 2) {
                avatar = portraitFragment.getAvatar();
            }
            // Checked after the branches so the last step's value is stored before submitting.
            if (position == maxPosition()) {
                submitGuide();
            }
        }
    }

    // Index in the pager of the guide page with the given position
    private int findFragmentIndex(int position) {
        // The index is incremented before each test, so the result is the matching page's index.
        // If no page has that position, the loop ends on the last page and returns list.size() -
        // 1, or -1 for an empty list.
        int index = -1;
        for (Fragment fm : list) {
            index++;
            if (fm instanceof FragmentGuideBase) {
                int pos = ((FragmentGuideBase) fm).getPos();
                if (position == pos) {
                    break;
                }
            }
        }
        return index;
    }

    // Highest guide position among the pages, i.e. the last step
    private int maxPosition() {
        // Only FragmentGuideBase pages count, and the search starts at 0. With pages date(1) and
        // portrait(2) the result is at least 2, so the portrait step counts as the last one.
        int max = 0;
        for (Fragment fm : list) {
            if (fm instanceof FragmentGuideBase) {
                int pos = ((FragmentGuideBase) fm).getPos();
                if (pos > max) {
                    max = pos;
                }
            }

        }
        return max;
    }

    private void submitGuide() {
        new GuideSubmitTask(this)
                .setCallback(new GuideSubmitCallback(this))
                .execute();
    }

    @Override
    public void onItemNext(View v, int position) {
        // At the last step the guide is submitted, unless neither location nor birthday was given,
        // in which case the dialog just closes. Any other step advances one page.
        if (position == maxPosition()) {
            if (TextUtils.isEmpty(locationValue) &&
                    TextUtils.isEmpty(birthdayValue)) {
                dismiss();
            } else {
                submitGuide();
            }

        } else {
            int index = findFragmentIndex(position);
            viewPager.setCurrentItem(index + 1, true);
        }
    }

    public void setLocation(String location) {
        // Always jumps to pager index 1, whichever pages were built, then stores the given
        // location.
        viewPager.setCurrentItem(1, true);
        locationValue = location;
    }

    /**
     * Pages come straight from list, indexed in display order.
     */
    class GuideAdapter extends FragmentPagerAdapter {

        public GuideAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach this dialog, so they are passed on to the portrait step when it exists.
        if (portraitFragment != null) {
            portraitFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The lifecycle overrides below only wrap the super calls in tracing hooks.
     */
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.dormevio.zhiyue.android.view.activity.vip.GuideDialog");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.dormevio.zhiyue.android.view.activity.vip.GuideDialog");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.dormevio.zhiyue.android.view.activity.vip.GuideDialog");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.dormevio.zhiyue.android.view.activity.vip.GuideDialog");
    }

}
