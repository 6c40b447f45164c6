/*
 * The guide's last page, built on the same step layout as the other pages: it shows a fixed title,
 * hides the next button and uses the confirm button to dismiss the guide.
 */
package com.dormevio.zhiyue.android.view.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;

/**
 * The guide's last page: the profile is done; its button closes the guide.
 */
public class FragmentGuideSuccess extends Fragment {

    public static FragmentGuideSuccess newInstance(int pos) {
        FragmentGuideSuccess page = new FragmentGuideSuccess();
        Bundle args = new Bundle();
        args.putInt("pos", pos);
        page.setArguments(args);
        return page;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide_step, container, false);
        ((TextView) view.findViewById(R.id.tv_guide_title)).setText("资料已完善");
        // With the next button gone, the confirm button is the only control this page offers.
        view.findViewById(R.id.btn_guide_next).setVisibility(View.GONE);
        // The click casts the parent fragment to DialogFragment, so this page must sit inside one
        // or the tap fails.
        view.findViewById(R.id.btn_guide_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DialogFragment) getParentFragment()).dismiss();
            }
        });
        return view;
    }
}
