/*
 * A step page of the profile guide. newInstance builds a page of the given subclass through its
 * no-argument constructor and stores its place under "pos", which getPos reads back. onCreateView
 * fills the shared step layout with the subclass's title and content. It routes the confirm button
 * to onItemClick and the next button to onItemNext, both with that place. The parent fragment must
 * implement GuideStepListener, or the cast in guide fails on the first click.
 */
package com.dormevio.zhiyue.android.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;

/**
 * A page of the profile guide at a fixed place (location 0, birthday 1, portrait 2): a title, the
 * page's own input, a confirm button and a next button, both told to the guide dialog that holds it.
 */
public abstract class FragmentGuideBase extends Fragment {

    public static FragmentGuideBase newInstance(int pos, Class<? extends FragmentGuideBase> type) {
        try {
            // A subclass without an accessible no-argument constructor fails here, and the
            // reflective error is rethrown as IllegalArgumentException naming the class.
            FragmentGuideBase page = type.getDeclaredConstructor().newInstance();
            Bundle args = new Bundle();
            args.putInt("pos", pos);
            page.setArguments(args);
            return page;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type.getName(), e);
        }
    }

    public int getPos() {
        // Works only for pages made by newInstance; otherwise getArguments is null.
        return getArguments().getInt("pos");
    }

    GuideStepListener guide() {
        return (GuideStepListener) getParentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide_step, container, false);
        ((TextView) view.findViewById(R.id.tv_guide_title)).setText(title());
        FrameLayout content = view.findViewById(R.id.fl_guide_content);
        content.addView(createContent(inflater, content));
        view.findViewById(R.id.btn_guide_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guide().onItemClick(v, getPos());
            }
        });
        view.findViewById(R.id.btn_guide_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guide().onItemNext(v, getPos());
            }
        });
        return view;
    }

    abstract String title();

    abstract View createContent(LayoutInflater inflater, ViewGroup parent);
}
